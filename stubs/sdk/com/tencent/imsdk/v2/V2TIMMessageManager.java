// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Creates, sends and pages C2C messages in V2TIMManager's in-memory store, for the logged-in user. */
public class V2TIMMessageManager {
    V2TIMMessageManager() {}

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !V2TIMManager.MSG_LISTENERS.contains(listener)) V2TIMManager.MSG_LISTENERS.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { V2TIMManager.MSG_LISTENERS.remove(listener); }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) { return createCustomMessage(data, null, null); }

    public V2TIMMessage createCustomMessage(byte[] data, String description, String extension) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem(data, description, extension);
        return m;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
        m.imageElem = new V2TIMImageElem(imagePath);
        return m;
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
        m.soundElem = new V2TIMSoundElem(soundPath, duration);
        return m;
    }

    /** C2C only (receiver); returns the msgID, or null when the message cannot be sent. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // The priority and onlineUserOnly arguments are ignored here, so every message is stored
        // in the history. The Tencent IM SDK delivers an onlineUserOnly message only to receivers
        // who are online and keeps no history of it.
        String me = V2TIMManager.loginUser;
        if (me == null || message == null || receiver == null || receiver.isEmpty()) {
            if (message != null) message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, me == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS,
                    me == null ? "not logged in" : "no message or receiver");
            return null;
        }
        message.offlinePushInfo = offlinePushInfo;
        int refused = V2TIMManager.checkSend(me, receiver, message);
        if (refused != 0) {
            message.msgID = me + "-" + System.currentTimeMillis() + "-refused";
            message.sender = me;
            message.userID = receiver;
            message.self = true;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            V2TIMManager.fail(callback, refused, "refused by the app server");
            return message.msgID;
        }
        String id = V2TIMManager.store(me, receiver, message);
        V2TIMManager.value(callback, message);
        return id;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(userID);
        option.setCount(count);
        option.setLastMsg(lastMsg);
        getHistoryMessageList(option, callback);
    }

    /** Older pages run newest first, starting before lastMsg (or at the newest); newer pages run oldest first after lastMsg. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = V2TIMManager.loginUser;
        if (me == null || option == null || option.getUserID() == null) {
            V2TIMManager.fail(callback, me == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS, "cannot get history");
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Conv c = V2TIMManager.conv(me, option.getUserID(), false);
            List<V2TIMMessage> all = c != null ? c.msgs : new ArrayList<>();
            V2TIMMessage last = option.getLastMsg();
            int at = last == null ? -1 : indexOf(all, last.msgID);
            int type = option.getGetType();
            if (type == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG || type == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_NEWER_MSG) {
                for (int i = last == null ? 0 : at < 0 ? all.size() : at + 1; i < all.size() && page.size() < option.getCount(); i++) page.add(all.get(i));
            } else {
                for (int i = (last == null ? all.size() : at) - 1; i >= 0 && page.size() < option.getCount(); i--) page.add(all.get(i));
            }
        }
        V2TIMManager.value(callback, page);
    }

    /** Marks the peer's messages read (unread count 0) and the logged-in user's messages in the peer's copy as peer-read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) { V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"); return; }
        V2TIMManager.Conv c;
        synchronized (V2TIMManager.LOCK) {
            c = V2TIMManager.conv(me, userID, false);
            if (c != null) for (V2TIMMessage m : c.msgs) if (!m.self) m.read = true;
            V2TIMManager.Conv peer = V2TIMManager.conv(userID, me, false);
            if (peer != null) for (V2TIMMessage m : peer.msgs) if (m.self) m.peerRead = true;
        }
        if (c != null) V2TIMManager.changed(me, c, false);
        V2TIMManager.ok(callback);
    }

    /** Deletes the logged-in user's copies only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        if (me == null || messages == null) { V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"); return; }
        List<V2TIMManager.Conv> touched = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMMessage m : messages) {
                V2TIMManager.Conv c = m == null ? null : V2TIMManager.conv(me, m.userID, false);
                int at = c == null ? -1 : indexOf(c.msgs, m.msgID);
                if (at < 0) continue;
                c.msgs.remove(at);
                if (!touched.contains(c)) touched.add(c);
            }
        }
        for (V2TIMManager.Conv c : touched) V2TIMManager.changed(me, c, false);
        V2TIMManager.ok(callback);
    }

    /** Only the sender's own sent messages; both sides' copies turn revoked. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        V2TIMManager.Conv c = null;
        synchronized (V2TIMManager.LOCK) {
            // No time limit is checked here, so a sent message can be revoked at any age. The
            // Tencent IM SDK refuses to revoke a message once a configured period after sending
            // has passed.
            if (me != null && msg != null && msg.self && me.equals(msg.sender)) {
                c = V2TIMManager.conv(me, msg.userID, false);
                V2TIMManager.Conv peer = V2TIMManager.conv(msg.userID, me, false);
                for (V2TIMManager.Conv each : new V2TIMManager.Conv[]{c, peer}) {
                    int at = each == null ? -1 : indexOf(each.msgs, msg.msgID);
                    if (at >= 0) each.msgs.get(at).status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                }
            }
        }
        if (c == null) { V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message cannot be revoked"); return; }
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        V2TIMManager.changed(me, c, false);
        V2TIMManager.ok(callback);
    }

    private static int indexOf(List<V2TIMMessage> list, String msgID) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).msgID.equals(msgID)) return i;
        return -1;
    }
}
