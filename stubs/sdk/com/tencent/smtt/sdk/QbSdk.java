// Stand-in for the TBS X5 QbSdk (not the real SDK): there is no X5 core to set up.
package com.tencent.smtt.sdk;

import java.util.Map;

public final class QbSdk {
    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
