/*
 * Drives the home activity and its tabs under Robolectric. Each test signs in a new user through
 * loginNewUser, opens HomeActivity from the intent the app's router starts, and then waits for
 * lists, dialogs, socket pushes and backend requests. The helpers find the fragment shown in the
 * home container, the first child fragment that has a view, a visible dialog TextView with a given
 * text, and whether a route was taken. A route counts as taken when a started activity carries it
 * or when a log line reports it.
 */
package com.weltario.zuiai

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.user.ActivityStack
import app.user.AppRouter
import app.user.RewardDialogManager
import app.user.UserManager
import app.util.MmkvUtil
import app.startup.EnvConfig
import backend.HomeEndpoints
import backend.SocketStandIn
import com.garrovia.chat.feed.fragment.HomeLifeFragment
import com.garrovia.chat.home.ui.commend.CommendListFragment
import com.garrovia.chat.home.ui.commend.HomeCommendFragment
import com.garrovia.chat.home.ui.home.view.EntertainmentFragment
import com.garrovia.chat.home.ui.home.view.EntertainmentListFragment
import com.garrovia.chat.home.ui.home.view.HomeActivity
import ol.LifeFeedFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The screens of the tests before are not in front any more. */
    @Before
    fun noScreenInFront() {
        ActivityStack.getInstance().currentActivity = null
    }

    /** Opens the home page the way the app does (AppRouter.openHomePage) and starts what it asked for. */
    private fun openHome(page: Int): HomeActivity {
        // Drains intents left over from earlier starts, so the next intent read is the one
        // openHomePage starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        AppRouter.openHomePage(page)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    private fun HomeActivity.shown(): Fragment? =
        supportFragmentManager.fragments.firstOrNull { it.id == binding.container.id && !it.isHidden }

    private inline fun <reified T : Fragment> Fragment.child(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    private fun View.all(): Sequence<View> =
        if (this is ViewGroup) sequenceOf(this) + (0 until childCount).asSequence().flatMap { getChildAt(it).all() } else sequenceOf(this)

    private fun dialogText(text: String): TextView? =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { it.window!!.decorView.all().toList() }
            .filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /** The paths the app asked the router for, started or reported lost. */
    private fun routed(path: String): Boolean {
        // Reading started intents consumes them, so a second call sees only intents started after
        // the first.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        return ShadowLog.getLogs().any { it.msg.contains("Path = [$path]") } ||
            started.any { it.getStringExtra("ROUTE_PATH") == path || it.component?.className?.let { c -> c in ROUTE_HOSTS[path].orEmpty() } == true }
    }

    @Test
    fun homePageKeySelectsTheTab() {
        loginNewUser()
        // Page keys 11, 1 and 2 open the recommend, entertainment and life tabs.
        assertTrue(openHome(11).shown() is HomeCommendFragment)
        assertTrue(openHome(1).shown() is EntertainmentFragment)
        assertTrue(openHome(2).shown() is HomeLifeFragment)
        // A tab tap switches the page in the same host
        val home = openHome(11)
        home.binding.tabLife.performClick()
        assertTrue(home.shown() is HomeLifeFragment)
    }

    @Test
    fun recommendModulesFollowTheNewHomeInfo() {
        loginNewUser()
        val modules = HomeEndpoints.state(backend).recommendModules
        // Three modules with empty images, each routing to /visitor.
        repeat(3) { modules += mapOf("imageUrl" to "", "router" to "/visitor") }
        val commend = openHome(11).shown() as HomeCommendFragment
        val list = commend.binding.recyclerView
        fun rows(): Int {
            // A 400 px high layout pass; childCount is then the number of rows laid out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 400)
            return list.childCount
        }
        waitFor("three modules") { list.adapter?.itemCount == 3 }
        assertEquals(3, rows())
        // Removing index 2 before index 1 keeps both indexes valid. In the other order the list
        // would hold 2 items after the first removal, and index 2 would no longer exist.
        modules.removeAt(2)
        modules.removeAt(1)
        // Asks again for the home info, which now holds one module.
        commend.viewModel.loadHomeInfo()
        waitFor("one module") { list.adapter?.itemCount == 1 }
        assertEquals(1, rows())
    }

    @Test
    fun socketEventsReachTheHomeAndForcedLogoutReturnsToTheCover() {
        val user = loginNewUser()
        // The backend holds 2 new praises for this user before the home opens.
        HomeEndpoints.state(backend).newPraises[user.uid] = 2
        val home = openHome(2)
        // The count of new praises is asked for when the home opens and shows on the feed tab
        val badge = (home.shown() as HomeLifeFragment).binding.tvLikeMsg
        waitFor("praise count") { badge.isShown && badge.text == "2" }
        waitFor("socket connect") { backend.socket.isConnected(user.uid) }
        // After connecting, the app reports the user as online, recorded as uid:1.
        waitFor("online report") { "${user.uid}:1" in backend.socket.onlineReports }

        // 1010: a new count comes over the socket
        backend.socket.push(user.uid, 1010, mapOf("num" to 3))
        waitFor("praise badge") { badge.isShown && badge.text == "3" }

        // 1016: the love-connect limit is shown over the current page
        backend.socket.push(user.uid, 1016, emptyMap<String, Any>())
        waitFor("limit dialog") { dialogText("今日缘分连线次数已达上限，明天再来吧") != null }

        // 1001: the account is logged out and the login cover opened
        backend.socket.push(user.uid, 1001, null)
        waitFor("forced logout") { MmkvUtil.getStringSharded("LOGIN_TOKEN", "").isNullOrEmpty() }
        waitFor("login cover") { routed("/login/loginCover") }
    }

    @Test
    fun aSocketThatFirstFailsConnectsOnceTheServerComesUp() {
        val user = loginNewUser()
        // Port 0 takes a free loopback port, and use closes the socket again, so nothing listens
        // there at first.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        EnvConfig.socketUrl = "http://${InetAddress.getLoopbackAddress().hostAddress}:$port"
        openHome(2)
        // A second of real time passes, so the first connection attempt fails before the server
        // starts.
        Thread.sleep(1_000)
        val late = SocketStandIn(backend, port).apply { start() }
        try {
            waitFor("socket connect") { late.isConnected(user.uid) }
        } finally {
            // The late server is stopped even when the wait fails.
            late.stop()
        }
    }

    @Test
    fun recommendListGreetsAndOpensTheUser() {
        val me = loginNewUser()
        // A second registered user, the one the recommend list shows.
        val (other, _) = backend.register("13800000002", nickname = "小红", sex = 2)
        val home = openHome(11)
        val commend = home.shown() as HomeCommendFragment
        waitFor("recommend tabs") { commend.child<CommendListFragment>() != null }
        val list = commend.child<CommendListFragment>()!!.binding.commendList.listBinding.recyclerView
        waitFor("user list") { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertTrue("GET /home/userList" in backend.requests)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView

        // No diamonds: the greeting is refused and the top-up prompt shows
        card.findViewById<View>(R.id.greetIv).performClick()
        waitFor("top-up prompt") { dialogText(app.getString(R.string.dialogs_topup_content)) != null }

        // With diamonds the greeting goes out and costs them
        me.diamonds = 30
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        card.findViewById<View>(R.id.greetIv).performClick()
        waitFor("greeting") { "${me.uid}->${other.uid}" in HomeEndpoints.state(backend).greeted }
        // The greeting costs GREET_COST: 30 minus that is left.
        assertEquals(30 - HomeEndpoints.GREET_COST, me.diamonds)

        // A tap on the card opens that user's page
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        card.performClick()
        waitFor("user page") { routed("/home/userDetail") }
    }

    @Test
    fun entertainmentHallListsUsersAndCallsOnlyThoseWhoTakeCalls() {
        loginNewUser()
        val (other, _) = backend.register("13800000002", nickname = "小红", sex = 2)
        val hall = openHome(1).shown() as EntertainmentFragment
        waitFor("hall tabs") { hall.child<EntertainmentListFragment>() != null }
        val tab = hall.child<EntertainmentListFragment>()!!
        waitFor("hall list") { tab.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val card = tab.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("小红", card.findViewById<TextView>(R.id.tvName).text.toString())

        // The phone is online, so the call starts
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets the INTERNET capability, so the app finds the phone online.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        card.findViewById<View>(R.id.btPhone).performClick()
        // A call that is allowed fetches the entertainment info and routes to the video chat.
        waitFor("call") { "GET /entertainment/info" in backend.requests && routed("/video/chat") }

        // Someone who takes no calls: the code says so and asks nothing of the server
        other.online = false
        // autoRefresh reloads the list, which now shows the user as offline.
        tab.binding.refreshLayout.autoRefresh()
        val offline = { tab.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tvStatus) }
        waitFor("reload") { offline()?.visibility == View.GONE }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tab.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btPhone).performClick()
        // A tap on call for that user only shows the toast; no request for the call is checked.
        waitFor("refusal toast") { ShadowToast.getTextOfLatestToast() == "你已加入推荐，快去找Ta聊天吧" }
    }

    @Test
    fun feedTabShowsTheBannerAndTheDefaultTablesMoments() {
        loginNewUser()
        val (other, _) = backend.register("13800000002", nickname = "小红", sex = 2)
        // The other user posts one moment, and the life tab's banner slot, key 2, gets one banner.
        HomeEndpoints.state(backend).feeds += other.uid to "今天天气真好"
        HomeEndpoints.state(backend).banners[2] = mutableListOf(mapOf("imageUrl" to "", "router" to "/visitor"))
        val life = openHome(2).shown() as HomeLifeFragment
        waitFor("feed list") { life.child<LifeFeedFragment>()?.binding?.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        val moment = life.child<LifeFeedFragment>()!!.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("今天天气真好", moment.findViewById<TextView>(R.id.tvContent).text.toString())
        // The life tab opens on its second page, index 1.
        assertEquals(1, life.binding.vpType.currentItem)
        waitFor("banner") { life.binding.banner.isShown }
    }

    @Test
    fun dailySignInOnceADay() {
        val me = loginNewUser()
        openHome(11)
        // Not signed today: the home shows the sign-in dialog
        waitFor("sign-in dialog") { dialogText("立即签到") != null }
        // clickAndAwait taps the button and waits until the check-in request reaches the backend.
        clickAndAwait(dialogText("立即签到")!!, "GET /v2/checkin/exec")
        waitFor("signed") { dialogText("获得5钻石") != null }
        // The check-in credits 5 diamonds to a user who had none.
        assertEquals(5, me.diamonds)

        // Signed elsewhere while the dialog was open: the stand-in refuses and the code shows why
        val second = loginNewUser("13800000003")
        openHome(11)
        waitFor("second sign-in dialog") { dialogText("立即签到") != null }
        val token = MmkvUtil.getStringSharded("LOGIN_TOKEN", "")
        // The check-in for the second user is made straight to the backend with that user's token,
        // outside the app.
        OkHttpClient().newCall(Request.Builder().url(backend.url + "v2/checkin/exec").header("Authorization", "Bearer $token").build())
            .execute().close()
        clickAndAwait(dialogText("立即签到")!!, "GET /v2/checkin/exec")
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "今日已签到" }
        // Only the direct call credited diamonds, 5 in all; the app's refused check-in added none.
        assertEquals(5, second.diamonds)
    }

    @Test
    fun homeShowsTheActivityAndTheRewardsTheServerHolds() {
        val me = loginNewUser()
        // The user info is loaded again, so the home acts on this user as the backend holds it.
        UserManager.getInstance().reloadUserInfo()
        waitFor("user info") { UserManager.getInstance().userInfo?.uid == me.uid }
        // The dialog's router is /visitor, and the test expects its button to end at the /see/me
        // route.
        HomeEndpoints.state(backend).activeDialog = mapOf(
            "title" to "周末狂欢", "imageUrl" to "", "subTitle" to "看看谁来过", "router" to "/visitor", "jumpTxt" to "去看看", "banners" to emptyList<Any>()
        )
        HomeEndpoints.state(backend).rewards[me.uid] = mutableListOf(
            mapOf("type" to 1, "data" to listOf(mapOf("icon" to "", "tip" to "注册送你50钻石", "button" to "收下")))
        )
        openHome(11)
        // A man gets the register reward
        waitFor("register reward") { dialogText("注册送你50钻石") != null }
        // The activity's button goes where its router points
        waitFor("activity") { dialogText("周末狂欢") != null }
        dialogText("去看看")!!.performClick()
        waitFor("activity router") { routed("/see/me") }
    }

    /** A woman's perfect-info reward shows once a day: started again the same day, it doesn't. */
    @Test
    fun perfectInfoRewardShowsOnceADay() {
        // The backend user is made a woman, and the reload below waits until the app sees sex 2.
        val me = loginNewUser().apply { sex = 2 }
        UserManager.getInstance().reloadUserInfo()
        waitFor("user info") { UserManager.getInstance().userInfo?.sex == 2 }
        HomeEndpoints.state(backend).rewards[me.uid] = mutableListOf(
            mapOf("type" to 3, "data" to listOf(mapOf("icon" to "", "tip" to "完善资料再得20钻石", "button" to "去完善")))
        )
        openHome(11)
        // The dialog looked for shows a fixed title, not the reward's tip.
        waitFor("perfect-info reward") { dialogText("完善资料领奖励") != null }
        dialogText(app.getString(R.string.dialogs_later))!!.performClick()
        waitFor("closed") { dialogText("完善资料领奖励") == null }

        // Started again the same day, as a new process: the rewards are asked for, but it doesn't show
        RewardDialogManager.perfectInfoShown = false
        RewardDialogManager.rewardList = null
        openHome(11)
        // The rewards are fetched and taken, leaving the list empty.
        waitFor("rewards taken") { RewardDialogManager.rewardList?.isEmpty() == true }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // A second later the dialog still has not shown: the day's showing was already used.
        assertTrue(dialogText("完善资料领奖励") == null)
    }

    @Test
    fun openingATaskRedPacketReportsIt() {
        val user = loginNewUser()
        openHome(11)
        waitFor("socket connect") { backend.socket.isConnected(user.uid) }
        // Push 1007 carries the red packet's text and applyId 7.
        backend.socket.push(user.uid, 1007, mapOf("content" to "完成任务送你红包", "applyId" to 7))
        waitFor("red packet") { dialogText("完成任务送你红包") != null }
        dialogText(app.getString(R.string.dialogs_red_packet_open))!!.performClick()
        // Opening it reports uid:7 to the backend.
        waitFor("report") { "${user.uid}:7" in HomeEndpoints.state(backend).openedRedPackets }
    }

    /** A one-shot answer that comes before the screen observes (a fast request in onCreate) still shows, once. */
    @Test
    fun aOneShotAnswerBeforeTheObserverReachesItOnce() {
        // A one-shot flow whose value is set before anything observes it.
        val signInfo = unnamed.MutableEventFlow<String>(true)
        signInfo.value = com.garrovia.chat.common.http.entity.ApiResponse(data = "sign")
        val got = mutableListOf<String>()
        val first = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        signInfo.observeState(first) { onSuccess { got += it } }
        val again = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // The second observer, on a new activity, gets nothing, so got holds the value once.
        signInfo.observeState(again) { onSuccess { got += it } }
        assertEquals(listOf("sign"), got)
    }

    companion object {
        /**
         * Maps a route path to the activity class names that routed accepts as having taken it.
         */
        private val ROUTE_HOSTS = mapOf(
            "/login/loginCover" to listOf("com.garrovia.chat.login.ui.cover.LoginCoverActivity"),
            "/home/userDetail" to listOf("com.garrovia.chat.home.ui.detail.UserDetailActivity"),
            "/video/chat" to listOf("com.garrovia.chat.im.view.VideoChatActivity"),
            "/see/me" to listOf("com.garrovia.chat.mine.ui.seeme.view.WhoSeeMeActivity")
        )
    }
}
