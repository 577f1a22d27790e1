/*
 * Drives the chat screens end to end under Robolectric. Each test registers users on the backend,
 * signs one in the way the app keeps a login, and has peers send through the server's check and
 * then the IM. It then opens the real fragments and activities and waits for rows, statuses,
 * toasts and recorded requests. The helpers host screens, force a layout pass so RecyclerView rows
 * exist, and read conversations back from the IM. freshIm runs before every test; every controller
 * a test starts is kept in screens for closeScreens.
 */
package com.weltario.zuiai

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.user.AppRouter
import app.user.CommonConfigManager
import app.user.ImManager
import app.user.UserManager
import app.util.MmkvUtil
import backend.CallEndpoints
import backend.ChatEndpoints
import backend.Refusal
import backend.StartEndpoints
import backend.User
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.net.entity.OfflineMessageBean
import com.garrovia.chat.common.net.entity.OfflineMessageContainerBeanJava
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse
import com.garrovia.chat.home.ui.home.view.CallRecordsFragment
import com.garrovia.chat.home.ui.home.view.CloseFriendFragment
import com.garrovia.chat.home.ui.home.view.HomeActivity
import com.garrovia.chat.home.ui.home.view.RecentContactFragment
import com.garrovia.chat.im.view.MessageFragment
import com.garrovia.chat.im.view.P2PMessageActivity
import com.garrovia.chat.im.view.SystemNotificationActivity
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Messages: each user's IM and backend are the stand-ins; the peers are the test's own calls. */
@RunWith(RobolectricTestRunner::class)
class ChatTest : AppTestBase() {
    private companion object {
        /**
         * Counts the tests run in this process. freshIm increments it before using it, so the
         * first test idles 1 minute, the second 2, the third 3.
         */
        var testsRun = 0
        /** The machine may be busy: waits allow 30 s. */
        const val LONG = 30_000L
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity controller a test builds, in the order built, through host, screen and start
     * and by hand.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun freshIm() {
        // The clock starts over with each test while the chat's fast-tap rule keeps the last tap
        // of the process: each test runs later than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes((++testsRun).toLong()))
        V2TIMManager.reset()
    }

    /** The screens of a test are closed after it, so their IM listeners go with them. */
    @After
    fun closeScreens() {
        // Destroyed newest first, so a screen goes before the one it was started over. runCatching
        // keeps one failing destroy from stopping the rest or failing the test.
        screens.reversed().forEach { runCatching { it.destroy() } }
    }

    /**
     * Registration yields a pair whose first element is the User. The IM is given the same
     * nickname so rows and titles can show it.
     */
    private fun user(phone: String, nickname: String, sex: Int = 1): User =
        backend.register(phone, nickname, sex).first.also { V2TIMManager.setUserProfile(it.uid, nickname, "") }

    /** Signs [user] in the way the app keeps a login, and logs in to the IM through the app. */
    private fun signIn(user: User) {
        // The token is one the backend issued for this uid, so requests the app makes afterwards
        // are made as this user.
        MmkvUtil.putStringSharded("LOGIN_TOKEN", backend.issueToken(user.uid))
        MmkvUtil.putStringSharded("IM_SIG", StartEndpoints.userSig(user.uid))
        UserManager.getInstance().setUserInfo(UserBaseInfoResponse(uid = user.uid, nickname = user.nickname, sex = user.sex))
        // The IM login completes later, so the next line polls until the IM reports this uid as
        // the logged-in user.
        BaseApplication.instance.loginIm(false)
        waitFor("IM login", LONG) { V2TIMManager.getInstance().loginUser == user.uid }
    }

    /**
     * [from] writes [text] to the signed-in user on its own device: the server's check, then the IM,
     * with the offline push that leads to [from]'s chat.
     */
    private fun peerSends(from: User, text: String) {
        val message = V2TIMManager.getMessageManager().createTextMessage(text)
        // 0 is the code for an accepted send; a refusal fails the test here, before anything
        // reaches the IM.
        assertEquals(0, ChatEndpoints.checkSend(backend, from.uid, V2TIMManager.getInstance().loginUser, message))
        // The router in the push payload is what a notification for this message carries; the
        // banner test reads it back from each notification's intent.
        val push = OfflineMessageContainerBeanJava().apply { entity = OfflineMessageBean().apply { router = "tata://message/detail?uid=${from.uid}" } }
        V2TIMManager.deliverFromPeer(from.uid, message, V2TIMOfflinePushInfo().apply { ext = Gson().toJson(push).toByteArray() })
    }

    /**
     * commitNow adds the fragment synchronously, so its view and binding exist as soon as host
     * returns.
     */
    private fun <F : Fragment> host(fragment: F): ActivityController<FragmentActivity> =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
            screens += it
            it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }

