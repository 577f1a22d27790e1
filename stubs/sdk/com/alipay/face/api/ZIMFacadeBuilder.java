// Stand-in for Alipay ZIM face verify's builder (not the real SDK).
package com.alipay.face.api;

import android.content.Context;

public final class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
