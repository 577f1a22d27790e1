/*
 * Hosts a translucent WebView screen that reads its page key and immersive flag from the launching
 * intent, builds the page URL and loads it with a token. It then reacts to event-bus messages
 * (Alipay binding, VIP and charge payments, reports, back presses) by reloading or redirecting the
 * page. For a purchase, the method chosen on the page feeds order creation, and the resulting pay
 * info is routed to WeChat, Alipay or the honor handler. Reload-on-resume is suppressed on the
 * first resume and after any activity result.
 */
package com.garrovia.chat.common.activity.web

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.H5Bean
import com.garrovia.chat.common.net.entity.PayInfoBean
import com.garrovia.chat.common.util.AppToast
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import app.user.AgreementNavigator
import app.user.HonorManager
import app.user.UserManager
import app.web.bridge.H5Bridge
import app.util.AppEnvChecker
import app.util.AppConfig
import common.Res
import databinding.ActivityWebTranslucentBinding
import extension.getStatusBarHeight
import extension.setNonDoubleClickListener
import androidx.core.view.WindowCompat
import androidx.core.content.ContextCompat

@Route(path = "/common/webTranslucent")
class WebTranslucentActivity : BaseWebActivity<ActivityWebTranslucentBinding>() {

    //判断 immersive
    val immersive: Boolean by lazy {
        // Defaults to true when the extra is absent; only when false is the web view pushed below
        // the title bar.
        intent.getBooleanExtra("isImmersive", true)
    }

    /**
     * Decides the page URL, the auto-play flag and whether back closes the screen directly.
     */
    val infoKey: String? by lazy {
        intent.getStringExtra("INFO_KEY")
    }

    //判断 滚动时 是否修改标题栏的 filter 颜色
    var filterColorEnabled = false

    /**
     * Starts true so the resume that follows creation does not reload the page that was just
     * loaded.
     */
    var skipReloadOnResume = true

    /**
     * Used only when the current pay method is 7.
     */
    val payHandler by lazy { HonorManager() }

