/*
 * Stand-in for the app's own backend (not the real server): the endpoints of the home screen and its tabs —
 * home info and user list, greeting, force dialog, banners, the entertainment hall, the feed tables and
 * list, the praise count, the daily sign-in, the activity and reward popups, task red packets opened
 * and fast matches let go.
 */
package backend

import java.time.LocalDate
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object HomeEndpoints {

    class State {
        /** Greetings sent, as "from->to". */
        val greeted: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Sign-in days of each user, oldest first. */
        val signDays = ConcurrentHashMap<String, MutableList<LocalDate>>()
        /** Banners by location (/home/getBannerList): image and router. */
        val banners = ConcurrentHashMap<Int, MutableList<Map<String, Any?>>>()
        /** The carousel of the recommend page (/v2/home/getHomeInfo). */
        val homeBanners = CopyOnWriteArrayList<Map<String, Any?>>()
        /** The recommend modules above it (/v2/home/getHomeInfo): image and router. */
        val recommendModules = CopyOnWriteArrayList<Map<String, Any?>>()
        /** The dialog /home/forceDialog shows; null shows none. */
        @Volatile var forceDialog: Map<String, Any?>? = null
        /** Moments of the feed list: author uid and text, newest last. */
        val feeds = CopyOnWriteArrayList<Pair<String, String>>()
        /** New praises of each user's moments not yet seen. */
        val newPraises = ConcurrentHashMap<String, Int>()
        /** The activity /home/activeDialog shows (picture, title, router, or its banners); null shows none. */
        @Volatile var activeDialog: Map<String, Any?>? = null
        /** Reward popups of each user (/home/getRewardList): type and its rewards, in order. */
        val rewards = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
        /** Task red packets opened, as "uid:applyId". */
        val openedRedPackets: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Fast matches a man let go without answering, as "uid:fastMatchLogId"; his matching starts again. */
        val restartedMatches: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    private val states = Collections.synchronizedMap(WeakHashMap<BackendStandIn, State>())

    fun state(server: BackendStandIn): State = synchronized(states) { states.getOrPut(server) { State() } }

    /** A greeting costs this many diamonds. */
    const val GREET_COST = 10
    /** Diamonds of each of the seven sign-in days. */
    private val signRewards = listOf(5, 10, 15, 20, 25, 30, 50)
    private const val PAGE_SIZE = 10

    fun register(server: BackendStandIn) = with(server) {
        val state = state(this)

        /** The other users, oldest first, as numbered pages after the cursor. */
        fun others(me: User, after: Int): Pair<List<User>, Int?> {
            val all = users.values.filter { it.uid != me.uid }.sortedBy { it.uid.toInt() }.filter { it.uid.toInt() > after }
            val page = all.take(PAGE_SIZE)
            return page to (if (all.size > PAGE_SIZE) page.last().uid.toInt() else null)
        }

        on("GET", "/home/getCityInfo") { call -> call.user; emptyMap<String, Any>() }

        on("GET", "/v2/home/getHomeInfo") { call ->
            val user = call.user
            val signedToday = state.signDays[user.uid]?.lastOrNull() == LocalDate.now()
            mapOf(
                "todayIsSignIn" to if (signedToday) 0 else 1, "version" to "",
                "homeTabTitles" to listOf(mapOf("title" to "推荐", "type" to 1), mapOf("title" to "附近", "type" to 2)),
                "banners" to state.homeBanners, "recommendModule" to state.recommendModules,
                "isShowTaskDiamond" to 0, "userInfoRewardTitle" to "", "userInfoRewardText" to ""
            )
        }

        on("GET", "/home/forceDialog") { call -> call.user; state.forceDialog ?: mapOf("show" to 0) }

        on("GET", "/home/activeDialog") { call -> call.user; state.activeDialog }

        on("GET", "/home/getRewardList") { call -> state.rewards[call.user.uid].orEmpty() }

        // A task red packet is opened once
        on("POST", "/redPacket/open") { call ->
            val id = call.param("id") ?: throw Refusal(400, "红包不存在")
            if (!state.openedRedPackets.add("${call.user.uid}:$id")) throw Refusal(400, "红包已打开")
            null
        }

        on("POST", "/fastMatch/restartManSwitch") { call ->
            val logId = call.param("fastMatchLogId") ?: throw Refusal(400, "匹配记录不存在")
            state.restartedMatches += "${call.user.uid}:$logId"
            null
        }

        on("GET", "/home/userList") { call ->
            val me = call.user
            val (page, lastId) = others(me, call.int("start"))
            mapOf("list" to page.map { u ->
                mapOf(
                    "userId" to u.uid, "nickname" to u.nickname, "avatar" to u.avatar, "sex" to u.sex,
                    "isActive" to if (u.online) 1 else 0, "isGreet" to if ("${me.uid}->${u.uid}" in state.greeted) 1 else 0
                )
            }, "lastId" to lastId)
        }

        on("POST", "/gift/greet") { call ->
            val me = call.user
            val target = users[call.param("pkUserId")] ?: throw Refusal(400, "用户不存在")
            if (me.diamonds < GREET_COST) throw Refusal(120004, "余额不足")
            me.diamonds -= GREET_COST
            state.greeted += "${me.uid}->${target.uid}"
            mapOf("gift" to "", "leftGreetNum" to me.diamonds / GREET_COST)
        }

        on("GET", "/home/getBannerList") { call ->
            call.user
            mapOf("list" to state.banners[call.int("location")].orEmpty())
        }

        // The entertainment hall: video and voice tabs, the other users as cards
        on("GET", "/entertainment/table") { call ->
            call.user
            mapOf("table" to listOf(mapOf("title" to "视频", "type" to 1), mapOf("title" to "语音", "type" to 2)))
        }

        on("GET", "/entertainment/list") { call ->
            val me = call.user
            val (page, lastId) = others(me, call.int("lastId"))
            mapOf("list" to page.map { u ->
                mapOf(
                    "userId" to u.uid, "nickname" to u.nickname, "avatar" to u.avatar, "isOnline" to if (u.online) 1 else 0,
                    "type" to call.int("type"), "enableCall" to if (u.online) 1 else 0, "price" to "10", "profile" to "",
                    "isRealName" to false, "isRealPerson" to 0, "faceScore" to 0
                )
            }, "lastId" to lastId)
        }

        on("GET", "/entertainment/info") { call ->
            call.user
            val target = users[call.param("targetUserId")] ?: throw Refusal(400, "用户不存在")
            mapOf("userId" to target.uid, "nickname" to target.nickname, "price" to "10",
                "info" to mapOf("userId" to target.uid, "nickname" to target.nickname, "price" to "10"))
        }

        // The feed: tables, moments paged by their number, the new-praise count
        on("GET", "/feed/table") { call ->
            call.user
            mapOf("table" to listOf(mapOf("title" to "推荐", "type" to 1), mapOf("title" to "最新", "type" to 2, "isDefault" to 1)))
        }

        on("GET", "/feed/listNew") { call ->
            call.user
            val after = call.int("lastId")
            val all = state.feeds.withIndex().filter { it.index + 1 > after }
            val page = all.take(PAGE_SIZE)
            mapOf("list" to page.map { (i, feed) ->
                val author = users[feed.first]
                mapOf("id" to i + 1, "uid" to feed.first, "nickname" to author?.nickname, "avatar" to author?.avatar, "content" to feed.second)
            }, "lastId" to if (all.size > PAGE_SIZE) page.last().index + 1 else null)
        }

        on("GET", "/feed/praiseNewNum") { call -> mapOf("num" to (state.newPraises[call.user.uid] ?: 0)) }

        // Daily sign-in: seven days in a row, once a day
        fun record(user: User): Map<String, Any?> {
            val days = state.signDays[user.uid].orEmpty()
            val today = LocalDate.now()
            val signedToday = days.lastOrNull() == today
            // The run counts while its last day is today or yesterday; a week is seven days of it.
            val run = if (signedToday || days.lastOrNull() == today.minusDays(1)) days.size else 0
            val done = if (signedToday) (run - 1) % 7 + 1 else run % 7
            return mapOf(
                "todaySignIn" to if (signedToday) 1 else 0,
                "signInList" to signRewards.mapIndexed { i, diamonds ->
                    mapOf(
                        "num" to diamonds, "numText" to "${diamonds}钻石", "text" to "第${i + 1}天", "pic" to "",
                        "isCheckIn" to when {
                            i < done -> 1
                            i == done && !signedToday -> 0
                            else -> 2
                        }
                    )
                }
            )
        }

        on("GET", "/v2/checkin/info") { call -> record(call.user) }

        on("GET", "/v2/checkin/exec") { call ->
            val user = call.user
            val days = state.signDays.getOrPut(user.uid) { CopyOnWriteArrayList() }
            if (days.lastOrNull() == LocalDate.now()) throw Refusal(400, "今日已签到")
            // A missed day starts the seven days again.
            if (days.lastOrNull() != LocalDate.now().minusDays(1)) days.clear()
            val reward = signRewards[days.size % 7]
            days += LocalDate.now()
            user.diamonds += reward
            mapOf("text" to "获得${reward}钻石")
        }
    }
}
