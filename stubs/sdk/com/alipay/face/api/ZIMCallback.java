// Stand-in for Alipay ZIM face verify's result callback (not the real SDK).
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
