/*
 * Shows the signed-in user's avatar review result and lets them either replace their avatar or,
 * once approved, go on to the home page. The bean read from the intent drives refreshAuditUi, and
 * the auditState and avatarState observers update that same bean and the cached user info. A new
 * avatar flows from PhotoPicker through OssUploader into the view model, and its success triggers
 * a user refresh. Face verification can run through either the Alipay or the Tencent SDK, and
 * afterwards the certify id or the agreement number is submitted to the view model.
 */
package com.garrovia.chat.mine.ui.avatarcertificate.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.face.api.ZIMResponse
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.RealPeopleCertifyInfoResponse
import com.garrovia.chat.common.net.entity.VerifyResultBean
import com.garrovia.chat.common.util.AppToast
import com.lxj.xpopup.XPopup
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import databinding.AuthorizationResultBinding
import app.util.AppSettings
import app.util.PermissionHelper
import chat.logging.DebugLog
import app.user.AgreementNavigator
import app.user.AppRouter
import manager.CallState
import app.user.OssUploader
import app.user.PhotoPicker
import app.user.UserManager
import app.user.VideoCallNotificationManager
import com.weltario.zuiai.R
import viewmodel.AvatarCertifyViewModel
import extension.getColorRes
import extension.numberToPx
import extension.requestPermissions
import extension.setNonDoubleClickListener

/**
 * 授权验证页面
 */
@Deprecated("更换为腾讯认证，先废弃")
@Route(path = "/authorization/result")
class AuthorizationResultActivity : BaseActivity<AuthorizationResultBinding>() {

    val viewModel: AvatarCertifyViewModel by viewModels()
    /**
     * Null when the intent carries no INFO_KEY extra. Every check compares auditState with 1, so a
     * null bean is treated like an unapproved one.
     */
    var verifyResult: VerifyResultBean? = null
    /**
     * Set only by the auditState observer, never from the intent bean. onBackPressed reads it to
     * decide whether to skip the leave-confirmation dialog.
     */
    var auditPassed = false //上传头像后审核通过

    /**
     * Built on first use. Its results arrive through the forwarded onActivityResult and are
     * delivered on resultLiveData.
     */
    val mediaPicker by lazy { PhotoPicker() }

    override fun inflateBinding(): AuthorizationResultBinding =
        AuthorizationResultBinding.inflate(layoutInflater)

    override fun initView() {
        verifyResult = intent.getParcelableExtra("INFO_KEY")
        // 显示用户头像
        binding.ivAvatar.loadImage(UserManager.getInstance().getUserInfo()?.avatar)
        // Sets the title, the button label and the hint from the bean read above.
        refreshAuditUi()
    }

    override fun bindListeners() {
        binding.titleBar.setIvBackClick {
            onBackPressed()
        }

        binding.btnUpload.setNonDoubleClickListener {
            // Uses the same test as refreshAuditUi, so the button label and its action stay in
            // step. With state 1 it opens the home page; otherwise it opens the camera picker with
            // compression.
            if (verifyResult?.auditState == 1) {
                AppRouter.openHomePage(12)
            } else {
                mediaPicker.launchFromActivity(
                    activity = this,
                    openCamera = true,
                    compress = true,
                )
            }
        }

        // Marks both the local flag and the bean as approved before redrawing. The upload button
        // then switches to navigation, and back press no longer asks for confirmation.
        viewModel.auditState.observeState(this) {
            onChange {
                auditPassed = true
                verifyResult?.auditState = 1
                refreshAuditUi()
            }
        }

        // Final step of the avatar chain: once updateAvatar succeeds, the cached user info is
        // reloaded through the view model.
        viewModel.avatarState.observeState(this) {
            onChange {
                AppToast.show("头像更换成功")
                viewModel.refreshUserInfo()
            }
        }

        // Uses only the first picked item and assumes the list is non-empty. The compressed file
        // is shown locally at once, then uploaded under the "avatar" key, and the callback value
        // is passed to updateAvatar.
        mediaPicker.resultLiveData.observe(this) { result ->
            binding.ivAvatar.loadImage(result.list[0].compressPath)
            OssUploader.upload(this, "avatar", result.list[0].compressPath) {
                viewModel.updateAvatar(it)
            }
        }
    }

    /**
     * Besides updating the views, writes avatarStatus into the cached user info, 1 when approved
     * and 0 otherwise, so the cached state matches this page.
     */
    private fun refreshAuditUi() {
        if (verifyResult?.auditState == 1) {
            UserManager.getInstance().getUserInfo()?.avatarStatus = 1
            //审核通过，显示审核通过的状态
            binding.titleBar.setTitle(getString(R.string.authorization_unlock_success))
            binding.ivAuditStatus.visibility = View.VISIBLE
            binding.layoutAuditPassed.visibility = View.VISIBLE
            binding.btnUpload.text = getString(R.string.certify_immediate_matching)
            binding.layoutPrivilege.visibility = View.GONE
            binding.tvContactHint.visibility = View.GONE
        } else{
            UserManager.getInstance().getUserInfo()?.avatarStatus = 0
            //未审核通过
            binding.titleBar.setTitle(getString(R.string.auth_verify_title))
            // The contact hint is styled only in this branch; the approved branch hides it
            // instead.
            setupContactSpan()
        }
    }

