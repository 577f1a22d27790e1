// Stand-in for Alipay ZIM face verify (native, camera + server), not the real SDK: every verify reports
// failure (a passed check would carry code 1000).
package com.alipay.face.api;

import android.content.Context;
import java.util.Map;

public final class ZIMFacade {
    private static final int FAILED = 1001;

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        if (callback != null) callback.response(new ZIMResponse(FAILED));
    }
}
