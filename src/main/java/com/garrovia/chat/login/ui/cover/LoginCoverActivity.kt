/*
 * Shows the login cover screen and sends its three login buttons through one shared flow: an
 * environment check that can block login, protocol consent given by the checkbox or a dialog, then
 * runAfterProtocolCheck, which fetches app config, may ask for the phone-state permission, runs
 * post-consent init and then the chosen login action. Third-party auth results arrive as
 * LiveEventBus events and go to ThirdLoginViewModel, whose loginResult is watched by a forever
 * observer that logs the user in. That observer is added in bindListeners and must be removed in
 * onDestroy. onStart and config callbacks show or hide extra login entries based on a stored mode
 * and config flags.
 */
package com.garrovia.chat.login.ui.cover

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.dialog.UpdateDialog
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.LoginResponse
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.login.ui.dialog.LoginProtocolDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import cover.CoverViewModel
import app.databinding.SelectableListItemBinding
import extension.requestPermissions
import extension.setNonDoubleClickListener
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import login.ThirdLoginViewModel
import com.hjq.permissions.XXPermissions as PermissionRequester
import com.weltario.zuiai.R
import sdk.SdkInitializer
import app.tracking.LogSwitch
import app.user.CommonConfigManager
import user.CustomerServiceHelper
import app.user.LoginManager
import app.user.UserManager
import app.util.AppEnvChecker
import app.util.MmkvUtil as KeyValueStore
import util.PermissionTracker

/**
 * 登录
 */
@Route(path = "/login/loginCover")
class LoginCoverActivity : BaseActivity<SelectableListItemBinding>() {

    /**
     * Activity-scoped through the viewModels delegate, so it is created on first use and kept
     * across configuration changes.
     */
    val coverViewModel by viewModels<CoverViewModel>()

    val wechatLoginViewModel by viewModels<ThirdLoginViewModel>()

    /**
     * Registered with observeForever, so it ignores the lifecycle and keeps a reference to this
     * activity until onDestroy removes it.
     */
    private val loginResponseObserver = Observer<ApiResponse<LoginResponse>> { response ->
        if (response.isSuccess) {
            // Login happens whenever data is present, whatever its punishment state; the check
            // below only decides whether event 50 is sent.
            response.data?.let { LoginManager.login(this@LoginCoverActivity, it) }
            // If data is null, null is not equal to 0, so no event is sent.
            if (response.data?.isPunished == 0) {//0 正常状态
                RemoteLog.pushEvent(50, value = "1")
            }
        } else {
            RemoteLog.pushEvent(18, response.msg, value = "1")
        }
    }

    /**
     * 按钮监听
     */
    override fun bindListeners() {
        // All three login buttons start with the same check: if it passes, the customer-service
        // entry is shown, a toast appears and no login starts.
        binding.sideText.setNonDoubleClickListener {//手机号登录
            if(AppEnvChecker.canShowScript(this,true)){
                binding.contentLayout.visibility = View.VISIBLE
                AppToast.show("暂不允许登录，请联系客服")
                return@setNonDoubleClickListener
            }
            RemoteLog.pushEvent(8)
            LogManager.log(LogType.login, "LoginCover-->phoneLogin")
            LogSwitch.validateContent("phone_click")//手机号登录埋点
            if (binding.checkBox.isChecked) {
                BaseApplication.getInstance().setLoginStep(6)
                // With the box already ticked, consent is implied and the step is set without a
                // dialog.
                runAfterProtocolCheck {//直接执行
                    wechatLoginViewModel.release()
                }
            } else {
                // This button uses BaseDialog with the login_protocol string, while the other two
                // use LoginProtocolDialog.
                BaseDialog.show(
                    this,
                    "",
                    getString(R.string.login_protocol),
                    confirmText = "确认",
                    onConfirm = {//先弹窗再执行
                        BaseApplication.getInstance().setLoginStep(6)
                        runAfterProtocolCheck {
                            wechatLoginViewModel.release()
                        }
                    }
                )
                LogSwitch.validateContent("phonepage_permission_exposure")//底部弹窗曝光埋点
            }
        }

        binding.mainText.setNonDoubleClickListener {//快速登录
            if(AppEnvChecker.canShowScript(this,true)){
                binding.contentLayout.visibility = View.VISIBLE
                AppToast.show("暂不允许登录，请联系客服")
                return@setNonDoubleClickListener
            }
            RemoteLog.pushEvent(8)
            LogManager.log(LogType.login, "LoginCover-->phoneLogin")
            LogSwitch.validateContent("phone_click")//快速登录埋点
            if (binding.checkBox.isChecked) {
                BaseApplication.getInstance().setLoginStep(6)
                runAfterProtocolCheck {//直接执行
                    // The checkbox is read when the action runs, which can be after the permission
                    // callback, not when the button was tapped.
                    coverViewModel.phoneLogin(this, binding.checkBox.isChecked)
                }
            } else {
                LoginProtocolDialog.show(this) {//先弹窗再执行
                    BaseApplication.getInstance().setLoginStep(6)
                    runAfterProtocolCheck {
                        coverViewModel.phoneLogin(this, binding.checkBox.isChecked)
                    }
                }
                LogSwitch.validateContent("phonepage_permission_exposure")//底部弹窗曝光埋点
            }
        }

        binding.startIcon.setNonDoubleClickListener {//点击微信登录
            if(AppEnvChecker.canShowScript(this,true)){
                binding.contentLayout.visibility = View.VISIBLE
                AppToast.show("暂不允许登录，请联系客服")
                return@setNonDoubleClickListener
            }
            RemoteLog.pushEvent(6)
            LogManager.log(LogType.login, "LoginCover-->wechatLogin")
            LogSwitch.validateContent("wechat_click")//微信登录埋点
            if (binding.checkBox.isChecked) {
                BaseApplication.getInstance().setLoginStep(6)
                runAfterProtocolCheck {
                    wechatLoginViewModel.startWechatAuth()
                }
            } else {
                LoginProtocolDialog.show(this) {//先弹窗再执行
                    BaseApplication.getInstance().setLoginStep(6)
                    runAfterProtocolCheck {
                        wechatLoginViewModel.startWechatAuth()
                    }
                }
            }
        }

        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->//通过微信登录页面底部勾选框帮助页面按钮
            if(isChecked && buttonView.isPressed){
                LogSwitch.validateContent("wechat_bottompermission_click")//微信登录页面底部勾选框
            }
            // Sent on every change, with value "true" or "false".
            RemoteLog.pushEvent(3, value = isChecked.toString())
        }
        wechatLoginViewModel.loginResult.observeForever(loginResponseObserver)

