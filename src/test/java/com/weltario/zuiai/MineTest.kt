/*
 * Checks the profile editor, other users' pages, fan, visitor, hide and block lists, identity and
 * account pages, settings, account deletion and the mine tab under Robolectric against the test
 * backend. A test logs in a fresh user with loginNewUser, seeds MineEndpoints state such as
 * profiles, follows, visits or thirdAccounts, then opens a route with open or builds whatever was
 * started with started, clicks, and waits on that state or on the screen. forgetEarlierScreens
 * clears ActivityStack first. loadUser runs the splash so UserManager holds the user before
 * screens that read it, then empties the started intents so nextPath and started see only what the
 * test itself starts.
 */
package com.weltario.zuiai

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.user.ActivityStack
import app.user.UserManager
import backend.LoginEndpoints
import com.common.SplashActivity
import com.garrovia.chat.common.net.entity.RealPeopleCertifyInfoResponse
import com.garrovia.chat.common.net.entity.VerifyResultBean
import com.garrovia.chat.common.widget.TwoLineTextView
import com.garrovia.chat.home.ui.home.view.MineFragment
import com.garrovia.chat.mine.ui.avatarcertificate.view.AuthorizationResultActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import backend.MineEndpoints
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.contrarywind.view.WheelView
import com.garrovia.chat.common.widget.PageListView
import com.garrovia.chat.common.widget.itemview.ItemView
import com.garrovia.chat.home.ui.detail.UserTagsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

/** The mine tab, profiles, relations and settings. */
@RunWith(RobolectricTestRunner::class)
class MineTest : AppTestBase() {

    /**
     * A getter, so each access returns the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched from the current backend on each access rather than held over from another test.
     */
    private val state get() = MineEndpoints.state(backend)

    @Before
    fun forgetEarlierScreens() {
        // ActivityStack outlives a test; removing everything takeAllActivities returns keeps
        // screens built by earlier tests out of the stack this test's screens use.
        ActivityStack.getInstance().takeAllActivities().forEach { ActivityStack.getInstance().removeActivity(it) }
    }

    /** Opens [path] through the router and builds the activity it starts. */
    private fun open(path: String, extras: Postcard.() -> Unit = {}): Activity {
        // The router starts the route on the application; started builds what it started.
        ARouter.getInstance().build(path).apply(extras).navigation(app)
        return started()
    }

    /**
     * Takes the next recorded intent off the shadow application, so each started activity is built
     * once; with no intent this throws. asSubclass throws ClassCastException if the named class is
     * not an Activity, and setup() carries it through create, start and resume.
     */
    private fun started(): Activity {
        val next = shadowOf(app).nextStartedActivity
        val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /**
     * Takes the next started intent and returns its class name, not a route, which is why callers
     * use endsWith; null when nothing was started.
     */
    private fun nextPath(): String? = shadowOf(app).nextStartedActivity?.component?.className

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Advances the main looper's clock by ms, 600 by default, running every task that comes due.
     */
    private fun later(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Only the newest dialog, and only while showing: a dismissed one gives null, so waiting for
     * non-null waits for a dialog that is on screen.
     */
    private fun dialogView(id: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)

    /**
     * Measures and lays out at 1080 by 1920 first so the adapter's items are bound to child views
     * before the children are read; calling it just for that is how fansList gets a card to click.
     */
    private fun RecyclerView.texts(): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).flatMap { i -> allTexts(getChildAt(i)) }
    }

