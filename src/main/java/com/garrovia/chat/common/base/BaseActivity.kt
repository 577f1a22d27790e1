/*
 * Serves as a base for portrait-only screens built on a ViewBinding. onCreate builds the binding
 * through a chain of overridable factories, sets it as the content view, styles the system bars
 * and then calls a fixed sequence of empty hooks that subclasses override. On pause and resume it
 * reports the page to Umeng analytics and dismisses two singleton dialogs. On each resume it also
 * retries the IM login, clears IM badges when FeatureFlags.isEnabled, shows pending popups, and
 * logs out if AppEnvChecker.canShowScript returns true. getResources pins the font scale to 1, and
 * activity results are forwarded to the share SDK and HonorManager.
 */
package com.garrovia.chat.common.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.weltario.zuiai.R
import app.config.FeatureFlags
import app.user.DialogHelper
import app.user.HonorManager
import app.user.ImManager
import app.user.LoginManager
import app.user.RedPacketPopupManager
import app.util.AppEnvChecker
import chat.logging.DebugLog
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.dialog.CommendMaleDialog
import com.garrovia.chat.common.dialog.FastHeartDialog
import com.garrovia.chat.common.dialog.LoadingDialog
import com.tencent.imsdk.v2.V2TIMManager
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI

/**
 * Activity基类
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate from createBinding, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    /**
     * Stays null until showLoadingDialog runs, and nothing in this class dismisses it.
     */
    var loadingDialog: BasePopupView? = null

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(getStatusBarColor()) // 状态栏背景颜色
            .statusBarDarkFont(true, 0f) // 状态栏深色字体
            .navigationBarColor(getNavigationBarColor()) // 导航栏背景颜色
            .navigationBarDarkIcon(true) // 导航栏深色图标
            .fitsSystemWindows(true)
            .init()
    }

    @ColorRes
    open fun getStatusBarColor(): Int = R.color.status_bar_background

    /**
     * Defaults to the status bar colour, so a subclass that overrides only getStatusBarColor
     * changes both bars.
     */
    @ColorRes
    open fun getNavigationBarColor(): Int = getStatusBarColor()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // 屏蔽横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // The binding has to exist before setContentView, and every init hook below may read it.
        binding = createBinding()
        setContentView(binding.root)
        // The bars are styled after the content view is set, with fitsSystemWindows adding padding
        // for the bars.
        initImmersionBar()
        initTitleBar()
        initView()
        // Hooks run once, in this order: title bar, views, data, then the observer hooks, listener
        // hooks, loadData, the protocol hook and onPostInit.
        initData()
        observeChatData()
        initObserve()
        initObserver()
        initListeners()
        // Hooks under the other names that subclasses use: observers, listeners, then the load.
        observeData()
        bindObservers()
        initListener()
        bindListeners()
        bindEvents()
        loadData()
        showUserProtocol()
        onPostInit()
    }

    override fun onDestroy() {
        super.onDestroy()

        DebugLog.d("debug", javaClass.simpleName + "-->onDestroy")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.name)
        MobclickAgent.onPause(this)

        // Both dialogs are reached through getInstance()?.get(), so a null at either step just
        // skips the dismiss.
        CommendMaleDialog.getInstance()?.get()?.dismiss()
        FastHeartDialog.getInstance()?.get()?.dismiss()
        DebugLog.d("debug", javaClass.simpleName + "-->onPause")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a dropped IM session is retried whenever the user returns
        // to any screen.
        relogin()
        MobclickAgent.onPageStart(this::class.java.name)
        MobclickAgent.onResume(this)
        if (FeatureFlags.isEnabled) {
            ImManager.clearUnreadCount()
            ImManager.clearAllNotifications()
        }
        // runCatching discards any exception from initIm, so popup failures cannot crash onResume.
        runCatching { initIm() }

        if (AppEnvChecker.canShowScript(this)) {
            LoginManager.logout()
        }
    }

    override fun onStop() {
        super.onStop()
        DebugLog.d("debug", javaClass.simpleName + "-->onStop")
    }

    /**
     * With no views passed, the loop does nothing.
     */
    fun setClickListeners(click: View.OnClickListener, vararg views: View) {
        for (view in views) {
            view.setOnClickListener(click)
        }
    }

    abstract fun initView()
    fun initIm() {
        // IM 前端显示红包
        val redPacketPopupManager: RedPacketPopupManager =
            RedPacketPopupManager.instance
        redPacketPopupManager.tryShowRedPacket(this)
        DialogHelper.instance.apply {
            // The real-name dialog is shown only while DialogHelper.instance reports showing as
            // true.
            val show: Boolean = showing
            if (show) {
                // 弹窗异常不影响页面
                runCatching {
                    DialogHelper.showRealNameVerify(this@BaseActivity)
                }
            }
        }
    }

    fun relogin() {
        if (FeatureFlags.isEnabled) {
            // Login is requested only when the status is neither logged in nor logging in, so a
            // login already in progress is not started twice.
            if (V2TIMManager.getInstance().loginStatus
                != V2TIMManager.V2TIM_STATUS_LOGINED
                && V2TIMManager.getInstance().loginStatus
                != V2TIMManager.V2TIM_STATUS_LOGINING
            ) {
                BaseApplication.instance.loginIm(false)
            }
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    open fun initData() {}

    // Subclasses name their observer hooks in several ways; each runs once after initData.
    open fun observeChatData() {}
    open fun initObserve() {}
    open fun initObserver() {}

    open fun initListeners() {}

    open fun initTitleBar() {}
    open fun observeData() {}
    open fun bindObservers() {}
    open fun initListener() {}
    open fun bindListeners() {}
    open fun bindEvents() {}
    open fun loadData() {}
    open fun showUserProtocol() {}
    open fun onPostInit() {}

    /** The layout a subclass names for itself; the binding gives the content view. */
    open fun layoutId(): Int = 0

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * A system font scale such as 1.3 is reset to 1 and written back through updateConfiguration.
     * Later calls then see 1 and skip the update.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources.configuration.fontScale != 1f) {
            val configuration = resources.configuration
            //设置字体大小比例
            configuration.fontScale = 1f
            //微调字体大小时调用以下方法修改字体大小
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //第三方分享返回
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // When the callback reports success, true is posted on the "CHARGE_PAY_SUCCESS"
        // LiveEventBus channel.
        HonorManager.instance.onActivityResult(
            requestCode,
            resultCode,
            data,
            this
        ) { success: Boolean ->
            if (success) {
                LiveEventBus.get<Boolean>("CHARGE_PAY_SUCCESS").post(true)
            }
        }
    }

    fun showLoadingDialog() {
        // Each call replaces the stored reference, so an earlier dialog is no longer reachable
        // through loadingDialog.
        loadingDialog = LoadingDialog.show(this)
    }

    /**
     * createBinding calls inflateBinding, which calls createViewBinding. A subclass must override
     * one of them.
     */
    open fun createBinding(): T = inflateBinding()

    /** binding 的函数写法 */
    fun binding(): T = binding

    open fun inflateBinding(): T = createViewBinding()

    /**
     * This is the end of the factory chain, so a subclass that overrides none of the three fails
     * in onCreate with this message.
     */
    open fun createViewBinding(): T = throw IllegalStateException("${javaClass.simpleName} gives no binding")


}
