/*
 * Runs the app's service features under Robolectric: config loading and caching, remote logs,
 * deep-link routing, the report flow with chat records and images sent to OSS, the H5 page and its
 * JavaScript bridge, store sharing to contacts, and the WeChat sign-in callback. Each test
 * registers or logs in users through the backend object, acts through the app's own managers or
 * screens, then checks what the backend state, MMKV, started intents, toasts, dialogs or the
 * clipboard hold. Started intents are taken from the application shadow's queue in order, so each
 * test consumes them as it goes. A test can assert null when nothing more should have started.
 * waitFor gates every asynchronous step, and the report selection singleton is reset before each
 * test.
 */
package com.weltario.zuiai

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.user.AgreementNavigator
import app.user.AppRouter
import app.user.CommonConfigManager
import app.user.ReportIMManager
import app.user.UserManager
import app.util.MmkvUtil
import app.web.bridge.H5Bridge
import backend.ChatEndpoints
import backend.ServiceEndpoints
import backend.StartEndpoints
import backend.WalletEndpoints
import chat.logging.RemoteLog
import chat.message.MessageReportViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.OSSClient
import com.garrovia.chat.common.activity.report.ReportActivity
import com.garrovia.chat.common.activity.web.WebTranslucentActivity
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.StoreSendBean
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse
import com.garrovia.chat.common.widget.BaseTitleBar
import com.garrovia.chat.home.ui.storeshare.view.StoreShareActivity
import com.garrovia.chat.im.view.MessageReportActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.io.File
import java.net.URLEncoder

/** Reports, web pages, deep links and the shared services. */
@RunWith(RobolectricTestRunner::class)
class ServiceTest : AppTestBase() {

    /**
     * A getter, so every use reads the current Robolectric application, and shadowOf(app) always
     * targets the same started-activity queue.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * ReportIMManager is a singleton whose msgMap holds the chosen chat records; without this
     * reset, counts like msgMap.size == i + 1 would carry over from an earlier test.
     */
    @Before
    fun clearReportSelection() = ReportIMManager.getInstance().reset()

