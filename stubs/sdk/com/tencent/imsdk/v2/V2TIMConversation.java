// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

/** A snapshot of one C2C conversation ("c2c_" + userID) as the store held it when it was read. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    private final String userID, showName, faceUrl;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;
    private final boolean pinned;
    private final long orderKey;

    V2TIMConversation(String userID, String[] profile, int unreadCount, V2TIMMessage lastMessage, boolean pinned, long orderKey) {
        this.userID = userID;
        this.showName = profile[0];
        this.faceUrl = profile[1];
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.pinned = pinned;
        this.orderKey = orderKey;
    }

    /**
     * This is fixed at V2TIM_C2C. The SDK also returns V2TIM_GROUP for group conversations, which
     * this stub never holds.
     */
    public int getType() { return V2TIM_C2C; }

    public String getConversationID() { return "c2c_" + userID; }

    public String getUserID() { return userID; }

    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public int getUnreadCount() { return unreadCount; }

    public V2TIMMessage getLastMessage() { return lastMessage; }

    public boolean isPinned() { return pinned; }

    public long getOrderKey() { return orderKey; }
}