        // Bound to this activity's lifecycle, unlike the forever observer above, so no manual
        // removal is needed.
        LiveEventBus.get<BaseResp>("EVENT_WX_LOGIN").observe(this) {
            wechatLoginViewModel.handleAuthResponse(it)
        }
        // Sets the starting visibility; the blocked-login branches above can later make it
        // visible.
        binding.contentLayout.visibility = if (CommonConfigManager.isDomainRefreshNeeded()) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs, so the keyboard stays hidden when the screen opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onCreate(savedInstanceState)
        LogSwitch.validateContent("wechatpage_exposure")//微信登录界曝光埋点
    }


    override fun onDestroy() {
        super.onDestroy()
        // Without this removal the forever observer would keep the destroyed activity alive.
        wechatLoginViewModel.loginResult.removeObserver(loginResponseObserver)
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start. With the default 0, or any value other than 1, 3 or 5, nothing
        // changes; for example, a stored 3 only makes subText visible.
        when (KeyValueStore.getInt(
            "LOGIN_MODE_KEY",
            0
        )) {
            1 -> {
                binding.extraText.visibility = View.VISIBLE
            }

            3 -> {
                binding.subText.visibility = View.VISIBLE
            }

            5 -> {
                CommonConfigManager.fetchAppConfig { config ->
                    binding.endIcon.visibility = if (config.isShowHonorLogin) View.VISIBLE else View.GONE
                }

            }
        }
    }

    /**
     * 初始化UE
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarDarkIcon(true)
            .statusBarDarkFont(true, 0f)
            .init()
    }

    /**
     * 初始化View
     */
    override fun initView() {
        // Resets the loaded flag each time this screen is built.
        UserManager.getInstance().isUserInfoLoaded = false
        binding.contentLayout.setOnClickListener {
            CustomerServiceHelper.open()
        }
    }

    /**
     * 弹出协议弹框
     */
    override fun showUserProtocol() {
        RemoteLog.pushEvent(2)
        // The callback runs only after the protocol dialog finishes. coverViewModel.bind below
        // does not wait for it and runs at once.
        UserProtocolDialog.showIfNeeded(this) {
            CommonConfigManager.fetchAppConfig { config ->
                binding.sideText.visibility = if (config.isShowHonorLogin) View.VISIBLE else View.GONE
            }
            UpdateDialog.show(this)
        }
        coverViewModel.bind(binding)

    }

    /**
     * The caller sets the login step before calling this. initAfterAgree always runs before
     * action, and SdkInitializer.init runs after it with an empty callback.
     */
    fun runAfterProtocolCheck(action: () -> Unit = {}) {
        CommonConfigManager.fetchAppConfig { config ->
            if (config.amode == 2) {
                BaseApplication.getInstance().initAfterAgree()
                action()
                SdkInitializer.init(applicationContext as Application) {
                }
            } else {
                val permissions = PermissionRequester.with(this).permission(Manifest.permission.READ_PHONE_STATE)
                // The callback ignores both of its arguments, so the same steps run whatever
                // result is reported.
                requestPermissions(permissions) { _, _ ->
                    BaseApplication.getInstance().initAfterAgree()
                    action()
                    SdkInitializer.init(applicationContext as Application) {//初始化
                    }
                }
                // Called right after the request is made, without waiting for its result.
                PermissionTracker.track(this, Manifest.permission.READ_PHONE_STATE)//权限埋点
            }
        }
    }

    /**
     * Supplies the binding that the base class uses as this screen's layout.
     */
    override fun inflateBinding(): SelectableListItemBinding =
        SelectableListItemBinding.inflate(layoutInflater)
}
