// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

/**
 * One C2C message as one side sees it: the sender and the receiver each hold their own copy with the
 * same msgID; userID is the other side of the conversation.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0, V2TIM_ELEM_TYPE_TEXT = 1, V2TIM_ELEM_TYPE_CUSTOM = 2,
            V2TIM_ELEM_TYPE_IMAGE = 3, V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_MSG_STATUS_SENDING = 1, V2TIM_MSG_STATUS_SEND_SUCC = 2,
            V2TIM_MSG_STATUS_SEND_FAIL = 3, V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    String msgID, sender, userID, nickName, faceUrl, cloudCustomData, localCustomData;
    long timestamp, seq;
    boolean self, read, peerRead;
    int status = V2TIM_MSG_STATUS_SENDING, elemType, localCustomInt;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMSoundElem soundElem;
    V2TIMOfflinePushInfo offlinePushInfo;

    V2TIMMessage() {}

    /** The receiver's copy of a message that sender sent. */
    V2TIMMessage received(String[] senderProfile) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID; m.seq = seq; m.sender = sender; m.userID = sender; m.timestamp = timestamp; m.status = status;
        m.nickName = senderProfile[0]; m.faceUrl = senderProfile[1]; m.cloudCustomData = cloudCustomData;
        m.elemType = elemType; m.textElem = textElem; m.customElem = customElem; m.imageElem = imageElem;
        m.soundElem = soundElem; m.offlinePushInfo = offlinePushInfo;
        return m;
    }

    public String getMsgID() { return msgID; }

    /** Seconds. */
    public long getTimestamp() { return timestamp; }

    /** Order of the message among all messages sent. */
    public long getSeq() { return seq; }

    public String getSender() { return sender; }

    public String getUserID() { return userID; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    public boolean isSelf() { return self; }

    public boolean isRead() { return read; }

    public boolean isPeerRead() { return peerRead; }

    public int getStatus() { return status; }

    public int getElemType() { return elemType; }

    public V2TIMTextElem getTextElem() { return textElem; }

    public V2TIMCustomElem getCustomElem() { return customElem; }

    public V2TIMImageElem getImageElem() { return imageElem; }

    public V2TIMSoundElem getSoundElem() { return soundElem; }

    public String getCloudCustomData() { return cloudCustomData; }

    public void setCloudCustomData(String data) { this.cloudCustomData = data; }

    public String getLocalCustomData() { return localCustomData; }

    public void setLocalCustomData(String data) { this.localCustomData = data; }

    public int getLocalCustomInt() { return localCustomInt; }

    public void setLocalCustomInt(int value) { this.localCustomInt = value; }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo != null ? offlinePushInfo : new V2TIMOfflinePushInfo();
    }
}
