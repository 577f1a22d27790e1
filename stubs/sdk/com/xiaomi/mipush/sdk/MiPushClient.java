// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), not the real SDK: no push service here, registration delivers nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    /**
     * Empty here; Xiaomi's registers and later delivers a regId.
     */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
