// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

/** A read receipt: userID (the reader) has read this user's messages up to timestamp (seconds). */
public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) { this.userID = userID; this.timestamp = timestamp; }

    public String getUserID() { return userID; }

    public long getTimestamp() { return timestamp; }
}
