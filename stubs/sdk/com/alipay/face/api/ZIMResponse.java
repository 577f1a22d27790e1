// Stand-in for Alipay ZIM face verify's result (not the real SDK).
package com.alipay.face.api;

public class ZIMResponse {
    public final int code;

    public ZIMResponse(int code) {
        this.code = code;
    }
}
