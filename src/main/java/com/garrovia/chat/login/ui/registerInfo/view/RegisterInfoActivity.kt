/*
 * Collects a newly signed-in user's profile and submits it through RegisterInfoViewModel:
 * nickname, avatar, gender, birthday, invite code, and a phone number and code when binding is
 * forced. initView reads the LoginResponse from the intent, fills the form from it, and asks for a
 * random nickname when fields are missing. initObserve feeds view-model results back into the
 * fields and keeps the submit button in step with the nickname text. Avatars, whether picked in
 * the gallery or published by the view model, go through OssUploader, and the returned remote path
 * in avatarUrl is what gets submitted. Each gender switch saves the current nickname and avatar,
 * and restoreFormState then decides what to restore or clear before submit is allowed.
 */
package com.garrovia.chat.login.ui.registerInfo.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.lxj.xpopup.XPopup
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.dialog.BirthdayDialog
import com.garrovia.chat.common.extension.setCornerRadius as setRoundRadius
import com.garrovia.chat.common.extension.show
import com.garrovia.chat.common.http.entity.HttpError
import com.garrovia.chat.common.net.entity.LoginResponse
import com.garrovia.chat.common.net.entity.RandomNickname
import com.garrovia.chat.common.util.AppToast
import app.databinding.LoginFormBinding2
import app.startup.EnvConfig as AppEnv
import extensions.dip2px
import extension.dpToPx
import extension.requestPermissions as requestWith
import extension.setNonDoubleClickListener
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import image.ImageLoader
import image.ImageLoaderEngine
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import app.user.CommonConfigManager
import app.user.LoginManager
import app.user.OssUploader
import app.user.DialogHelper as PunishDialogHelper
import com.weltario.zuiai.R
import app.tracking.LogSwitch
import util.ClickHelper
import util.KeyboardHelper
import util.PermissionTipHelper
import util.SoftInputHelper
import register.info.RegisterInfoViewModel
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 用户信息完善页
 */
@Route(path = "/login/info")
class RegisterInfoActivity : BaseActivity<LoginFormBinding2>(), View.OnClickListener {

    private companion object {
        /**
         * Request code passed to PictureSelector.forResult; onActivityResult only handles results
         * carrying this code.
         */
        const val RC_ALBUM = 909
    }

    private val viewModel: RegisterInfoViewModel by viewModels()

    /**
     * Last random-nickname result; restoreFormState compares saved values against it and treats
     * null as "no random data loaded".
     */
    private var randomNickname: RandomNickname? = null
    private var loginResponse: LoginResponse? = null
    private var bindPhoneRequired = false
    /**
     * Remote avatar value returned by OssUploader (or the random avatar); this, not avatarPath, is
     * sent on submit. It is reset to empty when an upload fails.
     */
    private var avatarUrl = ""
    /**
     * 1 is the choice selected by agreeCheckBox (male icon), 2 the one selected by passwordToggle;
     * it is sent to the server as "1" or "2".
     */
    private var gender = 1
    private var nickname = ""
    private var birthday = ""
    /**
     * Local or display path of the current avatar, used for preview and as the upload source; it
     * is separate from avatarUrl.
     */
    private var avatarPath = ""
    private var maleNickname = ""   // 切换到女性前男性填写的昵称
    private var maleAvatar = ""     // 切换到女性前男性的头像
    private var femaleNickname = "" // 切换到男性前女性填写的昵称
    private var femaleAvatar = ""   // 切换到男性前女性的头像
    /**
     * Ensures only the first random-nickname result can set the avatar; later results (tapping the
     * nickname refresh) change only the nickname.
     */
    private var firstLoad = true
    private var randomAvatar = ""
    /**
     * Display URL paired with randomAvatar: randomAvatar is what gets submitted, while this one is
     * what the image view loads.
     */
    private var fullPathAvatar = ""

    override fun initImmersionBar() {
        ImmersionBar.with(this).navigationBarDarkIcon(true).statusBarDarkFont(true, 0f).init()
    }

    override fun createViewBinding(): LoginFormBinding2 {
        return LoginFormBinding2.inflate(layoutInflater)
    }

