/*
 * Stand-in for the app's own backend (not the real server): the endpoints of messages, conversations and contacts —
 * the pinned list, message tasks, online states, close friends (users who have written to each other, by intimacy),
 * blocking, common words (sent on the user's behalf through the IM), message income, intimacy, the real-name invite
 * and the check before a call. It is also the IM's check of each message sent: blocked either way is refused
 * (120003, 120005) and a man writing to a woman pays MESSAGE_PRICE diamonds (120004 without them), which she earns.
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ChatEndpoints {

    /** Diamonds a man pays for a message to a woman; she earns half. */
    const val MESSAGE_PRICE = 10

    /** A common word of a user (POST /commonWords/send); state 3 is approved. */
    data class Word(val id: Int, val text: String, val state: Int = 3)

    class State {
        /** Messages sent from one user to another, by "from->to" (the intimacy between them). */
        val sent = ConcurrentHashMap<String, Int>()
        /** Close friends each user pinned. */
        val topFriends = ConcurrentHashMap<String, MutableSet<String>>()
        /** Close friends each user removed (until they write again). */
        val removedFriends = ConcurrentHashMap<String, MutableSet<String>>()
        /** The pinned list each user uploaded (POST /chat/setPinned). */
        val pinned = ConcurrentHashMap<String, List<Map<String, Any?>>>()
        /** Message tasks of each user (GET /task/messagePage). */
        val tasks = ConcurrentHashMap<String, List<Map<String, Any?>>>()
        /** Common words of each user. */
        val words = ConcurrentHashMap<String, List<Word>>()
        /** The daily expressions offered to men. */
        val dailyExpressions = CopyOnWriteArrayList(listOf<String>())
        /** Income of the paid messages by customerMsgKey. */
        val income = ConcurrentHashMap<String, Int>()
        /** Real-name invites, as "from->to". */
        val invites = CopyOnWriteArrayList<String>()
    }

    private val states = Collections.synchronizedMap(WeakHashMap<BackendStandIn, State>())

    fun state(server: BackendStandIn): State = synchronized(states) { states.getOrPut(server) { State() } }

    /** Users who have both written to each other, with the messages between them. */
    private fun closeFriends(server: BackendStandIn, uid: String): List<Pair<User, Int>> {
        val state = state(server)
        return server.users.values.filter { it.uid != uid && it.uid !in state.removedFriends[uid].orEmpty() }.mapNotNull { other ->
            val mine = state.sent["$uid->${other.uid}"] ?: 0
            val theirs = state.sent["${other.uid}->$uid"] ?: 0
            if (mine > 0 && theirs > 0) other to mine + theirs else null
        }
    }

    /** The IM's check of a message from [from] to [to]: 0 or the refusal code. */
    fun checkSend(server: BackendStandIn, from: String, to: String, message: V2TIMMessage): Int {
        val sender = server.users[from] ?: return 0
        val receiver = server.users[to]
        if (to in sender.blocked) return 120003
        if (receiver != null && from in receiver.blocked) return 120005
        val state = state(server)
        if (receiver != null && sender.sex == 1 && receiver.sex == 2) {
            synchronized(sender) {
                if (sender.diamonds < MESSAGE_PRICE) return 120004
                sender.diamonds -= MESSAGE_PRICE
            }
            // The server marks the paid message, so the receiver can ask for her income
            val data = runCatching { JsonParser.parseString(message.cloudCustomData).asJsonObject }.getOrNull() ?: JsonObject()
            data.addProperty("gold", MESSAGE_PRICE.toString())
            data.get("customerMsgKey")?.asString?.let { state.income[it] = MESSAGE_PRICE / 2 }
            message.cloudCustomData = data.toString()
        }
        state.sent.merge("$from->$to", 1, Int::plus)
        state.removedFriends[from]?.remove(to)
        return 0
    }

    fun register(server: BackendStandIn) = with(server) {
        val state = state(server)
        V2TIMManager.setSendCheck { from, to, message -> checkSend(server, from, to, message) }

        on("GET", "/chat/pinnedList") { call -> state.pinned[call.user.uid].orEmpty() }
        on("POST", "/chat/setPinned") { call ->
            val list = call.body.getAsJsonArray("userList")?.map { item ->
                val o = item.asJsonObject
                mapOf("userId" to o.get("userId")?.asString, "conversationID" to o.get("conversationID")?.asString,
                    "showName" to o.get("showName")?.asString, "faceUrl" to o.get("faceUrl")?.asString, "isPinned" to true)
            }.orEmpty()
            state.pinned[call.user.uid] = list
            list
        }
        on("GET", "/task/messagePage") { call -> state.tasks[call.user.uid].orEmpty() }
        on("POST", "/user/onlineUserStatus") { call ->
            call.user
            val ids = call.body.getAsJsonArray("userIdList")?.map { it.asString }.orEmpty()
            mapOf("list" to ids.mapNotNull { users[it] }.map { mapOf("userId" to it.uid, "online" to if (it.online) 1 else 0) })
        }

        // Close friends: pinned first, then by intimacy; 20 a page, lastId is the count already given
        on("GET", "/user/closefriends") { call ->
            val me = call.user.uid
            val from = call.int("lastId")
            val top = state.topFriends[me].orEmpty()
            val all = closeFriends(server, me).sortedWith(compareBy({ it.first.uid !in top }, { -it.second }))
            val page = all.drop(from).take(20)
            mapOf("lastId" to from + page.size, "list" to page.map { (user, degree) ->
                mapOf("uid" to user.uid, "nickname" to user.nickname, "avatar" to user.avatar, "degree" to degree.toString(),
                    "isTop" to if (user.uid in top) 1 else 0)
            })
        }
        on("POST", "/user/setCloseFriendTop") { call ->
            val me = call.user.uid
            val friend = call.param("userId2") ?: throw Refusal(400, "缺少用户")
            if (closeFriends(server, me).none { it.first.uid == friend }) throw Refusal(400, "对方不是你的密友")
            val top = state.topFriends.getOrPut(me) { ConcurrentHashMap.newKeySet() }
            if (call.int("type") == 1) top += friend else top -= friend
            emptyMap<String, Any>()
        }
        on("POST", "/user/deleteCloseFriends") { call ->
            val me = call.user.uid
            val friend = call.param("userId2") ?: throw Refusal(400, "缺少用户")
            state.removedFriends.getOrPut(me) { ConcurrentHashMap.newKeySet() } += friend
            state.topFriends[me]?.remove(friend)
            emptyMap<String, Any>()
        }

        on("POST", "/user/blacklistAdd") { call ->
            val target = call.param("userId2")?.takeIf { users.containsKey(it) } ?: throw Refusal(400, "用户不存在")
            call.user.blocked += target
            emptyMap<String, Any>()
        }
        on("POST", "/user/blacklistRemove") { call ->
            call.user.blocked -= call.param("userId2").orEmpty()
            emptyMap<String, Any>()
        }

        on("GET", "/chat/info") { call ->
            val me = call.user
            val target = users[call.param("targetUid").orEmpty()] ?: throw Refusal(400, "用户不存在")
            val key = "${me.uid}->${target.uid}"
            mapOf(
                "uid" to target.uid, "nickname" to target.nickname, "avatar" to target.avatar, "sex" to target.sex,
                "hasSendChatDailyExpression" to if ((state.sent[key] ?: 0) > 0) 1 else 0,
                "manChatDailyExpression" to if (me.sex == 1) state.dailyExpressions.toList() else null,
                "commonWords" to if (me.sex == 1) null else state.words[me.uid].orEmpty()
                    .map { mapOf("id" to it.id, "state" to it.state, "text" to it.text) }
            )
        }
        // The word goes to the peer as a text message from the user, through the IM
        on("POST", "/commonWords/send") { call ->
            val me = call.user
            val to = call.param("toUserId")?.takeIf { users.containsKey(it) } ?: throw Refusal(400, "用户不存在")
            val word = state.words[me.uid].orEmpty().find { it.id.toString() == call.param("id") && it.state == 3 }
                ?: throw Refusal(400, "常用语不存在或未通过审核")
            val message = V2TIMManager.getMessageManager().createTextMessage(word.text)
            val refused = checkSend(server, me.uid, to, message)
            if (refused != 0) throw Refusal(refused, "发送失败")
            V2TIMManager.deliverByServer(me.uid, to, message)
            emptyMap<String, Any>()
        }
        on("POST", "/tecent/getMessageIncome") { call ->
            call.user
            val keys = call.body.getAsJsonArray("customerMsgKeys")?.map { it.asString }.orEmpty()
            mapOf("list" to keys.filter { state.income.containsKey(it) }.map {
                mapOf("customerMsgKey" to it, "incomeState" to 2, "income" to state.income[it].toString())
            })
        }
        on("GET", "/intimacy/cpInfo") { call ->
            val me = call.user.uid
            val target = call.param("targetId").orEmpty()
            mapOf("degree" to ((state.sent["$me->$target"] ?: 0) + (state.sent["$target->$me"] ?: 0)).toString())
        }
        on("GET", "/home/inviteRealVerify") { call ->
            val target = call.param("targetUid")?.takeIf { users.containsKey(it) } ?: throw Refusal(400, "用户不存在")
            state.invites += "${call.user.uid}->$target"
            null
        }
        on("GET", "/home/getFigureApplyInfo") { call -> mapOf("uid" to call.user.uid) }
        on("GET", "/chat/checkBeforeCall") { call ->
            val me = call.user
            val target = users[call.param("targetUid").orEmpty()] ?: throw Refusal(400, "用户不存在")
            if (me.uid in target.blocked || target.uid in me.blocked) throw Refusal(120005, "对方暂不支持通话")
            emptyMap<String, Any>()
        }
    }
}
