// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

/** No push service here: foreground/background switches only report success. */
public class V2TIMOfflinePushManager {
    public void doBackground(int unreadCount, V2TIMCallback callback) { V2TIMManager.ok(callback); }

    public void doForeground(V2TIMCallback callback) { V2TIMManager.ok(callback); }
}