    fun setupContactSpan() {
        val fullText = getString(R.string.change_avatar_privilege_hint)
        val linkText = "联系客服"
        // The resource must contain the link text, because start goes straight into setSpan. For
        // example, if the text begins at index 10, the span covers indexes 10 to 14, which is four
        // characters.
        val start = fullText.indexOf(linkText)
        val spannable = SpannableStringBuilder(fullText)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AgreementNavigator.openCustomerService()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // Only the link text gets size 14 passed through numberToPx, bold, underline and
                // the app color; the rest of the TextView keeps its own style.
                ds.textSize = 14.numberToPx().toFloat()
                ds.color = getColorRes(this@AuthorizationResultActivity, R.color.app_color)
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvContactHint.text = spannable
        // Without this movement method the ClickableSpan receives no taps, so the customer-service
        // link would do nothing.
        binding.tvContactHint.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker depends on this forwarding to receive its camera or gallery result.
        mediaPicker.onActivityResult(requestCode, resultCode, data)
    }

    fun requestCameraPermission() {
        val permissions = com.hjq.permissions.XXPermissions.with(this).permission(android.Manifest.permission.CAMERA)
        // When permission is granted, the Alipay flow starts directly. When it is refused, a
        // dialog offers to open the app settings.
        requestPermissions(permissions) { _, allGranted ->
            if (allGranted) {
                startFaceVerify()
            } else {
                showPermissionDialog(getString(R.string.request_camera_refuse_hint), R.drawable.ic_permission_camera)
            }
        }
        PermissionHelper.requestPermission(this, android.Manifest.permission.CAMERA)
    }

    fun startFaceVerify() {
        // Privacy mode stays on until either the SDK callback or onDestroy resets it.
        UserManager.getInstance().isPrivacyMode = true
        CallState.prepareForVerify(this)
        VideoCallNotificationManager.dismissOverlayFor(this)
        //启动活体验证
        val pa = ZIMFacadeBuilder.create(this)
        //启动刷脸，取回刷脸的最终结果
        pa.verify(verifyResult?.certifyId, true, null) { response: ZIMResponse? ->
            UserManager.getInstance().isPrivacyMode = false
            //刷脸成功与否，都需要向服务端发送认证
            if ((1000 == response!!.code)) {
                // Both outcomes submit the same certify id, so the response code only changes the
                // log line. Nothing is submitted when the bean or its id is null.
                DebugLog.error("AliyunFace", "认证成功。")
                verifyResult?.certifyId?.let { viewModel.submitCertifyId(it) }
            } else {
                DebugLog.error("AliyunFace", "认证失败。")
                verifyResult?.certifyId?.let { viewModel.submitCertifyId(it) }
            }
            true
        }
    }

    fun startTencentFaceVerify(realPeopleCertifyInfoResponse: RealPeopleCertifyInfoResponse?) {
        val bundle = Bundle()
        val inputData = WbCloudFaceVerifySdk.InputData(
            realPeopleCertifyInfoResponse?.faceId,
            realPeopleCertifyInfoResponse?.agreementNo,
            realPeopleCertifyInfoResponse?.openApiAppId,
            realPeopleCertifyInfoResponse?.openApiAppVersion,
            realPeopleCertifyInfoResponse?.openApiNonce,
            realPeopleCertifyInfoResponse?.openApiUserId,
            realPeopleCertifyInfoResponse?.openApiSign,
            FaceVerifyStatus.Mode.GRADE,
            realPeopleCertifyInfoResponse?.keyLicence
        )
        // The SDK reads its parameters from these bundle keys, and SDK logging is switched off.
        bundle.putSerializable("inputData", inputData)//传入必要参数
        bundle.putBoolean("isEnableLog", false)
        // The face check is started only from onLoginSuccess. release is called both after the
        // verify result and after a login failure.
        WbCloudFaceVerifySdk.getInstance()
            .initSdk(this, bundle, object : WbCloudFaceVerifyLoginListener {
                // The agreement number is submitted whatever the verify result says, falling back
                // to an empty string when the response is null.
                override fun onLoginSuccess() {
                    //初始化成功后再启动sdk
                    WbCloudFaceVerifySdk.getInstance()
                        .startWbFaceVerifySdk(this@AuthorizationResultActivity) { wbFaceVerifyResult ->
                            viewModel.submitAgreementNo(realPeopleCertifyInfoResponse?.agreementNo ?: "")
                            WbCloudFaceVerifySdk.getInstance().release()
                        }
                }
                override fun onLoginFailed(wbFaceError: WbFaceError?) {
                    // String?.equals accepts null, so a null error or domain falls through to the
                    // generic login-failure toast.
                    if (wbFaceError?.domain.equals("WBFaceErrorDomainParams")) {
                        AppToast.show("传入参数有误！" + wbFaceError?.desc)
                    } else {
                        //其他登录错误
                        AppToast.show("登录刷脸sdk失败！" + wbFaceError?.desc)
                    }
                    WbCloudFaceVerifySdk.getInstance().release()
                }
            })
    }

    private fun showPermissionDialog(content:String, iconRes:Int) {
        val dialog = BasePermissionRefusedDialog(
            context = this, content, iconRes,
            onGoSettingClick = {
                AppSettings.openAppSettings(this)
            }
        )
        XPopup.Builder(this).asCustom(dialog).show()
    }

    override fun onDestroy() {
        // 确保离开页面时恢复
        UserManager.getInstance().isPrivacyMode = false
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (auditPassed) {
            //已经审核通过的，不需要退出提示
            finish()
        } else{
            val title = ""
            val msg = getString(R.string.give_up_privilege_hint)
            val cancelLabel = getString(R.string.quit)
            val confirmLabel = getString(R.string.i_want_privilege)
            // The title is empty. The left button leaves the page, and the right button only
            // closes the dialog and keeps the user here.
            BaseDialog.showConfirmDialog(this, title, msg, cancelLabel, confirmLabel,
                onLeftClick = {finish()},
                onRightClick = {})
        }
    }
}
