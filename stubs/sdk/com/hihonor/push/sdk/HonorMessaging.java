// Stand-in for Honor push (com.hihonor.mcs:push), not the real SDK: with no push service, turning push on fails.
package com.hihonor.push.sdk;

import android.content.Context;
import com.hihonor.push.sdk.tasks.Task;

public final class HonorMessaging {
    private static final HonorMessaging INSTANCE = new HonorMessaging();

    public static HonorMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> turnOnPush() {
        return new Task<>();
    }
}
