// Stand-in for Aliyun real-person verify (RPVerify, native), not the real SDK: nothing to set up here.
package com.alibaba.security.realidentity;

import android.content.Context;

public final class RPVerify {
    public static void init(Context context) {
    }
}