    /**
     * Hidden text is included, as visibility is not checked.
     */
    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The program's start: the splash reloads the logged-in user; the screens it opens are let go. */
    private fun loadUser(uid: String) {
        // The wait needs both the user reloaded into UserManager and the splash finishing.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("user reload") { UserManager.getInstance().userInfo?.uid == uid && splash.isFinishing }
        // Drains every intent the splash started, so the next nextStartedActivity, nextPath or
        // started sees only the test's own screens.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /**
     * Registers another user, by default 小红 with phone 13800000002 and sex 2, and returns only the
     * user, not the token.
     */
    private fun other(phone: String = "13800000002", name: String = "小红", sex: Int = 2) =
        backend.register(phone, name, sex).first

    @Test
    fun editProfileShowsTheProfileAndSavesPickedValues() {
        val user = loginNewUser()
        val editor = open("/user/edit")
        val item = { id: Int -> editor.findViewById<ItemView>(id) }
        // The nickname row showing the user's nickname marks the profile as loaded.
        waitFor("profile") { item(R.id.editor_nickname).content == user.nickname }
        // height: the single wheel
        item(R.id.editor_height).performClick()
        waitFor("height picker") { dialogView(R.id.tvSure) != null }
        // Index 4 on the single wheel is the value this test expects as 170cm, saved as that
        // string in the profile.
        dialogView(R.id.wvMid).let { it as WheelView }.currentItem = 4
        dialogView(R.id.tvSure)!!.performClick()
        waitFor("height saved") { state.profiles[user.uid]?.get("height") == "170cm" }
        waitFor("height shown") { item(R.id.editor_height).content == "170cm" }
        // hometown: province and city wheels over GET /user/region
        item(R.id.editor_home_city).performClick()
        waitFor("city picker") { dialogView(R.id.wvRight) != null }
        (dialogView(R.id.wvLeft) as WheelView).currentItem = 2
        (dialogView(R.id.wvRight) as WheelView).currentItem = 1
        // With province index 2 and city index 1 over the backend's region list, confirming is
        // expected to show 广东省深圳市 and save homeCityId 4403.
        dialogView(R.id.tv_confirm)!!.performClick()
        waitFor("hometown shown") { item(R.id.editor_home_city).content == "广东省深圳市" }
        assertEquals(4403, state.profiles[user.uid]?.get("homeCityId"))
    }

    @Test
    fun voiceSignatureRecordsUpToTheLimit() {
        val user = loginNewUser()
        // Granted so recording meets no runtime prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val editor = open("/user/edit")
        waitFor("profile") { editor.findViewById<ItemView>(R.id.editor_nickname).content == user.nickname }
        editor.findViewById<View>(R.id.editor_audio_layout).performClick()
        val save = dialogView(R.id.voice_sign_save)!!
        // Nothing has been recorded yet, so saving is disabled.
        assertFalse(save.isEnabled)
        dialogView(R.id.voice_sign_record)!!.performClick()
        // the recording stops by itself at 60 seconds and can then be saved
        later(61_000)
        assertTrue(save.isEnabled)
        assertEquals("60s", (dialogView(R.id.voice_sign_time) as TextView).text.toString())
    }

    @Test
    fun anAvatarUnderReviewCannotBeChanged() {
        val user = loginNewUser()
        // getOrPut creates the user's profile map if there is none yet; avatarStatus 1 marks the
        // avatar under review, so the portrait click only shows a toast.
        state.profiles.getOrPut(user.uid) { java.util.concurrent.ConcurrentHashMap() }["avatarStatus"] = 1
        val editor = open("/user/edit")
        waitFor("profile") { editor.findViewById<ItemView>(R.id.editor_nickname).content == user.nickname }
        editor.findViewById<View>(R.id.editor_portrait).performClick()
        assertEquals("头像正在审核中", toast())
    }

    @Test
    fun aPhotoPickedForTheAvatarAfterTheVideoCoverBecomesTheAvatar() {
        val me = loginNewUser()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val editor = open("/user/edit")
        waitFor("profile") { editor.findViewById<ItemView>(R.id.editor_nickname).content == me.nickname }
        // the video cover needs the real-person check first
        editor.findViewById<View>(R.id.editor_video_layout).performClick()
        // The video cover click opened the real-person dialog; it is dismissed so the portrait
        // dialog opened next is the latest one.
        ShadowDialog.getLatestDialog().dismiss()
        editor.findViewById<View>(R.id.editor_portrait).performClick()
        // Chooses the gallery in the portrait dialog before the picker result comes in.
        dialogView(R.id.portrait_pic_gallery)!!.performClick()
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val media = LocalMedia(photo.path, "image/jpeg").apply { compressPath = photo.path; fileName = "me.jpg" }
        // Robolectric's callOnActivityResult delivers the picker result with request code 909 and
        // RESULT_OK, the 64-byte file serving as both path and compressed path.
        shadowOf(editor).callOnActivityResult(909, Activity.RESULT_OK,
            Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        // The avatar becomes non-empty once the upload and save have gone through.
        waitFor("avatar saved") { backend.users[me.uid]!!.avatar.isNotEmpty() }
    }

    @Test
    fun anotherUsersProfileShowsTagsAndFollows() {
        val her = other()
        // Her profile is seeded before the page opens, so the first load shows the sign and
        // height.
        state.profiles.getOrPut(her.uid) { java.util.concurrent.ConcurrentHashMap() }.putAll(mapOf("sign" to "你好呀", "height" to "165cm"))
        val me = loginNewUser()
        val page = open("/home/userDetail") { withString("INFO_KEY", her.uid) }
        waitFor("profile") { page.findViewById<TextView>(R.id.user_detail_nickname).text.toString() == "小红" }
        assertEquals("你好呀", page.findViewById<TextView>(R.id.detail_sign).text.toString())
        val tags = page.findViewById<UserTagsView>(R.id.detail_basic_tags)
        // The first tag is her ID; clicking it copies the ID with a toast.
        assertEquals("ID: ${her.uid}", (tags.getChildAt(0) as TextView).text.toString())
        tags.getChildAt(0).performClick()
        assertEquals("最爱号复制成功", toast())
        // Following adds her to my follow set, and the button then reads 已关注.
        page.findViewById<View>(R.id.user_detail_follow).performClick()
        waitFor("followed") { state.follows[me.uid]?.contains(her.uid) == true }
        assertEquals("已关注", page.findViewById<TextView>(R.id.user_detail_follow).text.toString())
        // the visit is what "who saw me" lists for her
        assertEquals(me.uid, state.visits[her.uid]?.single()?.first)
    }

    @Test
    fun fansListShowsFansAndRecommendsUsersWhenEmpty() {
        val me = loginNewUser()
        val her = other()
        // follows maps a user to those they follow, so her following me makes her my fan; INFO_KEY
        // 2 opens the fans list.
        state.follows[her.uid] = mutableSetOf(me.uid)
        val fans = open("/contact/relation") { withString("INFO_KEY", "2") }
        val list = fans.findViewById<PageListView>(R.id.relation_list)
        waitFor("fans") { list.rv.adapter?.itemCount == 1 }
        assertTrue("小红" in list.rv.texts())
        // nobody follows: recommended users, followed from the list
        state.follows.clear()
        val empty = open("/contact/relation") { withString("INFO_KEY", "2") }
        val recommended = empty.findViewById<RecyclerView>(R.id.empty_recycler_view)
        waitFor("recommendations") { recommended.adapter?.itemCount == 1 }
        // Called only to lay the list out so its first card exists.
        recommended.texts()
        recommended.getChildAt(0).findViewById<View>(R.id.user_card_follow).performClick()
        waitFor("followed") { state.follows[me.uid]?.contains(her.uid) == true }
    }

    @Test
    fun whoSawMeListsVisitors() {
        val me = loginNewUser()
        val her = other()
        // One visit by her, dated today, as a (visitor, date) pair.
        state.visits[me.uid] = mutableListOf(her.uid to LocalDate.now().toString())
        val page = open("/see/me")
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("visitors") { list.adapter?.itemCount == 1 }
        assertTrue("小红" in list.texts())
        // a man without vip is asked to become a member
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.container_layout).visibility)
    }

