// Stand-in for Honor push (com.hihonor.mcs:push), not the real SDK: there is no Honor push service here, so there is no token.
package com.hihonor.push.sdk;

import android.content.Context;
import com.hihonor.push.sdk.common.data.ApiException;

public final class HonorInstanceId {
    private static final HonorInstanceId INSTANCE = new HonorInstanceId();

    public static HonorInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getPushToken() throws ApiException {
        return null;
    }
}
