/*
 * Routes the user at launch once CommonConfigManager.checkService calls back. If the activity is
 * not the task root, it forwards the route from the intent and closes. Otherwise it logs startup
 * and branches on login state. Logged-in users get their info reloaded and, after the SDK finishes
 * initializing, get a route from an offline message or the intent data. Everyone else is sent to
 * the login cover page.
 */
package com.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garrovia.chat.common.base.BaseApplication
import app.user.AppRouter
import app.user.CommonConfigManager
import app.user.LoginManager
import app.user.UserManager
import app.binding.ActivitySplashBinding
import rl.parseOfflineMessage
import app.tracking.LogSwitch

/**
 * 启动入口页：负责路由分发与首启初始化
 */
@Route(path = "/app/splash")
class SplashActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the dark status bar text is set before any content is
        // shown.
        initStatusBar()
        super.onCreate(savedInstanceState)
    
        // 设置布局
        setContentView(inflateBinding().root)
        
        checkRouteAndStart()
    }

    override fun onPause() {
        overridePendingTransition(0, 0)
        super.onPause()
    }

    /**
     * 延迟导航
     */
    fun openRouteDelayed(router: String?, startMain: Boolean) {
        if (router != null) {
            // The delay is 888 ms when coming from the main start path and 0 otherwise; a null
            // router opens nothing.
            Handler(Looper.getMainLooper()).postDelayed(
                { AppRouter.navigate(router) },
                if (startMain) 888 else 0
            )
        }
    }

    /**
     * 初始化沉浸式状态栏（深色文字）。
     */
    fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init()
    }

    /**
     * 初始化 View Binding。
     */
    fun inflateBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    /**
     * 路由分发与启动入口。
     * 非任务栈根时从 Intent/Scheme 读取 router 并跳转；否则走登录或主页逻辑。
     */
    fun checkRouteAndStart() {
        CommonConfigManager.checkService {
            // A non-root splash means the task already has activities, so it only forwards the
            // route and finishes instead of repeating startup.
            if (!isTaskRoot) {
                // The extra "router" wins; the intent's data URI is used only when that extra is
                // absent.
                val router = intent.getStringExtra("router") ?: intent.dataString
                openRouteDelayed(router, false)
                finish()
                return@checkService
            }
            LogSwitch.validateContent("start_up")
            navigateNext()
        }
    }

    /**
     * 根据登录态决定下一步：已登录则初始化并打开路由，否则进入登录页。
     */
    fun navigateNext() {
        if (LoginManager.isLoggedIn()) {
            UserManager.getInstance().reloadUserInfo()
            // The route is read only after initSdk completes; an offline-message route takes
            // priority over the intent data, and if both are null nothing opens.
            BaseApplication.getInstance().initSdk(onComplete = {
                val streamBean = parseOfflineMessage(intent)
                val bestRouter = streamBean?.router ?: intent.dataString
                if (bestRouter != null) openRouteDelayed(bestRouter, true)
            })
        } else {
            // Uses greenChannel to skip ARouter interceptors, and withTransition(0, 0) so there is
            // no animation. The splash finishes right after.
            ARouter.getInstance()
                .build("/login/loginCover")
                .withTransition(0, 0)
                .greenChannel()
                .navigation(this)
            finish()
        }
    }
}