    @Test
    fun hideListAddsAUserByNickname() {
        val me = loginNewUser()
        val her = other()
        val list = open("/mine/hidelist")
        // The empty list's text opens the screen that adds a user; started builds it.
        list.findViewById<View>(R.id.empty_text).performClick()
        val hide = started()
        val input = hide.findViewById<EditText>(R.id.item_edit_text)
        val add = hide.findViewById<View>(R.id.item_check_text)
        // Add stays disabled while the input is empty.
        assertFalse(add.isEnabled)
        input.setText("小红")
        assertTrue(add.isEnabled)
        add.performClick()
        // Adding by nickname finds her, and the list holds exactly her uid.
        waitFor("added") { state.hidden[me.uid] == listOf(her.uid) }
        waitFor("toast") { toast() == "添加成功" }
        // Once later() has advanced the looper, the screen has finished.
        later()
        assertTrue(hide.isFinishing)
    }

    @Test
    fun blacklistRemovesAUser() {
        val me = loginNewUser()
        val her = other()
        // Seeds the block with her uid in my blocked set.
        backend.users[me.uid]!!.blocked += her.uid
        val page = open("/mine/black")
        val list = page.findViewById<PageListView>(R.id.base_list_layout)
        waitFor("blacklist") { list.rv.adapter?.itemCount == 1 }
        assertTrue("小红" in list.rv.texts())
        // Clicking the item's title takes her off the blacklist, which empties both the backend
        // set and the list.
        list.rv.getChildAt(0).findViewById<View>(R.id.item_title).performClick()
        waitFor("removed") { backend.users[me.uid]!!.blocked.isEmpty() }
        waitFor("list empty") { list.rv.adapter?.itemCount == 0 }
        assertEquals("已移出黑名单", toast())
    }