    override fun createBinding(): ActivityWebTranslucentBinding =
        ActivityWebTranslucentBinding.inflate(layoutInflater)

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .init()
    }

    override fun initView() {
        super.initView()
        // The top padding equals the status bar height, so the title bar content sits below the
        // status bar.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)

        // 使用 post 确保 titleBar 已经测量
        if (!immersive) {
            runCatching {
                // Posting defers the margin change until after layout, when the title bar height
                // is no longer zero.
                binding.titleBar.post {
                    adjustWebViewMargin()
                }
            }
        }
    }

    //设置webView 顶部边距
    private fun adjustWebViewMargin() {
        val webView = binding.webView
        // The cast assumes the web view's parent is a RelativeLayout. Assigning the params back
        // requests a new layout with the margin.
        val layoutParams = webView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = binding.titleBar.height
        webView.layoutParams = layoutParams
    }

    override fun observeChatData() {
        super.observeChatData()
        val userManager = UserManager.instance
        // Auto-play is on only for the auto-play page key, and onDestroy turns it off again.
        userManager.isAutoPlay = (infoKey == AppConfig.autoPlayPath)
        // 构建URL
        val url = viewModel.buildPageUrl(infoKey)

        // The views are wired to the view model before the first load, so progress and error views
        // can react to it.
        viewModel.setupWebView(
            this,
            binding.webView,
            binding.titleBar,
            binding.errorLayout.errorContainer,
            binding.progressBar,
            immersive
        )

        viewModel.loadUrlWithToken(binding.webView, url)

        // 设置文件选择回调
        viewModel.fileChooserCallback = fileChooserHandler
    }

    override fun initObserver() {
        settingsViewModel.aliSignData.observe(this) { url ->
            H5Bridge.requestAliSign(binding.webView, url)
        }
        // 支付宝 绑定成功
        LiveEventBus
            .get<Boolean>("WEB_NOTIFY_BIND_ALI")
            .observe(this) {
                // Starts the Alipay account binding through the settings view model; its sign URL
                // returns through aliSignData above and is handed to the page.
                settingsViewModel.bindAliAccount(this)
            }

        //开通VIP 成功后
        LiveEventBus
            .get<Any>("WEB_PAY_VIP_SUCCESS")
            .observe(this) {
                onBuyVipResult(true)
            }

        binding.titleBar.setIvBackClick { onBackPressed() }
        LiveEventBus
            .get<Boolean>("ON_H5_BACK_PRESSED")
            .observe(this) { finish() }

        // 微信支付回调(结果)
        LiveEventBus
            .get<Boolean>("WECHAT_PAY_RESULT")
            .observe(this) { success ->
                onBuyVipResult(success)
            }

        // H5开通VIP
        LiveEventBus
            .get<H5Bean>("H5_VIP_CHARGE")
            .observe(this) { bean ->
                chatViewModel.selectPayMethod(bean.payMethod)
                // The pay method is stored before the order is created, because startPay reads it
                // back when payState succeeds.
                chatViewModel.createOrder(bean.goodsId, bean.payMethod)
            }

        LiveEventBus
            .get<Boolean>("STORE_SEND_SUCCESS")
            .observe(this) {
                H5Bridge.reloadWebView(binding.webView)
            }

        //标题栏的 ... 点击事件作废掉
        binding.titleBar.setRightMoreClick { }

        //重新加载
        binding.errorLayout.reloadView.setNonDoubleClickListener {
            binding.webView.reload()
            binding.errorLayout.errorContainer.visibility = View.GONE
        }

        //webView滚动监听
        binding.webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.titleBar.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    if (scrollY > 1) Res.ColorRes.titleBarLight else Res.ColorRes.titleBarTop
                )
            )
            // The background switches once the page scrolls past one pixel (scrollY 1 keeps the
            // top colour, 2 gives the light one). The filter colour changes only if
            // filterColorEnabled was set, which is false by default.
            if (filterColorEnabled) {
                binding.titleBar.setFilterColor(if (scrollY > 1) Res.ColorRes.titleBarDark else Res.ColorRes.titleBarLight)
            }
        }

        //支付
        chatViewModel.payState.observeState(this) {
            // Only the success state is handled, so a failed order shows nothing here.
            onSuccess { payInfoBean ->
                startPay(this@WebTranslucentActivity, payInfoBean)
            }
        }

        //监听状态栏字体颜色
        viewModel.statusBarDark.observe(this) { dark ->
            WindowCompat
                .getInsetsController(window, binding.root)
                ?.setAppearanceLightStatusBars(dark)
        }

        //举报成功后 重新加载页面
        LiveEventBus
            .get<Boolean>("REPORT_SUCCESS")
            .observe(this) {
                val path = viewModel.buildPageUrl(AppConfig.reportPagePath)
                viewModel.loadUrlWithToken(binding.webView, path)
            }

        LiveEventBus
            .get<Boolean>("CHARGE_PAY_SUCCESS")
            .observe(this) {
                onBuyVipResult(true)
            }
    }

    override fun onBackPressed() {
        // A key containing the direct-finish path closes the screen even when the web view has
        // history.
        if (infoKey?.contains(AppConfig.directFinishPath) == true) {
            finish()
            return
        }
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()

            return
        }
        // This guard avoids finishing twice when the screen is already closing.
        if (!isFinishing) {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        viewModel.destroyWebView(binding.webView)
        UserManager.instance.isAutoPlay = false
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result from a launched screen (such as the file picker) is delivered to the current
        // page, so the next resume keeps the page as it is.
        skipReloadOnResume = true
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // For example, the first resume sees true and skips, then the flag becomes false, so
        // returning later from another screen reloads the page. Returning from an activity result
        // skips again.
        if (!skipReloadOnResume) H5Bridge.reloadWebView(binding.webView)
        skipReloadOnResume = false
    }

    fun startPay(activity: Activity, bean: PayInfoBean) {
        // 检查支付环境
        when (chatViewModel.currentPayMethod()) {
            // This step only checks that the client app is installed. Methods other than 1 and 2
            // skip the check.
            1 -> { // 微信
                val api = UMShareAPI.get(this)
                if (!api.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    AppToast.show(BaseApplication.instance.getString(Res.StringRes.wechatNotInstalled))
                    return
                }
            }

            2 -> {
                if (!AppEnvChecker.isAlipayInstalled(this)) {
                    AppToast.show(BaseApplication.instance.getString(Res.StringRes.payClientNotInstalled))
                    return
                }
            }
        }

        // 支付渠道
        if (bean.payChannel == 1) {
            // Only pay channel 1 pays in-app. Here a method outside 1, 2 and 7 does nothing, while
            // any other channel opens the pay URL, with a null URL becoming an empty string.
            when (chatViewModel.currentPayMethod()) {
                1 -> { // 微信
                    moduleHelper.pay(bean)
                }

                2 -> {
                    // Alipay reports its result through a callback, while the WeChat result
                    // arrives on the WECHAT_PAY_RESULT event.
                    chatRepository.payWithAlipay(activity, bean) { success ->
                        onBuyVipResult(success)
                    }
                }

                7 -> {
                    payHandler.handlePayment(activity, bean)
                }
            }
        } else {
            AgreementNavigator.open(bean.payUrl ?: "")
        }
    }

    /**
     * 支付回调处理
     * @param success 是否支付成功
     */
    fun onBuyVipResult(success: Boolean) {
        // A failed result is ignored. On success, the cached user is marked VIP when present,
        // other listeners are told through BUY_VIP_SUCCESS, and the page reloads to show the new
        // state.
        if (success) {
            // 更新用户VIP状态
            UserManager.instance.userInfo?.vip = true
            LiveEventBus.get<Boolean>("BUY_VIP_SUCCESS").post(true)
            AppToast.show("购买成功")
            H5Bridge.reloadWebView(binding.webView)
        }
    }

}
