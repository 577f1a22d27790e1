// Stand-in for the TBS X5 WebView (com.tencent.tbs:tbssdk), not the real SDK: no X5 engine, the view
// holds an android.webkit.WebView and hands every call on to it, as X5 itself does without its core.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private final WebSettings settings;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** Crash details of the X5 core; there is no core here. */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }

    public WebSettings getSettings() { return settings; }

    public WebViewClient getWebViewClient() { return webViewClient; }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client != null ? client : new WebViewClient();
        // Only the android.webkit callbacks that take a WebResourceRequest are overridden. Android
        // calls these only from API 23 (errors) and API 24 (URL loading) on, so on older devices
        // the client here is not asked.
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, WebResourceRequest request) {
                return webViewClient.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView v, String url, boolean isReload) {
                webViewClient.doUpdateVisitedHistory(WebView.this, url, isReload);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                webViewClient.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, WebResourceRequest request, android.webkit.WebResourceError error) {
                // The request and error handed on are empty here. With X5, the client can read the
                // URL, error code and description from these objects.
                webViewClient.onReceivedError(WebView.this, new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {},
                        new WebResourceError() {});
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView v, WebResourceRequest request, android.webkit.WebResourceResponse response) {
                // Only the status code survives here. The X5 response also carries the MIME type,
                // encoding, headers and body.
                webViewClient.onReceivedHttpError(WebView.this, new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {},
                        new WebResourceResponse(response.getStatusCode()));
            }
        });
    }

    public WebChromeClient getWebChromeClient() { return webChromeClient; }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client != null ? client : new WebChromeClient();
        view.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                webChromeClient.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                webChromeClient.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> callback, FileChooserParams params) {
                return webChromeClient.onShowFileChooser(WebView.this, callback == null ? null : callback::onReceiveValue,
                        new WebChromeClient.FileChooserParams(params));
            }
        });
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        view.setOnScrollChangeListener(listener == null ? null
                : (v, x, y, oldX, oldY) -> listener.onScrollChange(this, x, y, oldX, oldY));
    }

    public void loadUrl(String url) { view.loadUrl(url); }

    public void reload() { view.reload(); }

    public void stopLoading() { view.stopLoading(); }

    public boolean canGoBack() { return view.canGoBack(); }

    public void goBack() { view.goBack(); }

    public void clearHistory() { view.clearHistory(); }

    public void destroy() { view.destroy(); }

    public String getUrl() { return view.getUrl(); }

    public int getProgress() { return view.getProgress(); }

    public void addJavascriptInterface(Object object, String name) { view.addJavascriptInterface(object, name); }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        view.evaluateJavascript(script, resultCallback);
    }
}