    @Test
    fun completedCertificationShowsTheVerifiedIdentity() {
        val me = loginNewUser()
        // Seeded as a (name, masked ID number) pair; the page shows the parts in info_text and
        // detail_text.
        state.idCards[me.uid] = "张三" to "110101********1234"
        val page = open("/mine/completeCertification")
        waitFor("identity") { page.findViewById<TextView>(R.id.info_text).text.toString() == "张三" }
        assertEquals("110101********1234", page.findViewById<TextView>(R.id.detail_text).text.toString())
    }

    @Test
    fun mineTabShowsTheProfileAndItsEntries() {
        val me = loginNewUser()
        val her = other()
        // Her following me gives the fans count of 1 waited for below.
        state.follows[her.uid] = mutableSetOf(me.uid)
        loadUser(me.uid)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A bare FragmentActivity hosts MineFragment in android.R.id.content; commitNow adds it at
        // once, so its views can be found right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment.create()).commitNow()
        waitFor("profile") { host.findViewById<TextView>(R.id.mine_nickname).text.toString() == me.nickname }
        waitFor("counts") { host.findViewById<TwoLineTextView>(R.id.mine_fans).getFirstLineText() == "1" }
        // mine_ttno copies the ID with a toast.
        host.findViewById<View>(R.id.mine_ttno).performClick()
        assertEquals("ID复制成功", toast())
        // online state: busy
        host.findViewById<View>(R.id.mine_user_status).performClick()
        (dialogView(R.id.optionList) as LinearLayout).getChildAt(2).performClick()
        // The third option of the status dialog shows 忙碌 at once and sends online state 3 to the
        // backend.
        assertEquals("忙碌", host.findViewById<TextView>(R.id.mine_status).text.toString())
        waitFor("status sent") { state.onlineState[me.uid] == 3 }
        // the rows open their screens
        host.findViewById<View>(R.id.mine_fans).performClick()
        // loadUser drained the splash's intents, so this is the one the fans row started, carrying
        // INFO_KEY 2 as the fans route does.
        val fans = shadowOf(app).nextStartedActivity
        assertEquals("2", fans.getStringExtra("INFO_KEY"))
        host.findViewById<View>(R.id.mine_setting).performClick()
        assertTrue(nextPath()!!.endsWith("SettingActivity"))
    }

