/*
 * Shows the settings screen as a list of rows and sends each row tap to a route, a web page, a
 * dialog or an account action. initView attaches one shared click listener to the rows. initData
 * starts an update check and asks the view model for version data. observeData reacts to logout
 * and cache-size changes from the view model. onResume re-reads the user's verification and gender
 * flags on every return, and logout and cache clearing both wait for a confirmation dialog before
 * doing any work.
 */
package com.garrovia.chat.mine.ui.setting.view

import android.view.View
import androidx.activity.viewModels
import androidx.core.view.forEach
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.dialog.UpdateDialog
import com.garrovia.chat.common.util.AppToast
import app.util.AppConfig
import databinding.SettingBinding
import app.user.AgreementNavigator
import app.user.LoginManager
import app.user.PhoneAuthLogin
import app.user.PhoneManager
import app.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources.AppResources
import router.ArouterNavigator
import util.CacheCleaner
import util.OnNonDoubleClickListener
import viewmodel.SettingViewModel

@Route(path = "/mine/setting")
class SettingActivity : BaseActivity<SettingBinding>() {

    /**
     * Obtained through the viewModels delegate, so it is scoped to this activity and kept across
     * configuration changes.
     */
    val viewModel by viewModels<SettingViewModel>()

    override fun layoutId(): Int = AppResources.layout.activity_setting
    override fun createBinding(): SettingBinding = SettingBinding.inflate(layoutInflater)

