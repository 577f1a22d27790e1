// Stand-in for the carrier one-key login SDK's result listener (not the real SDK).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
