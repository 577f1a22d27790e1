// Stand-in for ByteDance AppLog (not the real SDK): no-op, there is no analytics server here.
// Q0 keeps the short name the app calls it by: its real name is not known here.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    public static void Q0(boolean value) {
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InitConfig config) {
    }
}
