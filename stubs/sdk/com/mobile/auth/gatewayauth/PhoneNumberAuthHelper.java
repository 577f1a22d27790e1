// Stand-in for the carrier one-key login SDK (not the real SDK): a sign-in service with no carrier
// gateway here, so the environment check always reports "not available" and no token is ever given.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public final class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;
    private String authSdkInfo;

    private PhoneNumberAuthHelper() {
    }

    /** The one helper; the listener given last gets the results. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public void setProtocolChecked(boolean checked) {
    }

    /** The login token: never given here, answered through onTokenFailed like the environment check. */
    public void getLoginToken(Context context, int timeout) {
        // Context and timeout are ignored and the answer comes at once, whereas the SDK would show
        // its login page first.
        checkEnvAvailable(SERVICE_TYPE_LOGIN);
    }

    /** Answers through onTokenFailed: without a secret the SDK is not set up, and no carrier can be reached. */
    public void checkEnvAvailable(int type) {
        if (listener == null) return;
        String msg = authSdkInfo == null || authSdkInfo.isEmpty() ? "sdk info not set" : "carrier one-key login not available";
        listener.onTokenFailed("{\"code\":\"unavailable\",\"msg\":\"" + msg + "\",\"type\":" + type + "}");
    }
}
