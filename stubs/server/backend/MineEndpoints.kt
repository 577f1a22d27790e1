/*
 * Stand-in for the app's own backend (not the real server): the endpoints of the mine tab, profiles, relations and settings.
 */
package backend

import java.time.LocalDate
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object MineEndpoints {

    /** What one server instance keeps for these screens. */
    class State {
        /** Profile fields each user has edited (/user/edit), by uid. */
        val profiles = ConcurrentHashMap<String, MutableMap<String, Any?>>()
        /** Whom each user follows. */
        val follows = ConcurrentHashMap<String, MutableSet<String>>()
        /** Visits of each user's home page: visitor uid and day, newest last. */
        val visits = ConcurrentHashMap<String, MutableList<Pair<String, String>>>()
        /** Users each user hides from. */
        val hidden = ConcurrentHashMap<String, MutableList<String>>()
        /** Online state of each user (POST /user/switch): 1 online, 2 cheer, 3 busy. */
        val onlineState = ConcurrentHashMap<String, Int>()
        /** Third-party accounts (type 3 WeChat, 8 Alipay) and bank cards, by uid. */
        val thirdAccounts = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
        val bankCards = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
        /** Unbinds done by each user; each may unbind 5 times. */
        val unbinds = ConcurrentHashMap<String, Int>()
        /** Users whose account is being cancelled. */
        val cancelled: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Verified identity (name, number) of each user. */
        val idCards = ConcurrentHashMap<String, Pair<String, String>>()
        /** Users whose phone was verified by SMS for a cancel or a phone change. */
        val smsVerified: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    private val states = Collections.synchronizedMap(WeakHashMap<BackendStandIn, State>())

    fun state(server: BackendStandIn): State = synchronized(states) { states.getOrPut(server) { State() } }

    private val regions = listOf(
        Triple(11, "北京市", listOf(1101 to "东城区", 1102 to "西城区", 1105 to "朝阳区")),
        Triple(31, "上海市", listOf(3101 to "黄浦区", 3104 to "徐汇区", 3115 to "浦东新区")),
        Triple(44, "广东省", listOf(4401 to "广州市", 4403 to "深圳市", 4419 to "东莞市")),
        Triple(81, "香港", emptyList())
    )

    /** The answer of an operation: an empty object (the app's calls expect a body). */
    private val ok = emptyMap<String, Any>()

    private val signRewards = listOf(5, 10, 15, 20, 25, 30, 50)

    private val stars = listOf(
        120 to "摩羯座", 219 to "水瓶座", 320 to "双鱼座", 420 to "白羊座", 521 to "金牛座", 621 to "双子座",
        722 to "巨蟹座", 822 to "狮子座", 922 to "处女座", 1023 to "天秤座", 1122 to "天蝎座", 1221 to "射手座", 1231 to "摩羯座"
    )

    /** The verification and bound accounts of a user, as /user/baseinfo adds them. */
    fun account(server: BackendStandIn, user: User): Map<String, Any?> {
        val state = state(server)
        val idCard = state.idCards[user.uid]
        return mapOf(
            "isRealName" to (idCard != null), "idCardName" to idCard?.first, "idCardNumber" to idCard?.second,
            "idCardAvatar" to idCard?.let { user.avatar }, "avatarStatus" to (state.profiles[user.uid]?.get("avatarStatus") ?: 0),
            "isRealPortrait" to (state.profiles[user.uid]?.get("avatarStatus") == 2),
            "thirdAccount" to state.thirdAccounts[user.uid].orEmpty(), "bankCards" to state.bankCards[user.uid].orEmpty()
        )
    }

    fun register(server: BackendStandIn) = with(server) {
        val state = state(this)

        fun profile(uid: String) = state.profiles.getOrPut(uid) { ConcurrentHashMap() }
        fun following(uid: String) = state.follows.getOrPut(uid) { ConcurrentHashMap.newKeySet() }
        fun fansOf(uid: String) = state.follows.filter { uid in it.value }.keys
        fun age(uid: String): Int = (profile(uid)["birthday"] as? String)?.take(4)?.toIntOrNull()
            ?.let { LocalDate.now().year - it } ?: 0
        fun star(birthday: String?): String? = birthday?.split("-")?.takeIf { it.size == 3 }
            ?.let { (_, m, d) -> val md = m.toInt() * 100 + d.toInt(); stars.first { md <= it.first }.second }
        fun regionName(provinceId: Any?, cityId: Any?): Pair<String, String> {
            val province = regions.firstOrNull { it.first == (provinceId as? Number)?.toInt() } ?: return "" to ""
            return province.second to (province.third.firstOrNull { it.first == (cityId as? Number)?.toInt() }?.second ?: "")
        }
        fun relationRow(me: User, other: User) = mapOf(
            "uid" to other.uid, "nickname" to other.nickname, "avatar" to other.avatar, "age" to age(other.uid),
            "sex" to other.sex, "followed" to if (other.uid in following(me.uid)) 1 else 0, "isVip" to false,
            "sign" to (profile(other.uid)["sign"] ?: ""), "decoration" to null
        )
        fun user(uid: String?): User = users[uid.orEmpty()] ?: throw Refusal(400, "用户不存在")

        // ---- the mine tab ----
        on("GET", "/v2/getMyInfo") { call ->
            val me = call.user
            val days = HomeEndpoints.state(this).signDays[me.uid].orEmpty()
            val signedToday = days.lastOrNull() == LocalDate.now()
            val run = if (signedToday || days.lastOrNull() == LocalDate.now().minusDays(1)) days.size else 0
            val done = if (signedToday) (run - 1) % 7 + 1 else run % 7
            val newVisitors = state.visits[me.uid].orEmpty().count { it.second == LocalDate.now().toString() }
            mapOf(
                "todaySignInRecord" to mapOf(
                    "todaySignIn" to if (signedToday) 1 else 0,
                    "desc" to "已连续签到<font color='#FF5C8D'>$done</font>天",
                    "signInList" to signRewards.mapIndexed { i, n ->
                        mapOf("num" to n, "numText" to "${n}钻石", "text" to "第${i + 1}天", "pic" to "",
                            "isCheckIn" to if (i < done) 1 else 0)
                    }
                ),
                "followNum" to following(me.uid).size.toString(), "fansNum" to fansOf(me.uid).size.toString(),
                "visitorNum" to state.visits[me.uid].orEmpty().map { it.first }.distinct().size.toString(),
                "feedNum" to "0", "taskText" to "每日任务", "taskTypeName" to "去完成",
                "realStatus" to if (state.idCards.containsKey(me.uid)) 2 else 0,
                "avatarStatus" to (profile(me.uid)["avatarStatus"] ?: 0),
                "vip" to mapOf("button" to "开通会员", "explain" to "畅聊无限制"),
                "unread" to mapOf("visitor" to newVisitors), "inviteShow" to 0, "needFillInviteCode" to 0
            )
        }
        on("POST", "/user/switch") { call ->
            val status = call.int("onlineState")
            if (status !in 1..3) throw Refusal(400, "状态不正确")
            state.onlineState[call.user.uid] = status
            ok
        }
        on("POST", "/user/saveInviteCode") { call ->
            val code = call.param("inviteCode").orEmpty()
            if (users.values.none { it.uid == code }) throw Refusal(400, "邀请码不存在")
            profile(call.user.uid)["inviteCode"] = code
            ok
        }

        // ---- edit profile ----
        fun detail(me: User): Map<String, Any?> {
            val p = profile(me.uid)
            val filled = listOf("birthday", "height", "weight", "career", "annualIncome", "purpose", "sign", "audio")
                .count { !(p[it] as? String).isNullOrEmpty() }
            val (homeProvince, homeCity) = regionName(p["homeProvinceId"], p["homeCityId"])
            val (nowProvince, nowCity) = regionName(p["nowProvinceId"], p["nowCityId"])
            return p + mapOf(
                "avatar" to me.avatar, "nickname" to me.nickname, "sex" to me.sex, "star" to star(p["birthday"] as? String),
                "homeProvince" to homeProvince, "homeCity" to homeCity, "nowProvince" to nowProvince, "nowCity" to nowCity,
                "userPhotos" to (p["photos"] as? String)?.let { com.google.gson.JsonParser.parseString(it) },
                "userInfoPercent" to 20 + filled * 10, "isWarningPortrait" to (p["avatarStatus"] == 1),
                "thirdAccount" to state.thirdAccounts[me.uid].orEmpty(), "isRealPortrait" to (p["avatarStatus"] == 2),
                "canEditBgVideo" to (p["avatarStatus"] == 2)
            )
        }
        on("GET", "/user/info") { call -> detail(call.user) }
        on("POST", "/user/edit") { call ->
            val me = call.user
            val p = profile(me.uid)
            for (key in call.body.keySet()) {
                val value = call.body.get(key)
                when {
                    key == "nickname" -> me.nickname = call.param(key).orEmpty()
                    key == "avatar" -> me.avatar = call.param(key).orEmpty()
                    key == "sex" -> throw Refusal(400, "性别不能修改")
                    value.isJsonArray -> p[key] = value.asJsonArray.map { it.asString }
                    value.isJsonPrimitive && value.asJsonPrimitive.isNumber -> p[key] = value.asInt
                    else -> p[key] = call.param(key)
                }
            }
            detail(me)
        }
        on("GET", "/user/region") {
            regions.map { (id, name, cities) ->
                mapOf("id" to id, "name" to name, "cites" to cities.map { mapOf("id" to it.first, "name" to it.second) })
            }
        }
        on("GET", "/user/info/listBodyPart") { call ->
            if (call.int("displayType") == 1) listOf("眼睛", "笑容", "手", "腿", "身材") else listOf("温柔", "有趣", "成熟", "体贴")
        }
        on("POST", "/user/setAavatar") { call ->
            val me = call.user
            me.avatar = call.param("avatar")?.takeIf { it.isNotEmpty() } ?: throw Refusal(400, "请上传头像")
            profile(me.uid)["avatarStatus"] = 1
            ok
        }

        // ---- other users, relations, visitors ----
        on("GET", "/home/userInfo") { call ->
            val me = call.user
            val other = call.param("targetUid")?.takeIf { it.isNotEmpty() }?.let { user(it) }
                ?: users.values.firstOrNull { it.uid == call.param("ttno") } ?: throw Refusal(400, "用户不存在")
            if (other.uid != me.uid) state.visits.getOrPut(other.uid) { CopyOnWriteArrayList() } += me.uid to LocalDate.now().toString()
            val p = profile(other.uid)
            val (nowProvince, nowCity) = regionName(p["nowProvinceId"], p["nowCityId"])
            mapOf(
                "uid" to other.uid, "nickname" to other.nickname, "avatar" to other.avatar, "ttno" to other.uid,
                "isMale" to (other.sex == 1), "age" to age(other.uid), "sign" to (p["sign"] ?: ""),
                "isRealName" to state.idCards.containsKey(other.uid), "isRealPortrait" to (p["avatarStatus"] == 2),
                "isFollowed" to if (other.uid in following(me.uid)) 1 else 0,
                "baseinfo" to listOfNotNull(
                    ("所在地" to "$nowProvince$nowCity").takeIf { nowProvince.isNotEmpty() },
                    ("身高" to p["height"]).takeIf { it.second != null },
                    ("职业" to p["career"]).takeIf { it.second != null },
                    ("年收入" to p["annualIncome"]).takeIf { it.second != null }
                ).map { mapOf("title" to it.first, "info" to it.second) }
            )
        }
        on("POST", "/follow") { call ->
            val me = call.user
            val other = user(call.param("userId2"))
            if (other.uid == me.uid) throw Refusal(400, "不能关注自己")
            if (call.int("type", 1) == 1) following(me.uid) += other.uid else following(me.uid) -= other.uid
            ok
        }
        on("GET", "/follow/list") { call ->
            val me = call.user
            // type 3 whom I follow, 1 my fans, 2 friends (both ways); paged by position, 20 a page
            val uids = when (call.int("type")) {
                3 -> following(me.uid).toList()
                1 -> fansOf(me.uid).toList()
                2 -> following(me.uid).filter { it in fansOf(me.uid) }
                else -> throw Refusal(400, "类型不正确")
            }.sorted()
            val from = call.int("lastId")
            val page = uids.drop(from).take(20)
            mapOf("list" to page.mapNotNull { users[it] }.map { relationRow(me, it) },
                "lastId" to if (from + page.size < uids.size) from + page.size else null)
        }
        on("GET", "/feed/recommendUserList") { call ->
            val me = call.user
            mapOf("list" to users.values.filter { it.uid != me.uid && it.uid !in following(me.uid) }.take(10).map {
                mapOf("userId" to it.uid, "nickname" to it.nickname, "avatar" to it.avatar, "sex" to it.sex,
                    "age" to age(it.uid), "sign" to (profile(it.uid)["sign"] ?: ""), "followed" to 0)
            })
        }
        on("GET", "/visitor") { call ->
            val me = call.user
            // newest first, one row a visit; lastId is the position of the next page, 20 a page
            val visits = state.visits[me.uid].orEmpty().withIndex().reversed()
            val from = call.int("lastId")
            val page = visits.drop(from).take(20)
            mapOf(
                "vip" to false,
                "list" to page.map { (i, visit) ->
                    val other = user(visit.first)
                    mapOf("id" to i, "userId" to other.uid, "nickname" to other.nickname, "avatar" to other.avatar,
                        "sex" to other.sex, "age" to age(other.uid), "time" to visit.second)
                },
                "lastId" to if (from + page.size < visits.size) from + page.size else null
            )
        }

        // ---- hidden list and blacklist ----
        on("GET", "/user/hidelist") { call ->
            state.hidden[call.user.uid].orEmpty().map { users[it] }.filterNotNull()
                .map { mapOf("uid" to it.uid, "nickname" to it.nickname, "avatar" to it.avatar) }
        }
        on("POST", "/user/hidelistAdd") { call ->
            val me = call.user
            val key = call.param("userId2")?.trim().orEmpty()
            val other = users.values.firstOrNull { it.uid == key || it.nickname == key } ?: throw Refusal(400, "没有找到该用户")
            if (other.uid == me.uid) throw Refusal(400, "不能隐藏自己")
            val list = state.hidden.getOrPut(me.uid) { CopyOnWriteArrayList() }
            if (other.uid !in list) list += other.uid
            ok
        }
        on("POST", "/user/hidelistRemove") { call ->
            state.hidden[call.user.uid]?.remove(call.param("userId2"))
            ok
        }
        // Same as the chat area's, answering an empty object (the app's calls expect a body)
        on("POST", "/user/blacklistRemove") { call ->
            call.user.blocked -= call.param("userId2").orEmpty()
            ok
        }
        on("GET", "/user/blacklist") { call ->
            call.user.blocked.mapNotNull { users[it] }.map { mapOf("uid" to it.uid, "nickname" to it.nickname, "avatar" to it.avatar) }
        }

        // ---- settings and account ----
        on("POST", "/user/logout") { call -> call.user; ok }
        on("POST", "/user/smsVerify") { call ->
            val me = call.user
            val codes = LoginEndpoints.state(this).codes
            val code = call.param("code")
            if (code.isNullOrEmpty()) throw Refusal(10014, "请输入验证码")
            if (synchronized(codes) { codes[me.phone] } != code) throw Refusal(10013, "验证码错误")
            synchronized(codes) { codes.remove(me.phone) }
            state.smsVerified += me.uid
            ok
        }
        on("POST", "/user/bindPhone") { call ->
            val me = call.user
            val phone = call.param("phone").orEmpty()
            val codes = LoginEndpoints.state(this).codes
            if (synchronized(codes) { codes[phone] } != call.param("code")) throw Refusal(10013, "验证码错误")
            if (users.values.any { it.phone == phone && it.uid != me.uid }) throw Refusal(10013, "该手机号已绑定其他账号")
            synchronized(codes) { codes.remove(phone) }
            me.phone = phone
            ok
        }
        on("POST", "/user/thirdBind") { call ->
            // No third-party service answers here, so no code is ever valid
            call.user
            throw Refusal(400, "授权失败，请重试")
        }
        on("POST", "/user/thirdUnbind") { call ->
            val me = call.user
            val used = state.unbinds[me.uid] ?: 0
            if (used >= 5) throw Refusal(400, "解绑次数已用完")
            if (state.thirdAccounts[me.uid]?.removeIf { it["type"] == 8 } != true) throw Refusal(400, "未绑定支付宝")
            state.unbinds[me.uid] = used + 1
            ok
        }
        on("POST", "/user/bankCardUnbind") { call ->
            val me = call.user
            val used = state.unbinds[me.uid] ?: 0
            if (used >= 5) throw Refusal(400, "解绑次数已用完")
            if (state.bankCards[me.uid]?.removeIf { it["id"] == call.int("id") } != true) throw Refusal(400, "银行卡不存在")
            state.unbinds[me.uid] = used + 1
            ok
        }
        on("GET", "/user/accountCancelNotice") { call ->
            val me = call.user
            mapOf(
                "text" to "<p>注销后，账号的资料、聊天记录和资产将被清除且无法恢复。</p><p>注销申请提交后有7天冷静期。</p>",
                // 0 cancel at once, 1 verify the bound phone first, 2 bind a phone first
                "verifyPhone" to if (me.phone.isEmpty()) 2 else 1
            )
        }
        on("POST", "/user/accountCancel") { call ->
            val me = call.user
            if (me.uid in state.cancelled) throw Refusal(10011, "账号正在注销中")
            if (me.phone.isNotEmpty() && call.param("phoneVerify") == "1" && me.uid !in state.smsVerified)
                throw Refusal(400, "请先验证手机号")
            state.cancelled += me.uid
            mapOf("text" to "账号已提交注销，7天后完成注销", "verifyPhone" to 0)
        }

        // ---- identity verification: the face check never passes here ----
        on("GET", "/ali/realPeopleVerifyResult") { call -> call.user; throw Refusal(400, "人脸认证未通过") }
        on("GET", "/auth/faceResult") { call -> call.user; throw Refusal(400, "人脸认证未通过") }
    }
}
