/*
 * Hosts an in-app web page on the X5 WebView from the Tencent SDK and keeps the page state the
 * screen needs. One of the two setup methods must run first. It creates the JS bridge, applies the
 * settings and installs clients that record load failures in hasError, keep top-level navigation
 * on the starting host and clear history once after a tokenized load. The chrome client reads
 * hasError when progress reaches 100 to decide whether the title bar shows. A finished page is
 * sampled for its dominant color, and the result is posted through statusBarDark. Touch listeners
 * give horizontal drags to the page and let the parent take vertical drags.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.graphics.ColorUtils
import androidx.core.view.drawToBitmap
import androidx.lifecycle.MutableLiveData
import androidx.palette.graphics.Palette
import app.util.ScreenHelper
import app.user.UserManager
import app.web.bridge.H5Bridge
import chat.logging.DebugLog
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.widget.BaseTitleBar
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.net.URLEncoder
import kotlin.math.abs
import app.config.FeatureFlags
import com.weltario.zuiai.R
import extension.getDimen

/**
 * WebView管理的ViewModel
 */
class WebViewPage : BaseViewModel() {

    // 失败标志
    var hasError = false

    // 状态栏颜色亮度
    var statusBarDark = MutableLiveData<Boolean>()

    // 是否需要清除历史记录
    var clearHistoryPending = false

    // JS桥接
    lateinit var tataInterface: H5Bridge

    // 文件选择回调
    var fileChooserCallback: (
        (fileFromSDK: ValueCallback<Array<android.net.Uri>>?, params: WebChromeClient.FileChooserParams?) -> Unit
    )? = null
    /**
     * Set only by loadUrlWithToken. shouldOverrideUrlLoading compares each link's host with this
     * value; while it is null, a link is compared with itself and so always stays in the WebView.
     */
    var lastUrl:String?=null
    /**
     * 获取token并加载页面URL
     */
    fun loadUrlWithToken(webView: WebView, baseUrl: String) {
        // Raised before the load so that the first doUpdateVisitedHistory after it clears history,
        // and Back cannot return to the page shown before the tokenized URL.
        clearHistoryPending = true
        val separator = if (baseUrl.contains("?")) "&" else "?"
        val token = UserManager.UserSession.getToken()
        var url = baseUrl + separator + "token=" + URLEncoder.encode(token, "utf-8")
        if (!url.contains("navH"))
            url=url+"&navH="+ScreenHelper.statusBarHeight()
        webView.loadUrl(url)
        this.lastUrl=url
    }
    /**
     * 返回设备按键
     */
    fun handleBack(webView: WebView): Boolean {
        // Returns false after stepping back inside the page history, so the caller should not
        // close the screen. It returns true when the WebView has nothing to go back to, leaving
        // the key to the caller.
        return if (webView.canGoBack()) {
            webView.goBack()
            false
        } else {
            true
        }
    }
    /**
     * 销毁
     */
    fun destroyWebView(view: WebView?) {
        // Stops loading and detaches the view before destroy. The parent step clears every child
        // of the parent ViewGroup, not only this WebView. With a null view, every step does
        // nothing.
        view?.removeAllViews()
        view?.stopLoading()
        view?.removeAllViews()
        val parent = view?.parent
        if (parent is ViewGroup) parent.removeAllViews()
        view?.removeAllViews()
        view?.destroy()
    }
    /**
     * 构建页面URL
     */
    fun buildPageUrl(url: String?): String {
        // Unlike loadUrlWithToken, this adds no token and does not update lastUrl. navH here is
        // the status bar height plus the g_45 dimension converted to dp, while statusH carries the
        // status bar height alone.
        val separator = if (url?.contains("?") == true) "&" else "?"
        val navH = ScreenHelper.statusBarHeight() + ScreenHelper.pxToDp(BaseApplication.getContext().getDimen(R.dimen.g_45))
        return url + separator + "navH=$navH" + "&version=3.4.17&channel=${FeatureFlags.getChannel()}" + "&statusH=${ScreenHelper.statusBarHeight()}&package=zuiai"
    }

