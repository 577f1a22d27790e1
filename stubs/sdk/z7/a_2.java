// Stand-in for ByteDance AppLog under its short name (not the real SDK): no-op, there is no analytics
// server here. A() = the AppLog instance, S(context, config) = init.
package z7;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static void Q0(boolean value) {
    }

    public static a_2 A() {
        return INSTANCE;
    }

    public static void S(Context context, r_2 config) {
    }
}
