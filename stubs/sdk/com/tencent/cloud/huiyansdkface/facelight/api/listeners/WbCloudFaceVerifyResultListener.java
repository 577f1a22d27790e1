// Stand-in for Tencent Huiyan face verify's result listener (not the real SDK).
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

public interface WbCloudFaceVerifyResultListener {
    void onFinish(Object result);
}