    /**
     * 提取状态栏颜色并更新UI
     */
    fun extractStatusBarColor(view: View, customTitle: Boolean = true) {
        // Runs only when customTitle is true. The view is drawn to a bitmap and Palette generates
        // asynchronously over a screen-sized region. The swatch with the largest population
        // decides the result: a luminance above 0.5, such as 0.8, posts true, while 0.3 posts
        // false. Any throwable, such as drawToBitmap on a view not yet laid out, is swallowed and
        // nothing is posted.
        try {
            if (customTitle){
                Palette.from(view.drawToBitmap())
                    .setRegion(
                        0,
                        0,
                        ScreenHelper.screenWidth(BaseApplication.getContext()),
                        ScreenHelper.screenHeight(BaseApplication.getContext())
                    ).generate { palette: Palette? ->
                        if (palette == null) return@generate
                        palette.swatches?.let { swatches ->
                            val item =
                                swatches.maxByOrNull { it.population }
                            if (item != null) {
                                val av = ColorUtils.calculateLuminance(item.rgb)
                                DebugLog.error("statusBar",av.toString())
                                statusBarDark.postValue(av > 0.5)
                            }
                        }
                    }
            }
        } catch (_: Throwable) {}
    }
    /**
     * Must run before loadUrlWithToken or any use of tataInterface, which stays uninitialized
     * until here. It exposes the bridge to page scripts as tataAndroid. Progress and title
     * handling go to WebChromeHandler, which reads hasError from this object.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupWebView(
        activity: Activity,
        webView: WebView,
        titleBar: BaseTitleBar,
        titleIcon: View?,
        progress: ProgressBar,
        customTitle:Boolean=true,
    ) {
        tataInterface = H5Bridge(webView)
        val settings = webView.settings
        settings.domStorageEnabled = true
        settings.blockNetworkImage = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.setDatabaseEnabled(true)
        settings.setAppCacheEnabled(true)
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 兼容模式
        settings.mixedContentMode = 2

        WebView.setWebContentsDebuggingEnabled(false)

        webView.addJavascriptInterface(tataInterface, "tataAndroid")
        webView.webChromeClient = WebChromeHandler(customTitle,titleBar, this, progress,titleIcon)
        webView.webViewClient = object : WebViewClient() {

            // Consumes the one-shot flag set by loadUrlWithToken on the first history update after
            // it, so later navigation keeps its history.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (clearHistoryPending) {
                    clearHistoryPending = false
                    view?.clearHistory()
                }
            }


            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                // Any resource error marks the page as failed. The flag is cleared again only when
                // shouldOverrideUrlLoading starts a new load.
                hasError = true
            }

            override fun onReceivedHttpError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
                // A 404 does not count as a failure. Every other HTTP error sets hasError, and so
                // does a missing response, whose status reads as null.
                if (webResourceResponse?.statusCode != 404) {
                    hasError = true
                }
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                url: String?
            ): Boolean {
                // Payment-app schemes go to the system through a VIEW intent, and this activity
                // finishes. If no app handles the intent, the exception is swallowed and the
                // activity stays. Returning true in both cases keeps the WebView from loading the
                // scheme itself.
                if (url?.startsWith("alipays://") == true || url?.startsWith("weixin://") == true) {
                    try {
                        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        activity.finish()
                    } catch (_: Throwable) {
                    }
                    return true
                }
                // Another site opens in the browser, away from the page's bridge and file access.
                if (url != null && Uri.parse(url).host != Uri.parse(lastUrl ?: url).host) {
                    runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    return true
                }
                // Reached only for same-host links. For example, with lastUrl on a.example, a link
                // to a.example/other lands here, while b.example went out above. The WebView loads
                // the link itself, returns true and resets hasError for the new load.
                url?.let { webView?.loadUrl(it) }
                hasError = false
                return true
            }

            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                // The bridge notification and color sampling run only when the view reports
                // progress 100, so a finish callback arriving at lower progress does nothing.
                view?.takeIf { it.progress == 100 }?.let {
                    DebugLog.error("webview", "加载结束")
                    H5Bridge.notifyPageFinished(it)
                    extractStatusBarColor(it, customTitle)
                }
            }
        }

        // The listener returns false, so the WebView still scrolls; the listener only decides
        // whether the parent may intercept.
        webView.setOnTouchListener(DirectionalTouchListener())
    }

    /**
     * 简化版
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupWebViewSimple(
        webView: WebView,
        titleIcon: View?,
        progress: ProgressBar,
    ) {
        // Uses the same settings and bridge as setupWebView, but with no title bar and no
        // activity. Payment schemes are dropped, outside links start from the WebView's context,
        // and no color sampling runs after load.
        tataInterface = H5Bridge(webView)
        val settings = webView.settings
        settings.domStorageEnabled = true
        settings.blockNetworkImage = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.setDatabaseEnabled(true)
        settings.setAppCacheEnabled(true)
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // 兼容模式
        settings.mixedContentMode = 2

        WebView.setWebContentsDebuggingEnabled(false)

        webView.addJavascriptInterface(tataInterface, "tataAndroid")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Re-registers the crash-report JS monitor on every progress callback, with a
                // fresh adapter wrapping this view.
                CrashReport.setJavascriptMonitor(createWebViewInterface(view), true)
                if (newProgress < 100) {
                    progress.visibility = View.VISIBLE
                    progress.progress = newProgress
                } else {
                    progress.visibility = View.GONE
                    if (hasError) {
                        titleIcon?.visibility = View.GONE
                    } else {
                        titleIcon?.visibility = View.GONE
                    }
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            // Returning true claims the request, so whatever fileChooserCallback is set to must
            // call filePathCallback. If fileChooserCallback is null, nothing is invoked.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // 标准的文件选择要求UI回调，这里直接回传
                fileChooserCallback?.invoke(filePathCallback,fileChooserParams)
                return true
            }

        }
        webView.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(
                view: WebView?,
                url: String?,
                isReload: Boolean
            ) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (clearHistoryPending) {
                    clearHistoryPending = false
                    view?.clearHistory()
                }
            }

            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                view?.takeIf { it.progress == 100 }?.let {
                    DebugLog.error("webview", "加载结束")
                    H5Bridge.notifyPageFinished(it)
                }
            }

            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError?
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                hasError = true
            }

            override fun onReceivedHttpError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
                if (webResourceResponse?.statusCode != 404) {
                    hasError = true
                }
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                url: String?
            ): Boolean {
                // Payment schemes are consumed without launching anything, so the page stays where
                // it is.
                if (url?.startsWith("alipays://") == true || url?.startsWith("weixin://") == true) {
                    // 不处理支付跳转
                    return true
                }
                // Another site opens in the browser, away from the page's bridge and file access.
                if (url != null && Uri.parse(url).host != Uri.parse(lastUrl ?: url).host) {
                    // A missing browser or a null context is absorbed by runCatching, and the link
                    // is still reported as handled.
                    runCatching { webView?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    return true
                }
                url?.let { webView?.loadUrl(it) }
                hasError = false
                return true
            }
        }

        webView.setOnTouchListener(DirectionalTouchListenerB())
    }

    // ===== 内部类 =====

    fun createWebViewInterface(webView: WebView): CrashReport.WebViewInterface {
        // Adapts this WebView to the crash-report SDK's WebViewInterface by forwarding each call.
        // getUrl and getContentDescription return an empty string in place of null.
        return object : CrashReport.WebViewInterface {
            override fun setJavaScriptEnabled(enabled: Boolean) {
                webView.settings.javaScriptEnabled = enabled
            }

            override fun loadUrl(url: String?) {
                webView.loadUrl(url)
            }

            override fun addJavascriptInterface(jsInterface: H5JavaScriptInterface?, str: String?) {
                webView.addJavascriptInterface(jsInterface, str)
            }

            override fun getUrl(): String = webView.url.orEmpty()

            override fun getContentDescription(): CharSequence = webView.contentDescription ?: ""
        }
    }

    /**
     * WebChromeClient 桥接Bugly
     */
    class WebChromeHandler(
        private val customTitle:Boolean,
        private val titleBar: BaseTitleBar,
        private val vm: WebViewPage,
        private val progress: ProgressBar,
        private val titleIcon: View?,
    ) : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100, a recorded failure forces the native title bar visible. A successful load
            // hides the title bar only when customTitle is true.
            CrashReport.setJavascriptMonitor(vm.createWebViewInterface(view), true)
            if (newProgress < 100) {
                progress.visibility = View.VISIBLE
                progress.progress = newProgress
            } else {
                progress.visibility = View.GONE
                if (vm.hasError) {
                    titleBar.visibility = View.VISIBLE
                    titleIcon?.visibility = View.GONE
                } else {
                    if(customTitle)
                        titleBar.visibility = View.GONE
                    titleIcon?.visibility = View.GONE
                }
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // Applies only with the native title. It skips a title that is part of the current
            // URL, as when the URL itself is reported as the title.
            if (!customTitle && view.url?.contains(title) != true) {
                titleBar.setTitle(title)
            }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            // 标准的文件选择要求UI回调，这里直接回传
            vm.fileChooserCallback?.invoke(filePathCallback, fileChooserParams)
            // Delegates to vm.fileChooserCallback, which must be set before the page asks for a
            // file. Returning true means that handler owns calling filePathCallback.
            return true
        }
    }   /**
     * 页面滑动效果
     */
    class DirectionalTouchListener : View.OnTouchListener {
        /**
         * These fields hold the ACTION_DOWN position and are not updated on move, so each delta is
         * measured from the start of the gesture.
         */
        var lastTouchX: Float = 0f
        var lastTouchY: Float = 0f
        var deltaX: Float = 0f
        var deltaY: Float = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On down, the listener claims the gesture so the parent cannot take it before
                    // the direction is known.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    lastTouchX = event.x
                    lastTouchY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // 手势左右滑动时不进行上下滑动刷新
                    deltaX = abs(event.x - lastTouchX)
                    deltaY = abs(event.y - lastTouchY)
                    // For example, a down at (100,100) and a move to (130,110) give 30 > 10, so
                    // the parent stays out. A move to (105,140) gives 5 < 35, and the parent may
                    // intercept for vertical scrolling. Equal deltas also let the parent
                    // intercept.
                    if (deltaX > deltaY) {
                        // 不允许父容器拦截触摸事件
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // 允许父容器拦截触摸事件
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false leaves the event to the WebView's own handling.
            return false
        }
    }

    /**
     * Behaves the same as DirectionalTouchListener and is installed by setupWebViewSimple.
     */
    class DirectionalTouchListenerB : View.OnTouchListener {
        var lastTouchX: Float = 0f
        var lastTouchY: Float = 0f
        var deltaX: Float = 0f
        var deltaY: Float = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    lastTouchX = event.x
                    lastTouchY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // 手势左右滑动时不进行上下滑动刷新
                    deltaX = Math.abs(event.x - lastTouchX)
                    deltaY = Math.abs(event.y - lastTouchY)
                    if (deltaX > deltaY) {
                        // 不允许父容器拦截触摸事件
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // 允许父容器拦截触摸事件
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            return false
        }
    }
}
