// Stand-in for ByteDance BDConvert under its short name (not the real SDK): no-op. c() = getInstance(), e(context, appLog) = init.
package u7;

import android.content.Context;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public void e(Context context, z7.a_2 appLog) {
    }
}