    override fun initView() {
        LogSwitch.validateContent("informationpage_exposure")
        // Can be null when the activity is opened without the extra; fillUserInfo then falls back
        // to a random nickname, and submit success does nothing because there is no response to
        // update.
        loginResponse = intent.getParcelableExtra<LoginResponse>("INFO_KEY")
        binding.accountInput.setIconStyle(R.mipmap.ic_nickname_male, 1)
        // The birthday must be set before any submit, because gender 2 rejects an empty birthday.
        setDefaultBirthday()
        fillUserInfo()
        binding.avatarImage.setOnClickListener(this)
        binding.agreeCheckBox.setOnClickListener(this)
        binding.passwordToggle.setOnClickListener(this)
        binding.linkText.setOnClickListener(this)
        binding.submitText.setOnClickListener(this)
        binding.logoImage.setOnClickListener(this)
        binding.avatarImage.setRoundRadius(dip2px(this, 42f))
        // Runs once with gender 1 here; restoreFormState repeats it after every gender switch,
        // since visibility depends on gender.
        updateBindPhoneVisibility()
    }

    override fun initObserve() {
        binding.accountInput.setOnNoClearViewClick {
            // Tapping the nickname field's non-clear area asks for a new random nickname; the
            // result arrives in the randomNicknameResult observer below.
            viewModel.loadRandomNickname()
        }
        binding.accountInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Stores the trimmed text, while updateSubmitButton checks the untrimmed field, so
                // a nickname of only spaces still enables the button.
                nickname = s.toString().trim()
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon (logoImage) is only shown while the invite-code field has
                // non-blank text; tapping it empties the field in onClick.
                binding.logoImage.visibility =
                    if (s.toString().trim().isNotEmpty()) View.VISIBLE else View.GONE
                binding.passwordInput.typeface = if (s.toString().trim().isNotEmpty()) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewModel.randomNicknameResult.observeState(this) {
            onSuccess { result ->
                randomNickname = result
                // Only the first result may set the avatar, and only when the login response had
                // no avatar, so a third-party avatar is never replaced by a random one.
                if (firstLoad) {
                    firstLoad = false
                    if (loginResponse?.avatar.isNullOrEmpty()) {
                        randomAvatar = result.avatar
                        fullPathAvatar = result.fullPathAvatar
                        avatarUrl = result.avatar
                        binding.avatarImage.show(result.fullPathAvatar, 42.dpToPx()) {
                            placeholder(R.drawable.shape_f1f1f1_8)
                        }
                    }
                }
                nickname = result.nickname
                // setText also fires the nickname TextWatcher, which stores the trimmed text again
                // and re-evaluates the submit button.
                binding.accountInput.setText(result.nickname)
                updateSubmitButton()
            }
        }

        // 选好本地头像后上传
        viewModel.avatarPath.observe(this) {
            // Whenever the view model publishes a local avatar path, it is uploaded at once; an
            // empty returned path counts as failure and goes to avatarUploadFail.
            avatarPath = it
            lifecycleScope.launch(Dispatchers.Main) {
                OssUploader.upload(
                    this@RegisterInfoActivity,
                    "avatar",
                    avatarPath
                ) { path ->
                    if (path.isEmpty()) {
                        viewModel.avatarUploadFail.value = path
                    } else {
                        viewModel.avatarUploadSuccess.value = path
                    }
                }
            }
        }
        viewModel.avatarUploadFail.observe(this) {
            // Clearing avatarUrl means gender 2 fails the avatar check on submit in non-release
            // builds until a new upload succeeds.
            avatarUrl = ""
        }

        viewModel.avatarUploadSuccess.observe(this) {
            avatarUrl = it
            updateSubmitButton()
        }

        viewModel.userInfoResult.observeState(this) {
            onSuccess {
                // With a null loginResponse the successful result is dropped and no login happens.
                loginResponse?.let { resp ->
                    resp.baseInfo = it
                    // Marks the user as no longer new before the response is handed to
                    // LoginManager.login.
                    resp.isnew = 0
                    LoginManager.login(this@RegisterInfoActivity, resp, true)
                }
            }
            onError { code, msg ->
                when (code) {
                    HttpError.VIEW_ERROR.code -> {
                        AppToast.show(msg)
                    }
                    HttpError.VIEW_INPUT_ERROR.code -> {
                        AppToast.show(msg)
                    }
                }
            }
        }

        viewModel.codeResult.observeState(this) {
            onSuccess {
                // When isPunished is 0 the code was sent: the countdown starts with the server's
                // value and the code field gets the keyboard. Any other value shows the punishment
                // dialog and no countdown.
                if (it.isPunished == 0) {
                    AppToast.show("验证码已发送")
                    binding.countDownText.start(it.countDown)
                    SoftInputHelper.showSoftInput(binding.codeInput)
                } else {
                    PunishDialogHelper.showPunishDialog(this@RegisterInfoActivity, it.punishData)
                }
            }
        }
    }

    override fun initData() {
        RemoteLog.pushEvent(19)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Hides the keyboard on every touch before the normal dispatch, so tapping outside an
        // input closes it.
        KeyboardHelper.hideOnTouch(this)
        return super.dispatchTouchEvent(ev)
    }

