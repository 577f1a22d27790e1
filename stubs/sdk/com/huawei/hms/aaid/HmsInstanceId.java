// Stand-in for Huawei HMS push (com.huawei.hms:push), not the real SDK: there is no HMS Core here, so there is no token.
package com.huawei.hms.aaid;

import android.content.Context;

public final class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) {
        return null;
    }
}
