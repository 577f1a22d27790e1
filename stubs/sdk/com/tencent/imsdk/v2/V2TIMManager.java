// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

/**
 * Entry point. One static store, shared by every instance for the run of the JVM, keeps each user's
 * C2C conversations and messages; one user is logged in at a time. Callbacks and listeners run on the
 * main looper.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1, V2TIM_STATUS_LOGINING = 2, V2TIM_STATUS_LOGOUT = 3;
    static final int ERR_INVALID_PARAMETERS = 6017, ERR_SDK_NOT_LOGGED_IN = 6014, ERR_USER_SIG_INVALID = 70001;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMOfflinePushManager PUSH_MANAGER = new V2TIMOfflinePushManager();
    static final List<V2TIMAdvancedMsgListener> MSG_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<V2TIMConversationListener> CONV_LISTENERS = new CopyOnWriteArrayList<>();
    static final Object LOCK = new Object();
    /** owner uid -> peer uid -> conversation. */
    private static final Map<String, Map<String, Conv>> STORE = new HashMap<>();
    private static final Map<String, String[]> PROFILES = new HashMap<>();
    private static volatile BiFunction<String, String, Boolean> sigVerifier = (uid, sig) -> sig != null && !sig.isEmpty();
    private static volatile SendCheck sendCheck = (from, to, message) -> 0;
    static volatile String loginUser;
    private static long lastOrderKey;

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMMessageManager getMessageManager() { return MESSAGE_MANAGER; }

    public static V2TIMConversationManager getConversationManager() { return CONVERSATION_MANAGER; }

    public static V2TIMOfflinePushManager getOfflinePushManager() { return PUSH_MANAGER; }

    /** Stand-in hook: decides whether login(uid, sig) is accepted. Default: any non-empty sig. */
    public static void setUserSigVerifier(BiFunction<String, String, Boolean> verifier) { sigVerifier = verifier; }

    /** Stand-in hook: the name and avatar shown for uid in conversations and on its messages. */
    public static void setUserProfile(String uid, String nickName, String faceUrl) {
        synchronized (LOCK) { PROFILES.put(uid, new String[]{nickName != null ? nickName : uid, faceUrl != null ? faceUrl : ""}); }
    }

    /**
     * Stand-in hook: stores message as sent by fromUid to the logged-in user, as sendMessage would on
     * fromUid's device. Returns the msgID, or null when nobody is logged in.
     */
    public static String deliverFromPeer(String fromUid, V2TIMMessage message) {
        String me = loginUser;
        return me == null || fromUid == null || message == null ? null : store(fromUid, me, message);
    }

    /** Stand-in hook: as deliverFromPeer, with the offline push info that fromUid's sendMessage gives. */
    public static String deliverFromPeer(String fromUid, V2TIMMessage message, V2TIMOfflinePushInfo pushInfo) {
        if (message != null) message.offlinePushInfo = pushInfo;
        return deliverFromPeer(fromUid, message);
    }

    /** Stand-in hook: an empty IM, as at the start of a run (no users, messages, listeners or login). */
    public static void reset() {
        synchronized (LOCK) {
            STORE.clear();
            PROFILES.clear();
        }
        MSG_LISTENERS.clear();
        CONV_LISTENERS.clear();
        loginUser = null;
    }

    /** The app server's check of each message sent (the IM's before-send callback). */
    public interface SendCheck {
        /** 0 lets message through (it may change its cloud custom data); else the refusal code. */
        int check(String from, String to, V2TIMMessage message);
    }

    /** Stand-in hook: the check that sendMessage asks before storing a message. Default: none. */
    public static void setSendCheck(SendCheck check) { sendCheck = check != null ? check : (from, to, message) -> 0; }

    static int checkSend(String from, String to, V2TIMMessage message) { return sendCheck.check(from, to, message); }

    /**
     * Stand-in hook: stores message as sent by from to to through the app server (the IM's REST
     * API); whichever side is logged in is told of it as a new message. Returns the msgID.
     */
    public static String deliverByServer(String from, String to, V2TIMMessage message) {
        String id = store(from, to, message);
        if (from.equals(loginUser)) post(() -> { for (V2TIMAdvancedMsgListener l : MSG_LISTENERS) l.onRecvNewMessage(message); });
        return id;
    }

    /** Connecting needs no network here, so it succeeds at once. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) post(listener::onConnectSuccess);
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || !Boolean.TRUE.equals(sigVerifier.apply(userID, userSig))) {
            fail(callback, ERR_USER_SIG_INVALID, "userSig is invalid");
            return;
        }
        synchronized (LOCK) { conversations(userID); }
        loginUser = userID;
        ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        ok(callback);
    }

    /**
     * This is never V2TIM_STATUS_LOGINING here, because login completes at once. The SDK reports
     * that status while a login is still in progress.
     */
    public int getLoginStatus() { return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT; }

    public String getLoginUser() { return loginUser; }

    /** Seconds. */
    public long getServerTime() { return System.currentTimeMillis() / 1000; }

    // ---- store ----

    static final class Conv {
        final String peer;
        boolean pinned;
        long orderKey;
        final List<V2TIMMessage> msgs = new ArrayList<>();

        Conv(String peer) { this.peer = peer; }

        int unread() {
            int n = 0;
            for (V2TIMMessage m : msgs) if (!m.self && !m.read) n++;
            return n;
        }

        V2TIMConversation snapshot() {
            return new V2TIMConversation(peer, profile(peer), unread(), msgs.isEmpty() ? null : msgs.get(msgs.size() - 1), pinned, orderKey);
        }
    }

    /** Callers hold LOCK. */
    static Map<String, Conv> conversations(String owner) {
        Map<String, Conv> map = STORE.get(owner);
        if (map == null) STORE.put(owner, map = new LinkedHashMap<>());
        return map;
    }

    /** Callers hold LOCK. */
    static Conv conv(String owner, String peer, boolean create) {
        Map<String, Conv> map = conversations(owner);
        Conv c = map.get(peer);
        if (c == null && create && peer != null) map.put(peer, c = new Conv(peer));
        return c;
    }

    static String[] profile(String uid) {
        String[] p = PROFILES.get(uid);
        return p != null ? p : new String[]{uid, ""};
    }

    /** Stores message from sender to receiver in both sides' conversations and tells the logged-in side. */
    static String store(String from, String to, V2TIMMessage m) {
        V2TIMMessage copy;
        Conv a, b;
        boolean newA, newB;
        synchronized (LOCK) {
            long key = ++lastOrderKey;
            m.msgID = from + "-" + System.currentTimeMillis() + "-" + key;
            m.seq = key;
            m.sender = from;
            m.userID = to;
            m.self = m.read = true;
            m.timestamp = System.currentTimeMillis() / 1000;
            m.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            String[] p = profile(from);
            m.nickName = p[0];
            m.faceUrl = p[1];
            copy = m.received(p);
            newA = conv(from, to, false) == null;
            newB = conv(to, from, false) == null;
            (a = conv(from, to, true)).msgs.add(m);
            (b = conv(to, from, true)).msgs.add(copy);
            a.orderKey = b.orderKey = key;
        }
        if (to.equals(loginUser)) post(() -> { for (V2TIMAdvancedMsgListener l : MSG_LISTENERS) l.onRecvNewMessage(copy); });
        changed(from, a, newA);
        changed(to, b, newB);
        return m.msgID;
    }

    /** Tells the conversation listeners when owner is logged in: c (if any) is new or changed, and the total unread. */
    static void changed(String owner, Conv c, boolean isNew) {
        if (!owner.equals(loginUser)) return;
        List<V2TIMConversation> list = new ArrayList<>();
        long total = 0;
        synchronized (LOCK) {
            if (c != null) list.add(c.snapshot());
            for (Conv each : conversations(owner).values()) total += each.unread();
        }
        long unread = total;
        post(() -> {
            for (V2TIMConversationListener l : CONV_LISTENERS) {
                if (isNew && c != null) l.onNewConversation(list);
                else if (c != null) l.onConversationChanged(list);
                l.onTotalUnreadMessageCountChanged(unread);
            }
        });
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static void ok(V2TIMCallback cb) { if (cb != null) post(cb::onSuccess); }

    static void fail(V2TIMCallback cb, int code, String desc) { if (cb != null) post(() -> cb.onError(code, desc)); }

    static <T> void value(V2TIMValueCallback<T> cb, T value) { if (cb != null) post(() -> cb.onSuccess(value)); }

    static void fail(V2TIMValueCallback<?> cb, int code, String desc) { if (cb != null) post(() -> cb.onError(code, desc)); }
}
