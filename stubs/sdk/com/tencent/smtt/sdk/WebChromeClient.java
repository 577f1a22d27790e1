// Stand-in for the TBS X5 WebChromeClient (not the real SDK): the callbacks the X5 WebView stand-in hands on from android.webkit.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams p;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            p = params;
        }

        public String[] getAcceptTypes() { return p.getAcceptTypes(); }

        public boolean isCaptureEnabled() { return p.isCaptureEnabled(); }
    }
}
