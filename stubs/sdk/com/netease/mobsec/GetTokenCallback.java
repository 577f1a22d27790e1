// Stand-in for NetEase Yidun WatchMan's token callback (not the real SDK): code 200 with a token on success.
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}
