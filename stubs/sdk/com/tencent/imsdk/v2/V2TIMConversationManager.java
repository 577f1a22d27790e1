// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's C2C conversations ("c2c_" + peer uid) in V2TIMManager's in-memory store. */
public class V2TIMConversationManager {
    V2TIMConversationManager() {}

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !V2TIMManager.CONV_LISTENERS.contains(listener)) V2TIMManager.CONV_LISTENERS.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) { V2TIMManager.CONV_LISTENERS.remove(listener); }

    /** Pinned first, then the latest message first; nextSeq is the offset of the next page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) { V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"); return; }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            for (V2TIMManager.Conv c : V2TIMManager.conversations(me).values()) all.add(c.snapshot());
        }
        all.sort((x, y) -> x.isPinned() != y.isPinned() ? (x.isPinned() ? -1 : 1) : Long.compare(y.getOrderKey(), x.getOrderKey()));
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size()), to = Math.min(all.size(), from + Math.max(count, 0));
        V2TIMManager.value(callback, new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        V2TIMManager.Conv c;
        synchronized (V2TIMManager.LOCK) {
            // With no logged-in user this stub reports ERR_INVALID_PARAMETERS, "no such
            // conversation", whereas the Tencent IM SDK fails calls made before login with its
            // not-logged-in error, as the other methods here do.
            c = me == null ? null : V2TIMManager.conv(me, peer(conversationID), false);
            if (c != null) c.pinned = isPinned;
        }
        if (c == null) { V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation"); return; }
        V2TIMManager.changed(me, c, false);
        V2TIMManager.ok(callback);
    }

    /** Removes the conversation and its messages from the logged-in user's side. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = V2TIMManager.loginUser;
        if (me == null) { V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in"); return; }
        synchronized (V2TIMManager.LOCK) { V2TIMManager.conversations(me).remove(peer(conversationID)); }
        V2TIMManager.changed(me, null, false);
        V2TIMManager.ok(callback);
    }

    private static String peer(String conversationID) {
        return conversationID != null && conversationID.startsWith("c2c_") ? conversationID.substring(4) : conversationID;
    }
}
