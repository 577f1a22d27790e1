// Stand-in for Huawei HMS push (com.huawei.hms:push), not the real SDK: with no HMS Core, turning push on or off fails.
package com.huawei.hms.push;

import android.content.Context;
import ki.k_2;

public final class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public k_2<Void> turnOnPush() {
        return new k_2<>(new Exception("HMS Core is not available: turnOnPush failed"));
    }

    public k_2<Void> turnOffPush() {
        return new k_2<>(new Exception("HMS Core is not available: turnOffPush failed"));
    }
}