    /** The row at [position] after a layout pass, as a frame would lay the list out. */
    private fun row(list: RecyclerView, position: Int): View? {
        list.forceLayout()
        // At 1080 by 4000 there is room for every row these tests look at. A row laid out below
        // that height has no holder, and row returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Null when the row or the view is missing, so a waitFor condition on it stays false instead
     * of throwing.
     */
    private fun text(list: RecyclerView, position: Int, id: Int): String? = row(list, position)?.findViewById<TextView>(id)?.text?.toString()

    private fun conversations(): List<V2TIMConversation> {
        var result: List<V2TIMConversation>? = null
        // Asks for up to 100 conversations from the start, enough for the 31 of
        // thePinnedListHasALimit.
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(t: V2TIMConversationResult) { result = t.conversationList }
            // An error leaves result null, so the wait below times out after LONG.
            override fun onError(code: Int, desc: String?) {}
        })
        waitFor("conversation list", LONG) { result != null }
        // Not null here: waitFor returned only once the callback had set it.
        return result!!
    }

    /** A screen to start from, as the app always has one. */
    private fun screen() = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screens += it }

    private fun start(intent: android.content.Intent, cls: Class<out FragmentActivity>): FragmentActivity {
        // A wrong route fails here, on the class name, before any screen is built from the intent.
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    /** Opens the chat with [peer] the way the app does (ImManager → /im/p2p). */
    private fun openChat(peer: User): MessageFragment {
        // A screen is started first, since openChat opens the chat from a running screen.
        screen()
        ImManager.openP2PChat(peer.uid, "", peer.nickname)
        val activity = start(shadowOf(app).nextStartedActivity, P2PMessageActivity::class.java)
        // The chat activity holds its MessageFragment in flContainer.
        return activity.supportFragmentManager.findFragmentById(R.id.flContainer) as MessageFragment
    }

    /** A tap after a pause, as a person taps (the chat drops taps within 600 ms of the last one). */
    private fun tap(view: View) {
        // 700 ms is more than the 600 ms window, so each tap counts even right after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertTrue(view.performClick())
    }

    /**
     * The content of the last popup shown, such as the long-press menu of a conversation row.
     */
    private fun popupView(id: Int): View = shadowOf(app).latestPopupWindow.contentView.findViewById(id)

    @Test
    fun aMessageArrivesUnreadInTheListOpensInTheChatAndIsAnswered() {
        val me = user("13800000011", "阿明")
        val peer = user("13800000012", "小刚")
        signIn(me)
        peerSends(peer, "你好，在吗")
        val list = RecentContactFragment()
        host(list)
        val rows = list.binding.rvConversation
        waitFor("the conversation", LONG) { text(rows, 0, R.id.tvContent) == "你好，在吗" }
        assertEquals("小刚", text(rows, 0, R.id.tvName))
        // The first message leaves an unread count of 1 on the row.
        assertEquals("1", text(rows, 0, R.id.tvUnread))
        // A second message updates the row and asks the server who is online
        peerSends(peer, "看到回我")
        // The row shows the second text and the list has posted the online-status query.
        waitFor("the update", LONG) { text(rows, 0, R.id.tvContent) == "看到回我" && "POST /user/onlineUserStatus" in backend.requests }

        // A tap on the row starts the chat activity; the next line builds it from that intent.
        row(rows, 0)!!.performClick()
        val chat = start(shadowOf(app).nextStartedActivity, P2PMessageActivity::class.java)
        val fragment = chat.supportFragmentManager.findFragmentById(R.id.flContainer) as MessageFragment
        val messages = fragment.binding.rvMessage
        // Three items: the two messages at positions 1 and 2 and one more item at position 0.
        waitFor("the history", LONG) { messages.adapter?.itemCount == 3 }
        assertEquals("你好，在吗", text(messages, 1, R.id.tvContent))
        assertEquals("看到回我", text(messages, 2, R.id.tvContent))
        assertTrue("GET /chat/info" in backend.requests)
        // Opening the chat marks the conversation read in the IM.
        waitFor("read", LONG) { conversations().single().unreadCount == 0 }

        fragment.binding.etText.setText("在的")
        // The send button shows once the input holds text.
        assertEquals(View.VISIBLE, fragment.binding.tvSend.visibility)
        tap(fragment.binding.tvSend)
        // The answer becomes item 3 and its status settles on the unread text.
        waitFor("the answer", LONG) { messages.adapter?.itemCount == 4 && text(messages, 3, R.id.tvStatus) == "未读" }
        assertEquals("在的", text(messages, 3, R.id.tvContent))
        assertEquals("", fragment.binding.etText.text.toString())
        // The backend counts sends per sender->receiver key; exactly one passed for this pair.
        assertEquals(1, ChatEndpoints.state(backend).sent["${me.uid}->${peer.uid}"])
        assertEquals("在的", conversations().single().lastMessage.textElem.text)
    }

    @Test
    fun conversationsArePinnedDeletedAndTheirUnreadCleared() {
        val me = user("13800000021", "阿明")
        val b = user("13800000022", "小白")
        val c = user("13800000023", "小陈")
        signIn(me)
        peerSends(b, "早")
        peerSends(c, "晚上好")
        val list = RecentContactFragment()
        host(list)
        val rows = list.binding.rvConversation
        // c wrote last, so c's conversation is row 0.
        waitFor("two conversations", LONG) { rows.adapter?.itemCount == 2 && text(rows, 0, R.id.tvName) == "小陈" }

        row(rows, 0)!!.performLongClick()
        popupView(R.id.tvPin).performClick()
        // Pinning shows the pinned section of the list, and the IM records the pin.
        waitFor("pinned", LONG) { list.binding.llPinned.visibility == View.VISIBLE }
        assertTrue(conversations().first { it.userID == c.uid }.isPinned)

        row(rows, 1)!!.performLongClick()
        popupView(R.id.tvDelete).performClick()
        // Deleting asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("deleted", LONG) { rows.adapter?.itemCount == 1 }
        assertEquals(listOf(c.uid), conversations().map { it.userID })

        // Posting to CLEAR_UNREAD_MSG clears the unread counts of all conversations and shows a
        // toast.
        LiveEventBus.get<String>("CLEAR_UNREAD_MSG").post("")
        waitFor("cleared", LONG) { ShadowToast.getTextOfLatestToast() == "未读消息红点已清理" }
        waitFor("read", LONG) { conversations().all { it.unreadCount == 0 } }
    }

    @Test
    fun thePinnedListHasALimit() {
        val me = user("13800000031", "阿明")
        signIn(me)
        // The pattern makes 13900000001 through 13900000031, one phone per peer.
        val peers = (1..31).map { user("1390000%04d".format(it), "朋友$it") }
        peers.forEach { peerSends(it, "hi") }
        // The first 30 peers are pinned straight in the IM by conversation ID, the c2c_ prefix
        // plus the uid, filling the limit.
        peers.take(30).forEach { V2TIMManager.getConversationManager().pinConversation("c2c_${it.uid}", true, null) }
        val list = RecentContactFragment()
        host(list)
        val rows = list.binding.rvConversation
        // 31 rows, with the 31st peer, still unpinned, in row 0.
        waitFor("the list", LONG) { rows.adapter?.itemCount == 31 && text(rows, 0, R.id.tvName) == "朋友31" }
        row(rows, 0)!!.performLongClick()
        popupView(R.id.tvPin).performClick()
        // The refusal toast is checked at once, without a wait: it comes from the tap, not from a
        // later answer.
        assertEquals("置顶列表已达上限", ShadowToast.getTextOfLatestToast())
        // The 31st conversation stays unpinned after the refusal.
        assertFalse(conversations().first { it.userID == peers.last().uid }.isPinned)
    }

    @Test
    fun aMessageGoesOutWhenNoConfigCanBeHad() {
        // Every config request fails with 500.
        backend.on("GET", "/app/config") { throw Refusal(500, "配置暂不可用") }
        CommonConfigManager.setAppConfig(null)
        // With the config in memory and in storage both cleared as well, no config is available at
        // all.
        MmkvUtil.putStringSharded("BASE_APP_CONFIG_BEAN-1.0", "")
        val me = user("13800000051", "阿明")
        val peer = user("13800000052", "小刚")
        signIn(me)
        val chat = openChat(peer)
        chat.binding.etText.setText("你好")
        tap(chat.binding.tvSend)
        // The send still reaches the backend.
        waitFor("sent", LONG) { ChatEndpoints.state(backend).sent["${me.uid}->${peer.uid}"] == 1 }
    }

    @Test
    fun aMessageTheServerRefusesShowsWhy() {
        val me = user("13800000041", "阿明", sex = 1)
        val her = user("13800000042", "小美", sex = 2)
        val him = user("13800000043", "小刚", sex = 1)
        signIn(me)
        // A man writing to a woman pays diamonds; he has none
        val chat = openChat(her)
        chat.binding.etText.setText("你好")
        tap(chat.binding.tvSend)
        // The refusal for lack of diamonds opens the diamond purchase dialog.
        waitFor("the refusal", LONG) { BuyDiamondListDialog.instance?.get() != null }
        val messages = chat.binding.rvMessage
        waitFor("failed", LONG) { text(messages, 1, R.id.tvStatus) == "发送失败，点击重发" }
        // A refused send is never counted, so there is no entry for the pair.
        assertEquals(null, ChatEndpoints.state(backend).sent["${me.uid}->${her.uid}"])
        // Topped up, the resend goes through and costs the price
        me.diamonds = 100
        // A tap on the failed status resends the same message at position 1.
        row(messages, 1)!!.findViewById<View>(R.id.tvStatus).performClick()
        waitFor("sent", LONG) { text(messages, 1, R.id.tvStatus) == "未读" }
        // The resend costs MESSAGE_PRICE: 100 minus the price is left.
        assertEquals(100 - ChatEndpoints.MESSAGE_PRICE, me.diamonds)

        // Someone who blocked the user does not take his messages
        backend.users.getValue(him.uid).blocked += me.uid
        val other = openChat(him)
        other.binding.etText.setText("在吗")
        tap(other.binding.tvSend)
        waitFor("the refusal toast", LONG) { ShadowToast.getTextOfLatestToast() == "对方暂不支持发送消息" }
    }

    @Test
    fun voiceIsRecordedWhileHeldAndSent() {
        val me = user("13800000051", "阿明")
        val peer = user("13800000052", "小刚")
        signIn(me)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = openChat(peer)
        // ivVoice switches the input to hold-to-record.
        tap(chat.binding.ivVoice)
        assertEquals(View.VISIBLE, chat.binding.tvPressRecord.visibility)
        val press = chat.binding.tvPressRecord
        // The down event at time 0 starts recording and shows the recording dialog.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // 2 seconds pass on the main looper while the button is held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The up event at 2000 ms ends recording and sends the clip.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10f, 10f, 0))
        waitFor("the voice message", LONG) { conversations().singleOrNull()?.lastMessage?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND }
        // The clip lasts 2 seconds, the time between the two events.
        assertEquals(2, conversations().single().lastMessage.soundElem.duration)
    }

    @Test
    fun closeFriendsArePinnedAndRemoved() {
        val me = user("13800000061", "阿明")
        val b = user("13800000062", "小白")
        val c = user("13800000063", "小陈")
        signIn(me)
        // Close friends are the users who wrote to each other; b more often than c
        listOf(b, b, b, c).forEach { peer ->
            ChatEndpoints.checkSend(backend, me.uid, peer.uid, V2TIMManager.getMessageManager().createTextMessage("hi"))
            ChatEndpoints.checkSend(backend, peer.uid, me.uid, V2TIMManager.getMessageManager().createTextMessage("hi"))
        }
        val friends = CloseFriendFragment()
        host(friends)
        val rows = friends.binding.recyclerView
        waitFor("the friends", LONG) { rows.adapter?.itemCount == 2 && text(rows, 0, R.id.tvName) == "小白" }
        // b is row 0 with a degree of 6, the count of sends between the two.
        assertEquals("亲密度 6℃", text(rows, 0, R.id.tvDegree))

        // Row 1 is c. Its menu pins c, which moves c to row 0.
        row(rows, 1)!!.findViewById<View>(R.id.tvMore).performClick()
        popupView(R.id.tv_top).performClick()
        waitFor("pinned", LONG) { text(rows, 0, R.id.tvName) == "小陈" }
        // The pin is recorded on the backend under the signed-in user.
        assertTrue(c.uid in ChatEndpoints.state(backend).topFriends[me.uid].orEmpty())

        // Row 1 is now b; removing b leaves c alone.
        row(rows, 1)!!.findViewById<View>(R.id.tvMore).performClick()
        popupView(R.id.tv_remove).performClick()
        waitFor("removed", LONG) { rows.adapter?.itemCount == 1 }
        assertEquals("小陈", text(rows, 0, R.id.tvName))
    }

    @Test
    fun theCallLogListsCallsAndCallsBack() {
        val me = user("13800000071", "阿明")
        val b = user("13800000072", "小白")
        signIn(me)
        // A call between b and the user already stands in the backend with the state refused.
        CallEndpoints.of(backend).rooms += CallEndpoints.Room(1, "room1", "1", b.uid, me.uid).apply { state = "refused" }
        // The call back needs RECORD_AUDIO, so it is granted before the tap.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val log = CallRecordsFragment()
        host(log)
        val rows = log.binding.recycler
        waitFor("the call", LONG) { text(rows, 0, R.id.tvName) == "小白" }
        assertEquals("已拒绝", text(rows, 0, R.id.tvTip))
        row(rows, 0)!!.findViewById<View>(R.id.tvCall).performClick()
        // Calling back asks for confirmation, and only then is the backend's pre-call check
        // requested.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("the call request", LONG) { "GET /chat/checkBeforeCall" in backend.requests }
    }

    /** The texts of the in-app banners over [activity]'s content. */
    private fun banners(activity: FragmentActivity): List<String> {
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // Banners are LinearLayouts added straight to the content view, and their second child
        // holds the message text.
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<android.widget.LinearLayout>()
            .mapNotNull { (it.getChildAt(1) as? TextView)?.text?.toString() }
    }

    @Test
    fun newMessagesOnTheHomeAreABannerInFrontNoneOnTheMessageTabAndNotificationsBehind() {
        // The user is a woman and both senders are men; each gets 100 diamonds, since a man
        // writing to a woman pays for each message.
        val me = user("13800000081", "阿美", sex = 2)
        val a = user("13800000082", "孟川")
        val b = user("13800000083", "罗远")
        listOf(a, b).forEach { it.diamonds = 100 }
        signIn(me)
        // Page key 11 is the recommend tab; the HomeActivity is built from the intent the router
        // started.
        AppRouter.openHomePage(11)
        val controller = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it }
        val home = controller.get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Messages older than the login are never notified
        Thread.sleep(1100)
        // The message tab with no conversation yet shows the empty text when its task list comes
        home.binding.tabMessage.performClick()
        // The message tab's fragment is found by its tag, tab3.
        val list = home.supportFragmentManager.findFragmentByTag("tab3") as RecentContactFragment
        waitFor("the empty list", LONG) { "GET /task/messagePage" in backend.requests && list.binding.emptyView.visibility == View.VISIBLE }
        // In front, on another tab: the banner, no system notification; the list takes the
        // conversation in place of the empty text
        home.binding.tabCommend.performClick()
        peerSends(a, "第一条")
        waitFor("the banner", LONG) { "第一条" in banners(home) }
        waitFor("the list", LONG) { text(list.binding.rvConversation, 0, R.id.tvContent) == "第一条" && list.binding.emptyView.visibility == View.GONE }
        // The message tab silences them
        home.binding.tabMessage.performClick()
        peerSends(b, "第二条")
        waitFor("the list", LONG) { text(list.binding.rvConversation, 0, R.id.tvContent) == "第二条" }
        assertFalse("第二条" in banners(home))
        // While the app is in front, no system notification is posted for either message.
        assertEquals(0, notifications.allNotifications.size)
        // Behind: a system notification per sender, each opening its own chat
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        peerSends(a, "第三条")
        peerSends(b, "第四条")
        waitFor("the notifications", LONG) { notifications.allNotifications.size == 2 }
        // Each notification's text is mapped to the router extra of its content intent, so each
        // sender can be checked against its own chat.
        val routers = notifications.allNotifications.associate { shadowOf(it).contentText to shadowOf(it.contentIntent).savedIntent.getStringExtra("router") }
        assertEquals(mapOf("第三条" to "tata://message/detail?uid=${a.uid}", "第四条" to "tata://message/detail?uid=${b.uid}"), routers)
    }

    @Test
    fun systemNoticesShowTheMessagesOfUser1001() {
        val me = user("13800000091", "阿明")
        signIn(me)
        // A custom message whose JSON body holds the notice's title, content and style.
        val notice = V2TIMManager.getMessageManager().createCustomMessage(
            """{"type":1,"title":"审核通过","content":"你的头像已通过审核","styleType":1}""".toByteArray(), "审核通过", null
        )
        // Sent from the account 1001, whose messages make up the system notices.
        V2TIMManager.deliverFromPeer("1001", notice)
        screen()
        ImManager.openSystemNotification("1001", "", "系统通知")
        val activity = start(shadowOf(app).nextStartedActivity, SystemNotificationActivity::class.java)
        val rows = activity.findViewById<RecyclerView>(R.id.rvNotice)
        // The notice's title and content show in its row, and opening the screen marks it read.
        waitFor("the notice", LONG) { text(rows, 0, R.id.titleText) == "审核通过" }
        assertEquals("你的头像已通过审核", text(rows, 0, R.id.contentText))
        waitFor("read", LONG) { conversations().single().unreadCount == 0 }
    }
}
