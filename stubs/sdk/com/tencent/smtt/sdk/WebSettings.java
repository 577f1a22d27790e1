// Stand-in for the TBS X5 WebSettings (not the real SDK): hands on to the android.webkit settings; the
// app-cache and plugin switches that android.webkit no longer has are kept and ignored.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum PluginState { ON }

    private final android.webkit.WebSettings s;
    private PluginState pluginState;

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }

    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }

    public boolean getBlockNetworkImage() { return s.getBlockNetworkImage(); }

    public void setBlockNetworkImage(boolean flag) { s.setBlockNetworkImage(flag); }

    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { s.setJavaScriptCanOpenWindowsAutomatically(flag); }

    public boolean getLoadsImagesAutomatically() { return s.getLoadsImagesAutomatically(); }

    public void setLoadsImagesAutomatically(boolean flag) { s.setLoadsImagesAutomatically(flag); }

    public boolean getMediaPlaybackRequiresUserGesture() { return s.getMediaPlaybackRequiresUserGesture(); }

    public void setMediaPlaybackRequiresUserGesture(boolean require) { s.setMediaPlaybackRequiresUserGesture(require); }

    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }

    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }

    public void setSupportZoom(boolean support) { s.setSupportZoom(support); }

    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }

    public void setBuiltInZoomControls(boolean enabled) { s.setBuiltInZoomControls(enabled); }

    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }

    public void setUseWideViewPort(boolean use) { s.setUseWideViewPort(use); }

    public void setDatabaseEnabled(boolean flag) { s.setDatabaseEnabled(flag); }

    /**
     * The flag is ignored in this stub, unlike the X5 WebSettings, which turns the application
     * cache on or off.
     */
    public void setAppCacheEnabled(boolean flag) {
    }

    public PluginState getPluginState() { return pluginState; }

    /**
     * The state is only kept for getPluginState here and never reaches the android.webkit
     * settings, whereas the X5 class passes it on to the web engine it wraps.
     */
    public void setPluginState(PluginState state) { pluginState = state; }

    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }

    public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }

    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }

    public void setLoadWithOverviewMode(boolean overview) { s.setLoadWithOverviewMode(overview); }

    public int getCacheMode() { return s.getCacheMode(); }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    public int getMixedContentMode() { return s.getMixedContentMode(); }

    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }
}
