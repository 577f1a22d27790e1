// Stand-in for Huawei HMS push (com.huawei.hms:push), not the real SDK: with no HMS Core, turning push on or off fails.
package com.huawei.hms.push;

import android.content.Context;
import com.huawei.hmf.tasks.Task;

public final class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> turnOnPush() {
        return new Task<>(new Exception("HMS Core is not available: turnOnPush failed"));
    }

    public Task<Void> turnOffPush() {
        return new Task<>(new Exception("HMS Core is not available: turnOffPush failed"));
    }
}
