/*
 * Drives the login, agreement, SMS code and first-profile screens under Robolectric against the
 * test backend, checking what each screen shows, what reaches the backend, the stored token and
 * the IM session. Each test opens its screen through open, which lets ARouter start the route on
 * the application, takes that recorded intent from the shadow application and builds the activity
 * with Robolectric; views then reaches the screen's generated binding. Clicks are followed by
 * waitFor on backend.requests, LoginEndpoints state or the UI, with tick advancing the main looper
 * between clicks. freshStart runs before every test, and tests that change backend.appConfig call
 * loadConfig before opening a screen.
 */
package com.weltario.zuiai

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.LoginFormBinding2
import app.databinding.PhoneCodeInputBinding
import app.databinding.SelectableListItemBinding
import app.user.CommonConfigManager
import app.user.LoginManager
import app.util.MmkvUtil
import backend.LoginEndpoints
import kotlinx.coroutines.runBlocking
import login.PhoneLoginRepository
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.OSSClient
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.LoginResponse
import com.garrovia.chat.login.ui.code.PhoneCodeActivity
import com.garrovia.chat.login.ui.cover.LoginCoverActivity
import com.garrovia.chat.login.ui.registerInfo.view.RegisterInfoActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Login and account creation, each from the route the app opens, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestBase() {

    /**
     * A getter, so each access returns the application Robolectric built for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The phone every test registers or logs in with; its first three and last four digits give
     * the masked form 139****5678 the code screen shows.
     */
    private val phone = "13912345678"

    @Before
    fun freshStart() {
        // The IM stand-in keeps its login and the app its config for the JVM run: start each test
        // logged out and before any config came.
        V2TIMManager.getInstance().logout(null)
        CommonConfigManager.setAppConfig(null)
    }

    /** Loads the config this test's backend gives, as the app does after the agreement. */
    private fun loadConfig() {
        // The callback only sets this flag and waitFor polls it, so loadConfig returns only after
        // the config answer has arrived; tests set backend.appConfig first so that answer carries
        // their flags.
        var loaded = false
        CommonConfigManager.loadAppConfig(isRefresh = true) { loaded = true }
        waitFor("app config") { loaded }
    }

    /**
     * ARouter starts the route on the application, whose shadow records the intent;
     * nextStartedActivity takes it off that record, so if nothing was started the intent is null
     * and this throws. setup() carries the named class through create, start and resume. A is only
     * cast unchecked, so a wrong A fails with ClassCastException where the caller uses the result.
     */
    private fun <A : Activity> open(path: String, extras: Postcard.() -> Unit = {}): A {
        ARouter.getInstance().build(path).apply(extras).navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Unchecked cast of the screen's binding to the type the caller names; a wrong B shows up only
     * where the result is first used as B.
     */
    private fun <B> BaseActivity<*>.views(): B {
        @Suppress("UNCHECKED_CAST")
        return binding as B
    }

    /**
     * Advances the main looper's clock by ms, 600 by default, running every task that comes due;
     * tests call it between clicks so work the screens posted with a delay has run first.
     */
    private fun tick(ms: Long = 600) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Text of every visible TextView in the newest dialog; throws if no dialog has been shown.
     */
    private fun dialogTexts(): List<String> = texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)

    /**
     * Depth-first in child order: a view that is not VISIBLE drops its whole subtree, so text
     * inside a hidden container is left out even when the child itself is visible. Buttons and
     * edit fields count, being TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Text of the latest toast, or null if none has been shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The home page was asked for: started, or reported lost by the router when its host is not built. */
    private fun homeRequested(): Boolean =
        generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className?.endsWith("HomeActivity") == true } ||
            ShadowLog.getLogs().any { it.msg.contains("/home/homePage") }

    /** A user who just logged in by SMS for the first time, as the code screen hands it on. */
    private fun newUserLogin(loginType: Int = 2): LoginResponse {
        // Registers phone with an empty nickname, the state in which the profile screen's tests
        // see a random nickname filled in, and stores the token under LOGIN_TOKEN where the code
        // screen leaves it. isnew = 1 reads back as isNew true; loginType 1 is what
        // forcedPhoneBindNeedsPhoneAndCode passes to get the phone panel.
        val (user, token) = backend.register(phone, nickname = "")
        MmkvUtil.putStringSharded("LOGIN_TOKEN", token)
        return LoginResponse(uid = user.uid, token = token, nickname = "", loginType = loginType, isnew = 1)
    }

    @Test
    fun agreementOnFirstStartStaysUntilAgreedThenLoadsConfigAndChecksVersion() {
        // On a first start the cover shows the agreement dialog at once, so the latest dialog is
        // that one.
        val cover = open<LoginCoverActivity>("/login/loginCover")
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialogTexts().any { it.contains("《隐私政策》") })
        // Back goes to the dialog itself; the assertion below checks that it did not close.
        dialog.onBackPressed()
        assertTrue("back does not close the agreement", dialog.isShowing)
        // Cleared here so the wait below sees only requests caused by agreeing, not those from
        // opening the cover.
        backend.requests.clear()
        // A latest version of 3.5.0 is what makes the version check end in the update dialog
        // asserted last, with 3.5.0版本 in its text.
        LoginEndpoints.state(backend).latestVersion = "3.5.0"
        dialog.findViewById<View>(R.id.action_button).performClick()
        waitFor("config and version") { "GET /app/config" in backend.requests && "GET /app/version" in backend.requests }
        assertFalse(dialog.isShowing)
        assertFalse(cover.isFinishing)
        // The update dialog is told apart from the agreement only by being a different latest
        // dialog.
        waitFor("update dialog") { ShadowDialog.getLatestDialog() != dialog }
        assertTrue(dialogTexts().contains("3.5.0版本"))
    }

    @Test
    fun theDownloadedUpdateGoesToTheInstaller() {
        open<LoginCoverActivity>("/login/loginCover")
        LoginEndpoints.state(backend).latestVersion = "3.5.0"
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.action_button).performClick()
        // The text is read on each poll, so this waits until the latest dialog is the update one.
        waitFor("update dialog") { dialogTexts().contains("3.5.0版本") }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.btnUpdate).performClick()
        // peek leaves the intent recorded so each poll can look again; the next line then takes
        // it.
        waitFor("installer") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        // The installer gets the APK MIME type and a content URI rather than a file one.
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
    }

    @Test
    fun disagreeingFinishesEveryActivity() {
        val cover = open<LoginCoverActivity>("/login/loginCover")
        // In this dialog dialog_title_text declines, and declining finishes the cover.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.dialog_title_text).performClick()
        assertTrue(cover.isFinishing)
    }

    @Test
    fun wechatLoginAfterTheAgreementEndsWithWechatNotInstalled() {
        val cover = open<LoginCoverActivity>("/login/loginCover")
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.action_button).performClick()
        // In the cover's binding checkBox is the login agreement tick, startIcon starts WeChat
        // login and mainText one-key login, as the tests below use them.
        val views = cover.views<SelectableListItemBinding>()
        assertFalse(views.checkBox.isChecked)
        views.startIcon.performClick()
        // Unticked: the login agreement comes first, and confirming it goes on to WeChat.
        assertTrue(dialogTexts().any { it.contains("《服务协议》") })
        // info_title_text confirms the login agreement here.
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.info_title_text).performClick()
        waitFor("WeChat check") { toast() == "请先安装微信" }
    }

    @Test
    fun oneKeyLoginShowsTheCarrierRefusal() {
        val cover = open<LoginCoverActivity>("/login/loginCover")
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.action_button).performClick()
        val views = cover.views<SelectableListItemBinding>()
        // Ticked beforehand, so clicking mainText goes straight to one-key login without the
        // agreement dialog.
        views.checkBox.isChecked = true
        views.mainText.performClick()
        waitFor("one-key refusal") { toast() == "本机号码一键登录不可用，请使用其他方式登录" }
        // The refusal leaves the user logged out.
        assertTrue(LoginManager.isLoggedIn().not())
    }

    @Test
    fun smsLoginOfANewPhoneStoresTheTokenAndOpensTheProfilePage() {
        val screen = open<PhoneCodeActivity>("/login/phoneCode") {
            // The screen's inputs: site 1, the phone under INFO_KEY and a countdown of 0; the same
            // keys with site 2 serve the existing-phone tests.
            withInt("SITE_KEY", 1).withString("INFO_KEY", phone).withInt("COUNT_DOWN_KEY", 0)
        }
        val views = screen.views<PhoneCodeInputBinding>()
        assertTrue(views.tipText.text.endsWith("139****5678"))
        // Asks the backend for a code; the wait also needs the button disabled, meaning its
        // countdown has begun.
        views.countDownText.performClick()
        waitFor("code sent") { LoginEndpoints.state(backend).codes[phone] != null && !views.countDownText.isEnabled }
        assertTrue("GET /sms/sendfornologin" in backend.requests)
        val code = LoginEndpoints.state(backend).codes[phone]!!
        // Each of the six boxes gets one digit, code[0] to code[5], so the code must have at least
        // six characters; no submit is clicked, as filling the boxes is what sends the login.
        listOf(views.codeView1, views.codeView2, views.codeView3, views.codeView4, views.codeView5, views.codeView6)
            .forEachIndexed { i, box -> box.setText(code[i].toString()) }
        // The screen finishes as it hands on to the profile page.
        waitFor("profile page") { screen.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RegisterInfoActivity::class.java.name, next.component!!.className)
        // The login answer travels under INFO_KEY; it must name the user the backend created for
        // the phone and carry the token that was stored.
        val login = next.getParcelableExtra<LoginResponse>("INFO_KEY")!!
        assertTrue(login.isNew)
        assertEquals(backend.users.values.single { it.phone == phone }.uid, login.uid)
        assertEquals(login.token, MmkvUtil.getStringSharded("LOGIN_TOKEN", ""))
    }

    @Test
    fun smsLoginOfAnExistingPhoneLogsInToImAndAsksForHome() {
        val (user, _) = backend.register(phone)
        // Marked completed, so this user has finished the profile and login goes on to IM and home
        // instead of the profile page.
        LoginEndpoints.state(backend).completed += user.uid
        val screen = open<PhoneCodeActivity>("/login/phoneCode") {
            withInt("SITE_KEY", 2).withString("INFO_KEY", phone).withInt("COUNT_DOWN_KEY", 0)
        }
        val views = screen.views<PhoneCodeInputBinding>()
        views.countDownText.performClick()
        waitFor("code sent") { LoginEndpoints.state(backend).codes[phone] != null }
        val code = LoginEndpoints.state(backend).codes[phone]!!
        listOf(views.codeView1, views.codeView2, views.codeView3, views.codeView4, views.codeView5, views.codeView6)
            .forEachIndexed { i, box -> box.setText(code[i].toString()) }
        // IM login is awaited before the home request is checked.
        waitFor("IM login") { V2TIMManager.getInstance().loginUser == user.uid }
        waitFor("home") { homeRequested() }
        assertTrue(LoginManager.isLoggedIn())
    }

    @Test
    fun aWrongSmsCodeIsRefusedAndTheScreenStays() {
        val screen = open<PhoneCodeActivity>("/login/phoneCode") {
            withInt("SITE_KEY", 2).withString("INFO_KEY", phone).withInt("COUNT_DOWN_KEY", 0)
        }
        val views = screen.views<PhoneCodeInputBinding>()
        views.countDownText.performClick()
        waitFor("code sent") { LoginEndpoints.state(backend).codes[phone] != null }
        // Each digit d becomes (d + 1) mod 10, so every position differs from the sent code:
        // 482913 becomes 593024. This expects a digits-only code.
        val wrong = LoginEndpoints.state(backend).codes[phone]!!.map { '0' + (it - '0' + 1) % 10 }
        listOf(views.codeView1, views.codeView2, views.codeView3, views.codeView4, views.codeView5, views.codeView6)
            .forEachIndexed { i, box -> box.setText(wrong[i].toString()) }
        waitFor("refusal") { toast() == "验证码错误" }
        // A refused code leaves the screen open and nothing stored under LOGIN_TOKEN.
        assertFalse(screen.isFinishing)
        assertEquals("", MmkvUtil.getStringSharded("LOGIN_TOKEN", ""))
    }

    @Test
    fun newUserProfileLogsInToImAndAsksForHome() {
        val login = newUserLogin()
        val screen = open<RegisterInfoActivity>("/login/info") { withParcelable("INFO_KEY", login) }
        val views = screen.views<LoginFormBinding2>()
        // The screen fills a random nickname itself; until then submit has nothing to send.
        waitFor("random nickname") { views.accountInput.text!!.isNotEmpty() }
        assertTrue(views.submitText.isEnabled)
        val nickname = views.accountInput.text.toString()
        // Sent without touching the sex toggle, so the saved sex is the default 1 asserted below.
        views.submitText.performClick()
        waitFor("IM login") { V2TIMManager.getInstance().loginUser == login.uid }
        waitFor("home") { homeRequested() }
        // Logging in to IM went through the backend's user signature request.
        assertTrue("GET /tecent/usersig" in backend.requests)
        assertEquals(nickname, backend.users[login.uid]!!.nickname)
        assertEquals(1, backend.users[login.uid]!!.sex)
        assertTrue(LoginManager.isLoggedIn())
    }

    @Test
    fun womenStartWithoutTheRandomNicknameAndAnEmptyNicknameCannotBeSent() {
        val login = newUserLogin()
        val screen = open<RegisterInfoActivity>("/login/info") { withParcelable("INFO_KEY", login) }
        val views = screen.views<LoginFormBinding2>()
        waitFor("random nickname") { views.accountInput.text!!.isNotEmpty() }
        // Lets the screen's posted work run before the toggle is clicked.
        tick()
        // Checking this toggle clears the random nickname and disables submit until one is typed;
        // the sex then saved is 2.
        views.passwordToggle.performClick()
        assertTrue(views.passwordToggle.isChecked)
        assertEquals("", views.accountInput.text.toString())
        assertFalse("submit needs a nickname", views.submitText.isEnabled)
        views.accountInput.setText("小雨")
        assertTrue(views.submitText.isEnabled)
        tick()
        views.submitText.performClick()
        waitFor("profile saved") { backend.users[login.uid]!!.nickname == "小雨" }
        assertEquals(2, backend.users[login.uid]!!.sex)
        // The birthday shown in linkText is the one sent with the profile.
        assertEquals(views.linkText.text.toString(), LoginEndpoints.state(backend).birthdays[login.uid])
    }

    @Test
    fun womensRegistrationCanBeSwitchedOff() {
        // Set on the backend, then loaded, so CommonConfigManager holds the flag before the screen
        // opens.
        backend.appConfig["disableWomanReg"] = 1
        loadConfig()
        val screen = open<RegisterInfoActivity>("/login/info") { withParcelable("INFO_KEY", newUserLogin()) }
        val views = screen.views<LoginFormBinding2>()
        tick()
        views.passwordToggle.performClick()
        // The toggle is refused with a toast and stays unchecked.
        assertEquals("暂不支持该方式", toast())
        assertFalse(views.passwordToggle.isChecked)
    }

    @Test
    fun forcedPhoneBindNeedsPhoneAndCode() {
        // Loaded before opening, as above; with loginType 1 below, the screen shows bottomPanel
        // for phone and code.
        backend.appConfig["forceBindPhone"] = 1
        loadConfig()
        val login = newUserLogin(loginType = 1)
        val screen = open<RegisterInfoActivity>("/login/info") { withParcelable("INFO_KEY", login) }
        val views = screen.views<LoginFormBinding2>()
        waitFor("random nickname") { views.accountInput.text!!.isNotEmpty() }
        assertEquals(View.VISIBLE, views.bottomPanel.visibility)
        tick()
        // Phone is checked before code: each submit missing one stops with its toast, and tick
        // keeps the clicks apart.
        views.submitText.performClick()
        assertEquals("请输入手机号", toast())
        views.phoneInput.setText(phone)
        tick()
        views.submitText.performClick()
        assertEquals("请输入验证码", toast())
        views.countDownText.performClick()
        waitFor("code sent") { toast() == "验证码已发送" }
        // The code the backend stored for phone goes whole into the single code field.
        views.codeInput.setText(LoginEndpoints.state(backend).codes[phone])
        tick()
        views.submitText.performClick()
        // Binding sets the user's phone and marks the profile completed; the wait needs both.
        waitFor("phone bound") { backend.users[login.uid]!!.phone == phone && login.uid in LoginEndpoints.state(backend).completed }
    }

    @Test
    fun aPickedPhotoIsUploadedAndSentAsTheAvatar() {
        // Granted up front so choosing the avatar meets no runtime permission prompt.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val login = newUserLogin()
        val screen = open<RegisterInfoActivity>("/login/info") { withParcelable("INFO_KEY", login) }
        val views = screen.views<LoginFormBinding2>()
        waitFor("random nickname") { views.accountInput.text!!.isNotEmpty() }
        tick()
        views.avatarImage.performClick()
        // The picker hands back the photo the user chose.
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The picker's result: one LocalMedia whose compressed path is that same file.
        val result = Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia(photo.path, "image/jpeg").apply { compressPath = photo.path }))
        // onActivityResult is protected, so it is called by reflection, with request code 909 and
        // RESULT_OK.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(screen, 909, Activity.RESULT_OK, result)
        // The upload lands in OSSClient.OBJECTS under a key starting
        // app-upload/app/android/avatar/.
        waitFor("upload") { OSSClient.OBJECTS.keys.any { it.startsWith("app-upload/app/android/avatar/") } }
        tick()
        views.submitText.performClick()
        waitFor("profile saved") { login.uid in LoginEndpoints.state(backend).completed }
        val avatar = backend.users[login.uid]!!.avatar
        // The saved avatar is the object key without its app-upload/ prefix: an avatar of
        // app/android/avatar/x.jpg is stored at app-upload/app/android/avatar/x.jpg.
        assertNotNull(OSSClient.OBJECTS["app-upload/$avatar"])
    }

    /** The login answer for [phone], asked of the backend through the app's own phone-login requests. */
    private fun phoneLogin(phone: String): LoginResponse = runBlocking {
        // Runs the app's own repository calls in order: the code must be sent first so codes holds
        // it for loginByPhone; data!! throws if the answer carries no data.
        PhoneLoginRepository().sendCode(phone)
        PhoneLoginRepository().loginByPhone(phone, LoginEndpoints.state(backend).codes[phone]!!).data!!
    }

    @Test
    fun sessionLoginSavesTokenAndSignatureThenLogoutReturnsToTheCover() {
        // The cover gives LoginManager.login an activity context.
        val cover = open<LoginCoverActivity>("/login/loginCover")
        val (user, _) = backend.register(phone)
        // completed makes this an existing account that has finished its profile.
        LoginEndpoints.state(backend).completed += user.uid
        val login = phoneLogin(phone)
        LoginManager.login(cover, login)
        waitFor("IM login") { V2TIMManager.getInstance().loginUser == user.uid }
        assertEquals(login.token, MmkvUtil.getStringSharded("LOGIN_TOKEN", ""))
        assertTrue(LoginManager.isLoggedIn())
        waitFor("home") { homeRequested() }

        LoginManager.logout()
        // Logout is awaited through the emptied token.
        waitFor("logout") { MmkvUtil.getStringSharded("LOGIN_TOKEN", "").isNullOrEmpty() }
        assertFalse(LoginManager.isLoggedIn())
        assertEquals(null, V2TIMManager.getInstance().loginUser)
        // homeRequested took started intents off the record up to the home page, or all of them
        // when home was only logged, so this one was started by logout.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginCoverActivity::class.java.name, next.component!!.className)
        // The cover comes back with CLEAR_TASK, dropping the screens before it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun aPunishedAccountGetsThePunishDialogAndNoToken() {
        val cover = open<LoginCoverActivity>("/login/loginCover")
        // A punish reason stored for the phone makes the backend report it at login.
        LoginEndpoints.state(backend).punished[phone] = "多次发布违规内容"
        LoginManager.login(cover, phoneLogin(phone))
        // The dialog shows the reason, and neither a token nor an IM signature request follows.
        assertTrue(dialogTexts().contains("多次发布违规内容"))
        assertEquals("", MmkvUtil.getStringSharded("LOGIN_TOKEN", ""))
        assertFalse("GET /tecent/usersig" in backend.requests)
    }
}
