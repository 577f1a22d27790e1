// Stand-in for Umeng analytics (not the real SDK): no-op, there is no analytics server here.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
