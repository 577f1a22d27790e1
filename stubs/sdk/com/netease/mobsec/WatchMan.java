// Stand-in for NetEase Yidun WatchMan (anti-fraud, native), not the real SDK: there is no risk service here, so no token.
package com.netease.mobsec;

public final class WatchMan {
    public static void setSeniorCollectStatus(boolean senior) {
    }

    public static void getTokenAsync(int timeoutMillis, GetTokenCallback callback) {
        if (callback != null) callback.onResult(-1, "WatchMan service not available", null);
    }
}