    /**
     * Removes and returns the next started intent, or null when none is pending, so two calls
     * never see the same intent.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** A screen on top, so the router and dialogs have a current activity. */
    private fun onScreen(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The screen the app just started, opened with the intent it was given. */
    private inline fun <reified T : Activity> started(): T {
        val intent = nextStarted()
        // Comparing class names fails here on a wrong or missing intent, before an activity is
        // built from it.
        assertEquals(T::class.java.name, intent?.component?.className)
        // Building with the started intent hands its extras to the new screen; setup() carries it
        // through creation to resume.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * ShadowToast keeps the latest text until reset, so an older toast can still match a later
     * check; see the reset before the share dialog.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Searches only the bar's direct children; first throws if no TextView has that label.
     */
    private fun rightButton(bar: BaseTitleBar) =
        (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<TextView>().first { it.text == "提交" }

    private fun clickItem(list: RecyclerView, position: Int) {
        // A view holder exists only for laid-out positions, so the list is scrolled first and the
        // holder is awaited before clicking.
        list.scrollToPosition(position)
        waitFor("item $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun clickText(root: View, text: String) {
        // Depth-first search returning the first TextView whose text equals the given string; the
        // !! below throws when none matches.
        fun find(v: View): View? = if (v is TextView && v.text == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    /** Users of their own: the IM stand-in keeps conversations for the whole run, by uid. */
    private fun freshUsers(tag: Int) = repeat(tag * 10) { backend.register("1770%03d%04d".format(tag, it)) }

    /**
     * Logs into the IM SDK with a signature from StartEndpoints.userSig; with a null callback,
     * completion is left to later waits.
     */
    private fun imLogin(uid: String) = V2TIMManager.getInstance().login(uid, StartEndpoints.userSig(uid), null)

    private fun sendText(to: String, text: String) = V2TIMManager.getMessageManager().let {
        // One-to-one send to the uid: null group id, priority 0, not online-only, no offline push
        // info and no callback.
        it.sendMessage(it.createTextMessage(text), to, null, 0, false, null, null)
    }

    // App config, user config, recharge channel and device report, cached as written
    @Test
    fun configServiceLoadsAndCaches() {
        loginNewUser()
        var appConfig: Int? = null
        // isRefresh = true forces a request; the callback keeps only imLimitCount, which the
        // report flow uses as its record limit.
        CommonConfigManager.loadAppConfig(isRefresh = true) { appConfig = it.imLimitCount }
        waitFor("app config") { appConfig != null }
        assertEquals(10, appConfig)
        // The config is also written to MMKV as JSON under the versioned key.
        assertTrue(MmkvUtil.getStringSharded("BASE_APP_CONFIG_BEAN-1.0", "")!!.contains("\"imLimitCount\":10"))
        // held in memory: the next load asks nothing
        val asked = backend.requests.count { it == "GET /app/config" }
        var again: Int? = null
        CommonConfigManager.loadAppConfig { again = it.imLimitCount }
        waitFor("cached app config") { again != null }
        // An unchanged request count proves the second load was answered from memory.
        assertEquals(asked, backend.requests.count { it == "GET /app/config" })

        var reasons: List<String>? = null
        CommonConfigManager.fetchUserConfig { reasons = it.reportReasonOption }
        waitFor("user config") { reasons != null }
        // Index 2 of the reason options must match the backend's list.
        assertEquals("诈骗", reasons!![2])
        assertTrue(MmkvUtil.getStringSharded("BASE_USER_CONFIG_BEAN-1.1", "")!!.contains("诈骗"))

        var nativePay: Int? = null
        CommonConfigManager.fetchRechargeType { nativePay = it.nativePay }
        waitFor("recharge channel") { nativePay != null }
        assertEquals(1, nativePay)

        // The size is taken first, so the check needs a new device entry whatever earlier calls
        // added.
        val before = StartEndpoints.devices.size
        CommonConfigManager.reportLaunchStage(CommonConfigManager.LaunchStage.HOME)
        waitFor("device report") { StartEndpoints.devices.size > before }
        assertEquals("3", StartEndpoints.devices.last()["type"])
        assertEquals(CommonConfigManager.pushDeviceToken, StartEndpoints.devices.last()["deviceToken"])
    }

    // Events and logs go to POST /app/log, which keeps them
    @Test
    fun remoteLogPushesEventsAndLogs() {
        loginNewUser()
        // The event id goes in as an Int and is stored as the string "4711".
        RemoteLog.pushEvent(4711, "code-j8", "value-j8")
        RemoteLog.uploadLog("log-j8")
        // Waits for both posts, since they are separate requests and may land in either order.
        waitFor("both posts") { StartEndpoints.logs.any { it["code"] == "code-j8" } && StartEndpoints.logs.any { it["log"] == "log-j8" } }
        val event = StartEndpoints.logs.first { it["code"] == "code-j8" }
        assertEquals("4711", event["eventId"])
        assertEquals("value-j8", event["value"])
    }

    // The easy-report link reports the target at once; a frozen account only gets its toast
    @Test
    fun oneTapReportAndFrozenAccount() {
        loginNewUser()
        // The router needs a current activity to show toasts and start screens from.
        onScreen()
        AppRouter.handleRoute("tata://app/easyReport?id=778")
        waitFor("one-tap report") { toast() == app.getString(R.string.report_success) }
        // single() fails on zero or several reports, so exactly one request was made.
        val report = ServiceEndpoints.state(backend).easyReports.single()
        assertEquals("778", report["id"])
        assertEquals(5, report["type"])

        // State 7 sends handleRoute into the account_frozen branch, as the toast assertion shows.
        UserManager.getInstance().userInfo = UserBaseInfoResponse(state = 7)
        try {
            AppRouter.handleRoute("tata://app/easyReport?id=779")
            assertEquals(app.getString(R.string.account_frozen), toast())
            // The count stays at 1, so no request was made for id 779.
            assertEquals(1, ServiceEndpoints.state(backend).easyReports.size)
        } finally {
            // Restored in finally, so the forced user info cannot leak into later tests even when
            // an assertion fails.
            UserManager.getInstance().userInfo = null
        }
    }

    // Mapped links open their screens, tab links the home tabs, http links the web page; others are ignored
    @Test
    fun deepLinksGoWhereTheCodeMapsThem() {
        onScreen()
        AppRouter.navigate("tata://app/report?id=100777")
        // The id from the link's query arrives as the INFO_KEY extra.
        assertEquals("100777", started<ReportActivity>().intent.getStringExtra("INFO_KEY"))

        AppRouter.navigate("tata://tabbar/index=2")
        val tab = nextStarted()
        assertEquals("com.garrovia.chat.home.ui.home.view.HomeActivity", tab?.component?.className)
        // With this route, index=2 yields HOME_PAGE_KEY 1; the default of -1 would expose a
        // missing extra.
        assertEquals(1, tab!!.getIntExtra("HOME_PAGE_KEY", -1))

        AppRouter.navigate("https://h5.example.org/rank", com.google.gson.JsonObject().apply { addProperty("navigationBar", true) })
        val web = nextStarted()!!
        assertEquals(WebTranslucentActivity::class.java.name, web.component?.className)
        assertEquals("https://h5.example.org/rank", web.getStringExtra("INFO_KEY"))
        // navigationBar true becomes isImmersive false; defaulting to true makes a missing extra
        // fail.
        assertFalse(web.getBooleanExtra("isImmersive", true))

        AppRouter.navigate("tata://nothing/here")
        AppRouter.handleRoute("tata://app/unknown?id=1")
        // One null check covers both links: neither an unmapped host nor an unknown app path
        // started anything.
        assertNull(nextStarted())
    }

    // Reason, text and chat records (limited to imLimitCount), uploaded to OSS, then reported
    @Test
    fun reportWithReasonTextAndChatRecords() {
        // Ten extra users registered before the pair.
        freshUsers(1)
        val target = backend.register("13900000002").first
        val me = loginNewUser()
        imLogin(me.uid)
        // Twelve messages, two more than the ten the upload accepts.
        repeat(12) { sendText(target.uid, "记录$it") }
        onScreen()
        AppRouter.navigate("tata://app/report?id=${target.uid}")
        val reportScreen = Robolectric.buildActivity(ReportActivity::class.java, nextStarted()).setup()
        val report = reportScreen.get()
        waitFor("reasons and chat records") {
            // Four reasons plus a visible chat-record entry mean both loads finished.
            report.binding.reasonRecycler.adapter?.itemCount == 4 && report.binding.viewSelectIm.visibility == View.VISIBLE
        }
        val submit = rightButton(report.binding.titleBar)
        assertFalse(submit.isEnabled)
        report.binding.contentEdit.setText("一直发广告")
        // Text alone keeps submit disabled; a reason is also required.
        assertFalse("no reason chosen yet", submit.isEnabled)
        // Reason at position 1 is the one later sent as 广告骚扰.
        clickItem(report.binding.reasonRecycler, 1)
        assertTrue(submit.isEnabled)

        report.binding.viewSelectIm.performClick()
        val records = started<MessageReportActivity>()
        val fragment = records.fragment!!
        waitFor("chat info and records") { records.binding.nicknameView.text == target.nickname && fragment.adapter?.itemCount == 12 }
        val list = fragment.binding.recyclerView
        // Eleven clicks, for records 0 to 10, select one more than the limit.
        for (i in 0..10) {
            clickItem(list, i)
            waitFor("record $i chosen") { ReportIMManager.getInstance().msgMap.size == i + 1 }
        }
        fragment.binding.uploadButton.performClick()
        // The over-limit upload is refused with a toast, and the records screen stays open.
        assertEquals("最多10条，超出部分无法上传", toast())
        assertFalse(records.isFinishing)
        // Clicking record 10 again deselects it, bringing the selection back to ten.
        clickItem(list, 10)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // past the double-tap guard
        fragment.binding.uploadButton.performClick()
        assertTrue(records.isFinishing)

        // Pausing and resuming makes the report screen refresh its chat-record label.
        reportScreen.pause().resume()
        assertEquals("已选择", report.binding.viewSelectIm.content)

        // one image through the picker (gallery); the picked file comes back as the picker's result
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        clickItem(report.binding.imgRecycler, 0)
        // Position 0 opens a choice dialog; the album option is found by its text in the dialog's
        // view tree.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.album_select_up))
        val picked = File(app.cacheDir, "evidence.jpg").apply { writeBytes(byteArrayOf(7, 7, 7)) }
        val media = LocalMedia(picked.path, "image/jpeg").apply { compressPath = picked.path; fileName = picked.name }
        // onActivityResult is protected, so it is called by reflection with request code 909 and
        // the picked media, in the shape the picker returns.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }
            .invoke(report, 909, Activity.RESULT_OK, Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        // One picked image brings the image list to two items.
        assertEquals(2, report.binding.imgRecycler.adapter!!.itemCount)
        submit.performClick()
        waitFor("report sent") { report.isFinishing }
        assertEquals(app.getString(R.string.report_success), toast())
        val sent = ServiceEndpoints.state(backend).reports.single()
        assertEquals(target.uid, sent["targetUid"])
        assertEquals("广告骚扰", sent["reason"])
        assertEquals("一直发广告", sent["content"])
        val img = (sent["imgs"] as List<*>).single() as String
        // The report's image key ends an OSS object name, and that object holds exactly the bytes
        // written.
        assertEquals(listOf<Byte>(7, 7, 7), OSSClient.OBJECTS.entries.single { it.key.endsWith(img) }.value.toList())
        val chatlog = sent["chatlog"] as String
        // The chat log URL ends with the object key minus its leading folder.
        val uploaded = OSSClient.OBJECTS.entries.single { chatlog.endsWith(it.key.substringAfter('/')) }
        val json = String(uploaded.value)
        // Records 0 to 9 were uploaded and 10 was not.
        assertTrue(json.contains("记录0") && json.contains("记录9") && !json.contains("记录10"))
    }

    // The web page gets the token, the bridge runs its actions, pay and share reach their stand-ins,
    // and only its own site loads in it
    @Test
    fun webPageAndBridgeActions() {
        loginNewUser()
        // The token read here must appear URL-encoded in the loaded page address.
        val token = MmkvUtil.getStringSharded("LOGIN_TOKEN", "")!!
        onScreen()
        AgreementNavigator.openWebPage("https://h5.example.org/page?a=1")
        val web = started<WebTranslucentActivity>()
        val inner = web.binding.webView.getChildAt(0) as android.webkit.WebView
        val loaded = shadowOf(inner).lastLoadedUrl
        // The page URL keeps its own query, with navH and then token appended.
        assertTrue(loaded, loaded.startsWith("https://h5.example.org/page?a=1&navH="))
        assertTrue(loaded, loaded.contains("&token=" + URLEncoder.encode(token, "utf-8")))
        // The bridge is registered on the inner WebView under the name tataAndroid.
        val bridge = shadowOf(inner).getJavascriptInterface("tataAndroid") as H5Bridge

        bridge.dealMessage("""{"action":15,"data":{"targetUid":"100999","reason":"诈骗","content":"骗钱"}}""")
        // peek leaves the intent queued, so nextStarted below still reads it.
        waitFor("report page") { shadowOf(app).peekNextStartedActivity() != null }
        val reportIntent = nextStarted()!!
        assertEquals(ReportActivity::class.java.name, reportIntent.component?.className)
        assertEquals("诈骗", reportIntent.getStringExtra("reason"))

        bridge.dealMessage("""{"action":10,"data":{"userBagProductId":7,"productName":"玫瑰"}}""")
        waitFor("store share") { shadowOf(app).peekNextStartedActivity() != null }
        val share = nextStarted()!!
        assertEquals(StoreShareActivity::class.java.name, share.component?.className)
        assertEquals("玫瑰", share.getParcelableExtra<StoreSendBean>("INFO_KEY")?.productName)

        // Action 5 creates a VIP order and then tries to pay, which ends in the not-installed
        // toast.
        bridge.dealMessage("""{"action":5,"goodsId":2,"payMethod":"1"}""")
        waitFor("VIP order and pay") { toast() == app.getString(R.string.wechat_not_installed) }
        assertEquals(2, ServiceEndpoints.state(backend).vipOrders.values.single()["goodsId"])

        // Pay showed the same toast text, so without this reset the share check below would pass
        // on the old toast.
        ShadowToast.reset()
        bridge.dealMessage("""{"action":1,"url":"https://h5.example.org/invite","title":"邀请","copy":"快来"}""")
        waitFor("share dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.shareWechat) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.shareWechat).performClick()
        assertEquals(app.getString(R.string.wechat_not_installed), toast())
        // Copy puts the message's copy field on the clipboard.
        dialog.findViewById<View>(R.id.shareCopy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        assertEquals("快来", clip?.getItemAt(0)?.text)

        // customer service: the Meiqia stand-in has no server, so no chat opens
        bridge.gotoKfService()
        // Runs posted main-thread work before checking that nothing started.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(nextStarted())
        assertFalse(AgreementNavigator.chatActive)

        // a link of the page's own site stays in the page; another site opens in the browser
        val client = web.binding.webView.webViewClient
        client.shouldOverrideUrlLoading(web.binding.webView, "https://h5.example.org/next")
        assertEquals("https://h5.example.org/next", shadowOf(inner).lastLoadedUrl)
        assertNull(nextStarted())
        client.shouldOverrideUrlLoading(web.binding.webView, "https://other.example.net/x")
        // A foreign link leaves the last loaded URL unchanged and goes out as an ACTION_VIEW
        // intent.
        assertEquals("https://h5.example.org/next", shadowOf(inner).lastLoadedUrl)
        assertEquals("https://other.example.net/x", nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString)
    }

    /** Each loader of the chat records hands its page to its own list. */
    @Test
    fun chatRecordLoadersPostToTheirOwnLists() {
        freshUsers(2)
        val target = backend.register("13900000002").first
        val me = loginNewUser()
        imLogin(me.uid)
        repeat(3) { sendText(target.uid, "记录$it") }
        val records = MessageReportViewModel()
        records.loadC2CMessage(target.uid, null)
        waitFor("one-to-one page") { records.c2cMessages.value?.size == 3 }
        // The one-to-one loader left the history list untouched.
        assertNull(records.historyMessages.value)
        records.loadHistoryMessageList(target.uid, null, false)
        waitFor("history page") { records.historyMessages.value?.size == 3 }
    }

    // Action 10 at /store/share: the recent contact chosen gets the store item from the bag
    @Test
    fun storeShareSendsTheItemToAContact() {
        val friend = backend.register("13900000003").first
        val me = loginNewUser()
        // putInBag returns the bag entry id that the share screen sends.
        val bagId = WalletEndpoints.putInBag(backend, me.uid, 101, 1)
        // Seeds one recent conversation, so the contact list has exactly one entry.
        UserManager.getInstance().setRecentConversations(listOf(ImRecentConversation(userId = friend.uid, showName = friend.nickname)))
        val host = onScreen()
        ARouter.getInstance().build("/store/share")
            .withParcelable("INFO_KEY", StoreSendBean(userBagProductId = bagId, productName = "玫瑰")).navigation(host)
        val share = started<StoreShareActivity>()
        val list = share.findViewById<RecyclerView>(R.id.rvContact)
        waitFor("recent contacts") { list.adapter?.itemCount == 1 }
        clickItem(list, 0)
        // The click opens a confirmation dialog, and confirming sends the item.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("item sent") { share.isFinishing }
        assertEquals(app.getString(R.string.store_send_success), toast())
        // The item moves: the sender's bag is empty and the friend's holds one entry.
        assertTrue(WalletEndpoints.state(backend).bags[me.uid].isNullOrEmpty())
        assertEquals(1, WalletEndpoints.state(backend).bags[friend.uid]!!.size)
    }

    /** The close friends to give to come a page at a time for as long as pages come. */
    @Test
    fun storeShareLoadsEveryPageOfCloseFriends() {
        val me = loginNewUser()
        val sent = ChatEndpoints.state(backend).sent
        // Marking messages in both directions is what makes each of the 45 users a close friend.
        repeat(45) {
            val friend = backend.register("1390000%04d".format(it)).first
            sent["${me.uid}->${friend.uid}"] = 1
            sent["${friend.uid}->${me.uid}"] = 1
        }
        ARouter.getInstance().build("/store/share")
            .withParcelable("INFO_KEY", StoreSendBean(userBagProductId = 1, productName = "玫瑰")).navigation(onScreen())
        val share = started<StoreShareActivity>()
        clickText(share.binding.tabLayout, "密友")
        // The close-friend tab's fragment is tagged store_share_1.
        val page = share.supportFragmentManager.findFragmentByTag("store_share_1")!!.requireView()
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val list = page.findViewById<RecyclerView>(R.id.rvContact)
        // Pages of 20 give totals 20, 40 and 45; the first page loads on its own, and each later
        // one needs autoLoadMore to start a load.
        for (count in listOf(20, 40, 45)) {
            if (count > 20) assertTrue("page after $count", refresh.autoLoadMore())
            waitFor("$count close friends") { list.adapter?.itemCount == count && !refresh.isLoading }
        }
    }

    /** The WeChat sign-in callback hands the delivered grant on to the login and closes. */
    @Test
    fun wechatCallbackPostsTheSignInResponse() {
        var delivered: Any? = null
        // observeForever needs no lifecycle owner, so the observer sees the post right away.
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("EVENT_WX_LOGIN").observeForever { delivered = it }
        val entry = Robolectric.buildActivity(com.weltario.zuiai.wxapi.WXEntryActivity::class.java).setup().get()
        val grant = com.tencent.mm.opensdk.modelmsg.SendAuth.Resp().apply { code = "grant-1" }
        entry.onResp(grant)
        waitFor("the grant to be posted") { delivered != null }
        // The exact response object is posted, not a copy, and the callback screen finishes.
        assertTrue(delivered === grant && entry.isFinishing)
    }
}
