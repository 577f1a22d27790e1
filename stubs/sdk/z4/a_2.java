// Stand-in for ARouter under its short name (not the real SDK): j() = getInstance(), d(path) = build(path).
package z4;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 j() {
        return INSTANCE;
    }

    public Postcard d(String path) {
        return ARouter.getInstance().build(path);
    }
}