    @Test
    fun settingsClearTheCacheAndLogOut() {
        val me = loginNewUser()
        loadUser(me.uid)
        val page = open("/mine/setting") { withBoolean("hasNewReport", true) }
        // A file in the cache directory, so clearing the cache has something to delete.
        val cached = File(app.cacheDir, "picture.tmp").apply { writeText("cache") }
        page.findViewById<View>(R.id.setting_clear_cache).performClick()
        // tvConfirm confirms the clear in its dialog.
        dialogView(R.id.tvConfirm)!!.performClick()
        waitFor("cache cleared") { toast() == "缓存清除成功" }
        assertFalse(cached.exists())
        // later between clicks lets each click's follow-up finish first.
        later()
        page.findViewById<View>(R.id.setting_black_list).performClick()
        assertTrue(nextPath()!!.endsWith("BlackActivity"))
        later()
        page.findViewById<View>(R.id.setting_logout).performClick()
        // A second dialog asks to confirm logout; the wait sees it only once it is showing.
        waitFor("logout dialog") { dialogView(R.id.tvConfirm) != null }
        dialogView(R.id.tvConfirm)!!.performClick()
        // Logout reaches the backend and reopens the cover.
        waitFor("logged out") { "POST /user/logout" in backend.requests && nextPath()?.endsWith("LoginCoverActivity") == true }
    }

    @Test
    fun bindAccountsShowThePhoneAndUnbindAlipay() {
        val me = loginNewUser()
        // One third-party account of type 8 titled 支付宝, shown in the bind_ali row.
        state.thirdAccounts[me.uid] = mutableListOf(mapOf("type" to 8, "title" to "支付宝", "account" to "pay@mail.com"))
        loadUser(me.uid)
        // The user object loadUser left, kept to tell it apart from the one the page reloads.
        val cached = UserManager.getInstance().userInfo
        val page = open("/mine/bindAccount")
        val item = { id: Int -> page.findViewById<ItemView>(id) }
        // the page's own refresh on resume has come back
        waitFor("accounts") { UserManager.getInstance().userInfo !== cached && item(R.id.bind_ali).content == "pay@mail.com" }
        assertEquals("138****0001", item(R.id.bind_phone).content)
        item(R.id.bind_wechat).performClick()
        assertEquals("请先安装微信", toast())
        item(R.id.bind_ali_unbind).performClick()
        // Unbinding asks first, naming the limit of 5 unbinds.
        assertTrue((dialogView(R.id.tvContent) as TextView).text.contains("仅有5次解绑机会"))
        dialogView(R.id.tvConfirm)!!.performClick()
        waitFor("unbound") { state.thirdAccounts[me.uid]!!.isEmpty() && item(R.id.bind_ali).content == "未绑定" }
        // The backend counts one unbind for this user.
        assertEquals(1, state.unbinds[me.uid])
        item(R.id.bind_cancel_account).performClick()
        assertTrue(nextPath()!!.endsWith("CancelAccountActivity"))
    }

