// Stand-in for Bugly crash report (com.tencent.bugly:crashreport, native), not the real SDK: there is no
// report server here, so nothing is collected or uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface;
import java.util.Map;

public final class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void setDeviceId(Context context, String deviceId) {
    }

    public static void setDeviceModel(Context context, String deviceModel) {
    }

    public static void setAppChannel(Context context, String appChannel) {
    }

    public static void setAppVersion(Context context, String appVersion) {
    }

    public static void setAppPackage(Context context, String appPackage) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    /**
     * This always gives false, so callers see the monitor as not installed and the view is left
     * untouched. Bugly returns whether it could set up its JavaScript monitor.
     */
    public static boolean setJavascriptMonitor(WebViewInterface webView, boolean autoInject) {
        return false;
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }

        public void setAppReportDelay(long delayMillis) {
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public interface WebViewInterface {
        String getUrl();

        void setJavaScriptEnabled(boolean enabled);

        void loadUrl(String url);

        void addJavascriptInterface(H5JavaScriptInterface jsInterface, String name);

        CharSequence getContentDescription();
    }
}
