// Stand-in for Meiqia customer service (not the real SDK): there is no Meiqia server here, so init fails.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;

public final class MQConfig {
    public static void init(Context context, String appKey, OnInitCallback callback) {
        // Init fails at once here, unlike the SDK's init, which goes through its server.
        if (callback != null) callback.onFailure(-1, "Meiqia service not available");
    }

    public static void setActivityLifecycleCallback(MQActivityLifecycleCallback callback) {
    }
}
