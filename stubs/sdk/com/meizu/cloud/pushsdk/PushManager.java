// Stand-in for Meizu push (com.meizu.cloud.pushsdk), not the real SDK: no push service here, registration delivers nothing.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
