// Stand-in for OPPO/HeyTap push (com.heytap.msp.push), not the real SDK: no push service here, registration reports failure.
package com.heytap.msp.push;

import android.content.Context;
import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onRegister(-1, null);
    }

    public static void clearNotifications() {
    }
}