    @Test
    fun deletingTheAccountNeedsTheAgreementAndAVerifiedPhone() {
        val me = loginNewUser()
        loadUser(me.uid)
        val page = open("/cancel/account")
        val confirm = page.findViewById<CheckedTextView>(R.id.checked_view)
        waitFor("notice") { page.findViewById<TextView>(R.id.content_text).text.contains("注销后") }
        // Confirm starts disabled while the notice is shown.
        assertFalse(confirm.isEnabled)
        // 31 s of looper time is enough for confirm to become enabled.
        later(31_000)
        assertTrue(confirm.isEnabled)
        // the agreement is not ticked
        confirm.performClick()
        // With the agreement unticked, confirm only shows a toast.
        assertEquals("请阅读并同意《账号注销条件告知书及注销协议》", toast())
        page.findViewById<CheckBox>(R.id.check_box).isChecked = true
        // later lets the tick settle and keeps the two confirm clicks apart.
        later()
        confirm.performClick()
        // verifyPhone 1: the bound phone is verified first (site 102)
        val verify = started()
        // Confirming opens the phone check with SITE_KEY 102.
        assertEquals(102, verify.intent.getIntExtra("SITE_KEY", 0))
        verify.findViewById<View>(R.id.action_text).performClick()
        // peek only waits; started then takes the code page's intent.
        waitFor("code page") { shadowOf(app).peekNextStartedActivity() != null }
        val code = started()
        val boxes = listOf(R.id.code_view_1, R.id.code_view_2, R.id.code_view_3, R.id.code_view_4, R.id.code_view_5, R.id.code_view_6)
            .map { code.findViewById<EditText>(it) }
        // The code the backend sent to the user's phone.
        val sent = LoginEndpoints.state(backend).codes[me.phone]!!
        // a wrong code keeps the screen and the account
        sent.map { '0' + (it - '0' + 1) % 10 }.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        waitFor("refused") { toast() == "验证码错误" }
        assertFalse(code.isFinishing)
        assertFalse(me.uid in state.cancelled)
        // Boxes are emptied before the right code goes in, so each takes a single digit again.
        boxes.forEach { it.setText("") }
        sent.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        waitFor("cancelled") { me.uid in state.cancelled }
        waitFor("done dialog") { dialogView(R.id.tv_confirm) != null }
        // Confirming the done dialog logs out to the cover.
        dialogView(R.id.tv_confirm)!!.performClick()
        waitFor("logged out") { nextPath()?.endsWith("LoginCoverActivity") == true }
    }

    @Test
    fun phoneVerifySendsOnlyForElevenDigits() {
        val me = loginNewUser()
        loadUser(me.uid)
        // SITE_KEY 3 opens the check for an entered phone.
        val verify = open("/login/phoneVerify") { withInt("SITE_KEY", 3) }
        val input = verify.findViewById<EditText>(R.id.input_edit)
        val send = verify.findViewById<View>(R.id.action_text)
        // Ten digits keep send disabled; eleven enable it.
        input.setText("1390000000")
        assertFalse(send.isEnabled)
        input.setText("13900000002")
        assertTrue(send.isEnabled)
    }

    @Test
    fun authorizationResultUploadsANewAvatarAndTheFaceCheckRefuses() {
        val me = loginNewUser()
        loadUser(me.uid)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The result page gets a VerifyResultBean of 0 and certify-1 and is cast so
        // startTencentFaceVerify can be called on it later.
        val page = open("/authorization/result") { withParcelable("INFO_KEY", VerifyResultBean(0, "certify-1")) } as AuthorizationResultActivity
        page.findViewById<View>(R.id.auth_upload).performClick()
        dialogView(R.id.portrait_pic_gallery)!!.performClick()
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val media = LocalMedia(photo.path, "image/jpeg").apply { compressPath = photo.path; fileName = "me.jpg" }
        shadowOf(page).callOnActivityResult(909, Activity.RESULT_OK,
            Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        // The new avatar is uploaded and saved, shown by the toast and the non-empty avatar.
        waitFor("avatar changed") { toast() == "头像更换成功" }
        assertTrue(backend.users[me.uid]!!.avatar.isNotEmpty())
        // the face check SDK is not available here: its login fails
        page.startTencentFaceVerify(RealPeopleCertifyInfoResponse())
        // Either toast counts: the SDK fails at its login or on its parameters.
        assertTrue(toast()!!.startsWith("登录刷脸sdk失败！") || toast()!!.startsWith("传入参数有误！"))
    }
}
