/*
 * Shows a centered update prompt for a VersionBean and starts the APK download from it. The
 * companion entry points either fetch version data through a new UpdateViewModel and pass the
 * result to one of its checks, or open the dialog directly through showDialog. Inside the dialog,
 * onCreate binds the layout, fills the text and wires the buttons. It also records in
 * isForceShowing whether a forced update is on screen, until onDismiss clears it. Update clicks go
 * to startUpdate, which either shows progress inline for a forced update or dismisses the dialog
 * and downloads in the background.
 */
package com.garrovia.chat.common.dialog

import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.net.entity.VersionBean
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.common.util.UpdateManager
import app.user.ActivityStack
import app.user.AgreementNavigator
import databinding.DialogUpdateBinding
import ext.dp2px
import extension.getScreenHeight
import extension.setNonDoubleClickListener
import com.weltario.zuiai.R
import storage.VersionPrefs
import app.chat.ui.UpdateViewModel

class UpdateDialog(
    val activity: ComponentActivity,
    val bean: VersionBean,
    val onNext: () -> Unit
) : CenterPopupView(activity) {

    companion object {
        /**
         * Set from bean.isForce in onCreate and reset to false in onDismiss. Because it lives in
         * the companion, every instance shares this one value.
         */
        var isForceShowing = false

        /**
         * 检测更新
         * @param activity 宿主Activity
         */
        fun show(
            activity: ComponentActivity,
            force: Boolean = false,
            onUpdate: (VersionBean) -> Unit = {},
            onNext: () -> Unit = {}
        ) {
            val versionViewModel = UpdateViewModel()
            versionViewModel.versionLiveData.observeState(activity) {
                onSuccess {
                    versionViewModel.checkVersion(activity, it, force, onUpdate, onNext)
                }
            }
            // The observer is attached before requestVersion so the response is delivered to it.
            // checkUpdate and checkUpdateWithCallback repeat this pattern and differ only in which
            // UpdateViewModel method receives the result.
            versionViewModel.requestVersion()
        }

        /**
         * 检查版本更新
         */
        fun checkUpdate(activity: ComponentActivity) {
            val versionViewModel = UpdateViewModel()
            versionViewModel.versionLiveData.observeState(activity) {
                onSuccess {
                    versionViewModel.showForceUpdate(
                        activity, it
                    )
                }
            }
            versionViewModel.requestVersion()
        }

        /**
         * 检查APP更新
         */
        fun checkUpdateWithCallback(
            activity: ComponentActivity,
            onUpdate: (VersionBean) -> Unit = {}
        ) {
            val versionViewModel = UpdateViewModel()
            versionViewModel.versionLiveData.observeState(activity) {
                onSuccess {
                    versionViewModel.notifyIfUpdatable(activity, it, onUpdate)
                }
            }
            versionViewModel.requestVersion()
        }

        /** 已拿到版本信息时直接弹出 */
        fun show(activity: ComponentActivity, bean: VersionBean, onNext: () -> Unit = {}) = showDialog(activity, bean, onNext)

        fun showDialog(activity: ComponentActivity, bean: VersionBean, onNext: () -> Unit = {}) {
            // Outside taps and back presses are disabled, so the dialog can only be closed through
            // its own buttons.
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(UpdateDialog(activity, bean, onNext))
                .show()
        }
    }

    lateinit var d: DialogUpdateBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_update

    override fun getMaxWidth(): Int {
        return context.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        // initBinding must run first, because bindContent and bindClicks both read the lateinit d.
        initBinding()
        bindContent()
        bindClicks()
        isForceShowing = bean.isForce
    }

    override fun onDismiss() {
        super.onDismiss()
        isForceShowing = false
    }

    fun bindContent() {
        d.tvTitle.text = bean.title
        d.tvVersion.text = bean.version + "版本"
        d.tvInfo.text = bean.info
        // 忽略此版本
        d.btnIgnore.isVisible = !bean.isForce
    }

    fun bindClicks() {
        // 取消
        d.btnExit.setNonDoubleClickListener { onCancelClick() }
        // 立即更新
        d.btnUpdate.setNonDoubleClickListener { onUpdateClick() }
        // 协议
        d.tvAgreement.setNonDoubleClickListener { onAgreementClick() }
        // 忽略此版本
        d.btnIgnore.setNonDoubleClickListener { onIgnoreClick() }
    }

    fun initBinding() {
        d = DialogUpdateBinding.bind(popupImplView)
        // 设置圆角背景
        d.container.setCornerRadius(context.dp2px(12f))
    }

    private fun onCancelClick() {
        dismiss()
        // Dismissing is enough for an optional update. A forced one also calls safeFinishAll on
        // the activity stack.
        if (bean.isForce) {
            ActivityStack.fragmentStack.safeFinishAll()
        }
    }

    private fun onUpdateClick() {
        // During a forced download startUpdate hides the update button, so showing btnExit keeps a
        // way to cancel, which goes through onCancelClick.
        if (bean.isForce) {
            // 退出程序按钮显示
            d.btnExit.isVisible = true
        }
        startUpdate(d, bean)
    }

    private fun onIgnoreClick() {
        // The version is stored through VersionPrefs before dismissing, and onNext then hands
        // control back to the caller.
        VersionPrefs.setIgnoredVersion(bean.version, false)
        dismiss()
        onNext()
    }

    private fun onAgreementClick() {
        AgreementNavigator.openAgreement()
    }

    /**
     * 开始下载、安装APK
     */
    fun startUpdate(binding: DialogUpdateBinding, bean: VersionBean) {
        // This stays a no-op for optional updates, so the background download reports no progress
        // to the dismissed dialog.
        var onProgress: (Float) -> Unit = {}
        // For a forced update, progress is capped at 100 and truncated to an integer. For example,
        // 104.5 shows 100 along with the completion text, and 57.9 shows 57.
        if (bean.isForce) {
            binding.updateButton.isVisible = false // 隐藏立即更新按钮
            binding.progressGroup.isVisible = true // 显示下载进度条
            // 下载进度
            onProgress = { progress ->
                binding.progressBar.progress = if (progress > 100f) 100 else progress.toInt()
                // 文本提示
                if (progress >= 100f) {
                    binding.progressTips.text = "下载完成，正在安装..."
                }
            }
        } else {
            // 不强制更新时，直接后台下载
            AppToast.show("后台下载中...")
            // The dialog is dismissed before the download starts. UpdateManager is built from the
            // activity, not from this dialog.
            dismiss()
        }

        UpdateManager(activity).apply {
            download(
                bean.version,
                bean.url
            ) { onProgress(it) }
        }
    }
}