    /**
     * A single listener serves every row; the when compares the clicked view against each binding
     * row, and a view that matches no branch does nothing.
     */
    val onClickListener = object : OnNonDoubleClickListener() {
        override fun onNonDoubleClick(v: View?) {
            when (v) {
                binding.itemRealNameAuth -> {
                    // 实名认证
                    PhoneManager.getInstance().startCertification(this@SettingActivity)
                }

                binding.itemBindAccount -> { // 账户绑定
                    ArouterNavigator.navigate("/mine/bindAccount")
                }

                binding.itemChangePhone -> {// 更换号码
                    // Passes the activity's lifecycleScope, so any coroutine the call starts in
                    // that scope is cancelled when this activity is destroyed.
                    PhoneManager.getInstance().requireLoginAndSendCode(this@SettingActivity,
                        this@SettingActivity.lifecycleScope)
                }

                binding.itemBlackList -> {
                    ArouterNavigator.navigate("/mine/black")
                }

                binding.itemTeenagerMode -> {
                    ArouterNavigator.navigate("/mine/teenagerMode")
                }

                binding.itemAbout -> {
                    ArouterNavigator.navigate("/mine/about")
                }
                binding.itemRealHeader -> {//真实头像
                    ArouterNavigator.navigate("/user/realHeader")
                }

                binding.itemPermissionSetting -> {
                    // 权限开启
                    ArouterNavigator.navigate("/permission/setting/")
                }

                binding.itemPriceSetting -> {
                    // 消息推送
                    ArouterNavigator.navigate("/messgae/setting")
                }

                binding.itemPrivateSetting -> {
                    // 隐私设置
                    ArouterNavigator.navigate("/private/setting")
                }

                binding.itemLogout -> {
                    // 退出登录
                    showLogoutDialog()
                }

                binding.itemUserAgreement -> {
                    // 用户协议
                    AgreementNavigator.navigateTo(AppConfig.serviceAgreementUrl())
                }

                binding.itemCommonWordsSetting -> {
                    // 常用语
                    ArouterNavigator.navigate("/add/commonWords")
                }

                binding.itemCancelAccount -> {
                    // 注销账号
                    AgreementNavigator.openAccount()
                }

                binding.itemPrivacyPolicy -> {
                    AgreementNavigator.navigateTo(AppConfig.privacyUrl())
                }

                binding.itemChildrenPrivacy -> {
                    AgreementNavigator.navigateTo(AppConfig.childrenPrivacyUrl())
                }

                binding.itemClearCache -> {
                    //清除缓存
                    BaseDialog.show(this@SettingActivity,
                        "温馨提示",
                        "清除缓存不会删除你的聊天记录，请放心使用～",
                        isLeftCancel = true,
                        onRightClick = {
                            lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    // Inside withContext, this refers to the coroutine scope of
                                    // the IO block, not the activity.
                                    CacheCleaner.clearCache(this@SettingActivity, this)
                                }
                                AppToast.show("缓存清除成功")
                                viewModel.setCacheCleared(true)
                            }
                        })
                }

                binding.itemReportList -> {
                    AgreementNavigator.navigateTo(AppConfig.thirdPartyShareUrl())
                }
            }
        }
    }

    override fun initView() {

        // forEach visits only the direct children of binding.layout, so a row nested deeper gets
        // no click listener.
        binding.layout.forEach {
            it.setOnClickListener(onClickListener)
        }
        // Defaults to false when the launching intent carries no hasNewReport extra, leaving the
        // report row without a red dot.
        val newReport = intent.getBooleanExtra("hasNewReport", false)
        binding.itemReportList.setNewRed(newReport)
    }

    override fun initData() {
        // The lambda only marks the About row with a red dot when the update check invokes it.
        UpdateDialog.checkUpdateWithCallback(this) {
            binding.itemAbout.setNewRed(true)
        }
        viewModel.fetchVersion()
    }

    override fun observeData() {
        // Logout confirmation only calls viewModel.logout; the LoginManager.logout call happens
        // here, once logoutState reports a change.
        viewModel.logoutState.observeState(this) {
            onChange {
                LoginManager.logout()
            }
        }
        // The cache size arrives already formatted as a String and is shown as the clear-cache
        // row's content.
        viewModel.cacheSize.observe(this) { size: String ->
            binding.itemClearCache.content = size
        }
    }

    override fun onResume() {
        // Done in onResume rather than initView so that a verification finished on another screen
        // shows up when the user comes back.
        super.onResume()
        if (UserManager.getInstance().isRealNameVerified) {
            // A verified user sees rightType 2 with the verified text, and the row is disabled so
            // it cannot be tapped again. The else branch restores rightType 1, re-enables the row
            // and clears any stale text.
            binding.itemRealNameAuth.rightType = 2
            binding.itemRealNameAuth.content = getString(AppResources.string.verified)
            binding.itemRealNameAuth.isEnabled = false
        } else {
            binding.itemRealNameAuth.rightType = 1
            binding.itemRealNameAuth.isEnabled = true
            binding.itemRealNameAuth.content = ""
        }
        if (UserManager.getInstance().isRealPortraitVerified) {
            binding.itemRealHeader.rightType = 2
            binding.itemRealHeader.content = getString(AppResources.string.verified)
            binding.itemRealHeader.isEnabled = false
        } else {
            binding.itemRealHeader.rightType = 1
            binding.itemRealHeader.isEnabled = true
            binding.itemRealHeader.content = ""
        }
        // The price and report rows show only for male users, while the common words row shows
        // only for everyone else; each line reads isMale again.
        binding.itemPriceSetting.visibility = if (UserManager.getInstance().isMale) View.VISIBLE else View.GONE
        binding.itemCommonWordsSetting.visibility = if (UserManager.getInstance().isMale) View.GONE else View.VISIBLE
        binding.itemReportList.visibility = if (UserManager.getInstance().isMale) View.VISIBLE else View.GONE
    }

    /**
     * 点击退出登录
     */
    fun showLogoutDialog() {
        // The dialog is built inside the initAuthHelper callback, so it appears only once that
        // callback runs.
        PhoneAuthLogin().initAuthHelper(application) {
            BaseDialog.show(this@SettingActivity,
                getString(AppResources.string.logout_title),
                getString(AppResources.string.logout_content),
                confirmText = getString(AppResources.string.logout_button),
                onRightClick = {
                    viewModel.logout()
                })
        }
    }
}
