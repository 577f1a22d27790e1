// Stand-in for the WeChat OpenSDK (not the real SDK): WeChat is not installed here, so nothing can be
// sent and no sign-in grant or payment result is ever delivered.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() { return false; }

            @Override
            public boolean registerApp(String id) { return false; }

            @Override
            public boolean sendReq(BaseReq req) { return false; }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
    }
}