    /*用登录返回的个人信息填充页面*/
    private fun fillUserInfo() {
        val cache = loginResponse
        if (cache != null) {
            // Each non-null field from the login response fills its input; the invite code
            // pre-fills passwordInput.
            cache.nickname?.let { name ->
                nickname = name
                binding.accountInput.setText(nickname)
            }
            if (!cache.avatar.isNullOrEmpty()) {
                avatarPath = cache.avatar.toString()
                binding.avatarImage.show(avatarPath, 42.dpToPx()) {
                    placeholder(R.mipmap.ic_register_photo_bg)
                }
                // The view model is given the third-party avatar path; a local path it later
                // publishes on avatarPath triggers the upload observer.
                viewModel.downloadThirdLoginAvatar(this, avatarPath)
            }
            cache.inviteCode?.let {
                binding.passwordInput.setText(it)
            }
            when {
                cache.avatar.isNullOrEmpty() -> viewModel.loadRandomNickname()
                cache.nickname.isNullOrEmpty() -> viewModel.loadRandomNickname()
            }
            // The send-code click is only wired when a login response exists, because phone
            // binding depends on its loginType.
            binding.countDownText.setNonDoubleClickListener {
                onVerifyCodeClick()
            }
        } else {
            viewModel.loadRandomNickname()
        }
    }

    private fun onVerifyCodeClick() {
        RemoteLog.pushEvent(10)
        LogManager.log(LogType.login, "PhoneLogin-->verificationcode_click")
        LogSwitch.validateContent("phonepage_verificationcode_click")
        val phone = binding.phoneInput.text?.toString()
        // Null, empty and blank phone input all show the prompt instead of sending.
        if (!phone.isNullOrBlank()) {
            viewModel.sendVerifyCode(phone)
        } else {
            AppToast.show("请输入手机号")
        }
    }

    override fun onClick(view: View?) {
        // When ClickHelper reports a fast repeat click, every view handled below ignores it.
        if (ClickHelper.isFastClick()) {
            return
        }
        when {
            view === binding.avatarImage -> {
                RemoteLog.pushEvent(20)
                requestPermissions()
            }

            view === binding.agreeCheckBox -> {
                if (gender != 1) {
                    // Selecting gender 1 enables submit here, but updateSubmitButton at the end
                    // recomputes it from the nickname text.
                    binding.submitText.isEnabled = true
                    binding.agreeCheckBox.isChecked = true
                    binding.agreeCheckBox.typeface = Typeface.DEFAULT_BOLD
                    binding.passwordToggle.typeface = Typeface.DEFAULT
                    binding.passwordToggle.isChecked = false
                    gender = 1
                    // Before switching, the current avatar and nickname are saved under the
                    // outgoing gender so restoreFormState can decide what to restore.
                    femaleAvatar = avatarUrl
                    femaleNickname = binding.accountInput.text.toString()
                    restoreFormState()
                    updateSubmitButton()
                }
            }

            view === binding.passwordToggle -> {
                val config = CommonConfigManager.getCachedAppConfig()
                // When the cached config sets disableWomanReg to 1, gender 2 cannot be chosen; a
                // null config allows it.
                if (config?.disableWomanReg == 1) {
                    AppToast.show("暂不支持该方式")
                    return
                }

                if (gender != 2) {
                    // Submit starts disabled for gender 2; updateSubmitButton below enables it
                    // again if the nickname field still has text.
                    binding.submitText.isEnabled = false
                    binding.agreeCheckBox.isChecked = false
                    binding.agreeCheckBox.typeface = Typeface.DEFAULT
                    binding.passwordToggle.typeface = Typeface.DEFAULT_BOLD
                    binding.passwordToggle.isChecked = true
                    gender = 2
                    maleAvatar = avatarUrl
                    maleNickname = binding.accountInput.text.toString()
                    restoreFormState()
                    updateSubmitButton()
                }
            }

            view === binding.linkText -> showBirthdayPicker()
            view === binding.logoImage -> {
                // 邀请码清空
                binding.passwordInput.setText("")
                updateSubmitButton()
            }

            view === binding.submitText -> {
                RemoteLog.pushEvent(26)
                // 需要绑定手机号时校验手机号和验证码
                if (bindPhoneRequired) {
                    if (binding.phoneInput.text.toString().isEmpty()) {
                        AppToast.show("请输入手机号")
                        return
                    }
                    if (binding.codeInput.text.toString().isEmpty()) {
                        AppToast.show("请输入验证码")
                        return
                    }
                }
                when (gender) {
                    2 -> {
                        // The avatar is only required in non-release builds; release builds skip
                        // straight to the nickname check.
                        if (!AppEnv.isRelease() && avatarUrl.isEmpty()) {
                            AppToast.show("未上传头像")
                            return
                        }
                        if (binding.accountInput.text.toString().isEmpty()) {
                            AppToast.show("未填写昵称")
                            return
                        }
                        if (birthday.isEmpty()) {
                            AppToast.show("未选择生日")
                            return
                        }
                        submitRegister()
                    }

                    else -> {
                        submitRegister()
                    }
                }
            }
        }
    }

