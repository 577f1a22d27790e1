// Stand-in for vivo push (com.vivo.push), not the real SDK: no push service here, so turnOnPush fails and there is no regId.
package com.vivo.push;

import android.content.Context;

public final class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        // Never reports 0 here; vivo reports 0 once push is on.
        if (listener != null) listener.onStateChanged(101);
    }

    public String getRegId() {
        return null;
    }
}
