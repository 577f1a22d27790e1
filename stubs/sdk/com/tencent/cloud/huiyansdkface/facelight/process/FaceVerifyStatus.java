// Stand-in for Tencent Huiyan face verify's status types (not the real SDK).
package com.tencent.cloud.huiyansdkface.facelight.process;

public final class FaceVerifyStatus {
    public enum Mode { GRADE }
}
