// Stand-in for Aliyun OSS's client-side error (not the real SDK).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