    private fun requestPermissions() {
        val permissionRequest = XXPermissions.with(this)
            .permission(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        // On full grant the gallery opens; on denial the explanation dialog only appears in
        // non-release builds.
        permissionRequest.requestWith { _, allGranted ->
            if (allGranted) {
                RemoteLog.pushEvent(22)
                openGallery()
            } else {
                RemoteLog.pushEvent(21)
                if (!AppEnv.isRelease()) {
                    val reason = getString(R.string.refuse_photo_permission_hint)
                    showPermissionDialog(reason, R.mipmap.ic_permission_photo)
                }
            }
        }
        // The tip is shown right after the permission request is issued, covering the period while
        // the system prompt is open.
        PermissionTipHelper.show(
            this,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun showPermissionDialog(reason: String, icon: Int) {
        XPopup.Builder(this)
            .asCustom(BasePermissionRefusedDialog(this, reason, icon))
            .show()
    }

    /**
     * 提交注册
     */
    private fun submitRegister() {
        LogSwitch.validateContent("informationpage_okclick")
        // The argument order follows the inline labels; the invite code is read from passwordInput
        // and the nickname from the field text, not the trimmed nickname.
        viewModel.editForNewUser(
            binding.accountInput.text.toString(),     // 昵称
            avatarUrl,                              // 头像
            gender.toString(),                      // 性别
            birthday,                               // 生日
            binding.passwordInput.text.toString(),   // 邀请码
            binding.phoneInput.text.toString(),        // 手机号码
            binding.codeInput.text.toString(),       // 验证码
        )
    }

    @SuppressLint("SetTextI18n")
    private fun setDefaultBirthday() {
        val calendar = Calendar.getInstance()
        // The default birthday uses year minus 30, the current month padded to two digits, and
        // always day "01". For example, in month 3 of year Y the result is "(Y-30)-03-01".
        val year = calendar[Calendar.YEAR] - 30
        val month = calendar[Calendar.MONTH] + 1
        val date = calendar[Calendar.DAY_OF_MONTH]
        var monthStr = month.toString()
        var dateStr = date.toString()
        if (month < 10) monthStr = "0$month"
        birthday = year.toString() + "-" + monthStr + "-" + "0" + 1
        binding.linkText.text = birthday
    }

    @SuppressLint("SetTextI18n")
    private fun showBirthdayPicker() {
        XPopup.Builder(this)
            .asCustom(
                BirthdayDialog(this, binding.linkText.text.toString().trim(), { birYear, birMonth, birDay ->
                    val month = String.format("%02d", birMonth)
                    val day = String.format("%02d", birDay)
                    birthday = "$birYear-$month-$day"
                    binding.linkText.text = birthday
                    updateSubmitButton()
                })
            )
            .show()
    }

    /**
     * 注册权限授权后选择头像界面
     */
    private fun openGallery() {
        // Single-image selection with a 1:1 crop and the camera enabled; the result comes back in
        // onActivityResult under RC_ALBUM.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .theme(R.style.picture_selector_style)
            .compress(true)// 是否压缩
            .compressQuality(100)// 压缩质量
            .minimumCompressSize(500)
            .enableCrop(true)
            .rotateEnabled(false)
            .isSingleDirectReturn(true)//单选
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .loadImageEngine(ImageLoaderEngine.getInstance())// 图片加载引擎
            .selectionMode(1)
            .isSingleDirectReturn(true)
            .forResult(RC_ALBUM)
    }

    /**
     * 注册头像选择后获得的头像地址
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection or any other request code leaves the avatar unchanged.
        if (requestCode == RC_ALBUM && resultCode == RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && !selectList.isEmpty()) {
                // The first item's compressPath is used both for the instant local preview and as
                // the source for further compression.
                avatarPath = selectList[0].compressPath // 回显地址
                ImageLoader.load(binding.avatarImage, avatarPath)
                lifecycleScope.launch(Dispatchers.Main) {
                    // The image is recompressed to at most 1280x1280, JPEG at quality 80, and
                    // limited by size to 2_097_152 bytes (2 MiB) before upload.
                    val compressed = Compressor.compress(
                        this@RegisterInfoActivity,
                        File(avatarPath)
                    ) {
                        resolution(1280, 1280)
                        quality(80)
                        format(Bitmap.CompressFormat.JPEG)
                        size(2_097_152)
                    }
                    OssUploader.upload(
                        this@RegisterInfoActivity,
                        "avatar",
                        compressed.toString()
                    ) { path ->
                        if (path.isEmpty()) {
                            viewModel.avatarUploadFail.value = path
                        } else {
                            // The upload-success event is only logged on this gallery path, not in
                            // the avatarPath observer.
                            RemoteLog.pushEvent(23)
                            viewModel.avatarUploadSuccess.value = path
                        }
                    }
                }
            }
        }
    }

    private fun restoreFormState() {
        when {
            gender == 1 -> {
                binding.accountInput.setIconStyle(R.mipmap.ic_nickname_male, 1)
                // 恢复昵称状态
                if (femaleNickname.isEmpty()) {
                    nickname = maleNickname
                    binding.accountInput.setText(maleNickname)
                    binding.accountInput.setSelection(maleNickname.length)
                }
                // 恢复头像上传状态
                if (femaleAvatar.isEmpty()) {
                    // With an empty femaleAvatar, the random avatar is reinstated if random data
                    // was loaded. If not, the local avatarPath preview is shown, or the
                    // placeholder when there is none.
                    if (randomNickname != null) {
                        avatarUrl = randomAvatar
                        binding.avatarImage.show(fullPathAvatar, 42.dpToPx()) {
                            placeholder(R.mipmap.ic_register_photo_bg)
                        }
                    } else {
                        if (avatarPath.isNotEmpty()) {
                            binding.avatarImage.show(avatarPath, 42.dpToPx()) {
                                placeholder(R.mipmap.ic_register_photo_bg)
                            }
                        } else {
                            binding.avatarImage.setImageResource(R.mipmap.ic_register_photo_bg)
                        }
                    }
                }
            }
            // 女性不沿用随机昵称和随机头像
            else -> {
                binding.accountInput.setIconStyle(R.mipmap.ic_nickname_female, 0)
                when {
                    // A nickname that is still the random one is cleared for gender 2. When
                    // randomNickname is null, the comparison is against null and never matches, so
                    // the text stays.
                    maleNickname == randomNickname?.nickname -> {
                        binding.accountInput.setText("")
                    }
                }
                when {
                    // An avatar other than the random one is kept unless there is no local path. A
                    // random avatar is always cleared, so gender 2 has to upload its own.
                    maleAvatar != randomNickname?.avatar -> {
                        if (avatarPath.isEmpty()) {
                            avatarUrl = ""
                            binding.avatarImage.setImageResource(R.mipmap.ic_register_photo_bg)
                        }
                    }

                    else -> {
                        avatarUrl = ""
                        binding.avatarImage.setImageResource(R.mipmap.ic_register_photo_bg)
                    }
                }
            }
        }
        // Gender changes which layers show, so visibility is recomputed after every switch.
        updateBindPhoneVisibility()
    }

    /**
     * 根据配置和性别控制邀请码栏与绑定手机栏的显示
     */
    private fun updateBindPhoneVisibility() {
        val config = CommonConfigManager.getCachedAppConfig()
        when {
            gender == 1 -> {
                // For gender 1 the invite-code layer needs a loaded config with disableManBind
                // equal to 0; for gender 2 it is always shown.
                binding.groupLayer.visibility =
                    if (config != null && config.disableManBind == 0) View.VISIBLE else View.GONE
            }
            else -> {
                binding.groupLayer.visibility = View.VISIBLE
            }
        }
        // Binding is forced only when the config flag is true and loginType is 1 or 5. A null
        // config or null loginResponse leaves it false and hides the phone panel.
        bindPhoneRequired = config?.isForceBindPhone == true &&
                (loginResponse?.loginType == 1 || loginResponse?.loginType == 5)
        binding.bottomPanel.visibility = if (bindPhoneRequired) View.VISIBLE else View.GONE
    }

    /**
     * 按钮是否可提交
     */
    private fun updateSubmitButton() {
        // The button state depends only on the raw nickname text; avatar and birthday are checked
        // on click instead.
        if (binding.accountInput.text.toString().isNotEmpty()) {
            binding.submitText.isEnabled = true
        } else {
            binding.submitText.isEnabled = false
        }
    }

    /**
     * 防止login界面返回
     */
    override fun onBackPressed() {}

}
