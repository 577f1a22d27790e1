/*
 * Stand-in for the app's own backend (not the real server): the endpoints of audio and video calls.
 * It keeps the call rooms — who called whom, voice or video, the state (calling, answered, refused,
 * ended, timed out) and the duration — charges the caller by the minute once the call ends, and
 * lists the rooms as each user's call log.
 */
package backend

import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object CallEndpoints {

    /** Diamonds a minute: type "1" voice, "2" video. */
    fun price(type: String): Int = if (type == "2") 100 else 50

    class Room(
        val id: Int,
        val roomId: String,
        val type: String,
        val caller: String,
        val callee: String,
        val createdAt: Long = System.currentTimeMillis()
    ) {
        @Volatile var state = "calling"
        @Volatile var answeredAt = 0L
        @Volatile var endedAt = 0L
        @Volatile var endedBy: String? = null
        val price: Int get() = price(type)
        fun streamOf(uid: String) = "stream_${roomId}_$uid"
        fun peerOf(uid: String) = if (uid == caller) callee else caller
        /** Whole seconds between answer and end (0 for a call that never connected). */
        val duration: Long get() = if (answeredAt == 0L || endedAt == 0L) 0 else (endedAt - answeredAt) / 1000
        val active: Boolean get() = state == "calling" || state == "answered"
        /** What the room endpoints answer: the room and its state now. */
        fun answer() = mapOf("roomId" to roomId, "state" to state)
    }

    class Calls {
        val rooms = CopyOnWriteArrayList<Room>()
        val reports = CopyOnWriteArrayList<Map<String, String?>>()
        val ids = AtomicInteger()
    }

    private val calls = WeakHashMap<BackendStandIn, Calls>()

    /** The call rooms and reports that [server] holds. */
    fun of(server: BackendStandIn): Calls = synchronized(calls) { calls.getOrPut(server) { Calls() } }

    fun register(server: BackendStandIn) = with(server) {
        val state = of(server)
        fun room(call: Call): Room {
            val roomId = call.param("roomId") ?: throw Refusal(400, "缺少房间号")
            val room = state.rooms.firstOrNull { it.roomId == roomId } ?: throw Refusal(404, "通话不存在")
            if (call.user.uid != room.caller && call.user.uid != room.callee) throw Refusal(403, "不是你的通话")
            return room
        }
        fun lowBalance(room: Room) = (users[room.caller]?.diamonds ?: 0) < room.price
        fun roomAnswer(room: Room, uid: String): Map<String, Any?> {
            val peer = users[room.peerOf(uid)]
            return mapOf(
                "roomId" to room.roomId, "streamId" to room.streamOf(uid), "targetNickname" to peer?.nickname,
                "callContent" to "${room.price}钻石/分钟", "videoCardPrice" to room.price
            )
        }
        /** Ends [room] in [end]; a connected call is charged to the caller by started minutes. */
        fun finish(room: Room, end: String, by: String) {
            if (!room.active) return
            room.endedAt = System.currentTimeMillis()
            room.endedBy = by
            room.state = end
            if (room.answeredAt != 0L) {
                val minutes = ((room.duration + 59) / 60).coerceAtLeast(1)
                users[room.caller]?.let { it.diamonds = (it.diamonds - (minutes * room.price).toInt()).coerceAtLeast(0) }
            }
        }

        // Calling (targetUid) creates the room; called (roomId) joins the ringing room as its callee.
        on("POST", "/zego/createRoom") { call ->
            val me = call.user
            val type = call.param("type") ?: "1"
            val target = call.param("targetUid")
            if (target == null) {
                val room = room(call)
                if (room.callee != me.uid) throw Refusal(403, "不是打给你的通话")
                if (room.state != "calling") throw Refusal(410, "通话已结束")
                return@on roomAnswer(room, me.uid)
            }
            val peer = users[target] ?: throw Refusal(404, "用户不存在")
            if (peer.uid == me.uid) throw Refusal(400, "不能呼叫自己")
            if (state.rooms.any { it.active && (it.caller == peer.uid || it.callee == peer.uid) }) throw Refusal(1996, "对方正在通话中，请稍后再试")
            val room = Room(state.ids.incrementAndGet(), "room" + (1000 + state.ids.get()), type, me.uid, peer.uid)
            if (lowBalance(room)) throw Refusal(1995, "余额不足，充值后可以与TA通话哦～")
            state.rooms += room
            roomAnswer(room, me.uid)
        }
        // The callee may answer only while the room rings and the caller can pay a minute.
        on("POST", "/zego/answerCheck") { call ->
            val room = room(call)
            if (room.state != "calling") throw Refusal(410, "通话已结束")
            if (lowBalance(room)) throw Refusal(1995, "对方余额不足")
            room.answer()
        }
        // type 1: the callee answers; type 2: either side hangs up (the caller cancels a ringing call).
        on("POST", "/zego/answerOrHangup") { call ->
            val room = room(call)
            val uid = call.user.uid
            when (call.int("type")) {
                1 -> {
                    if (uid != room.callee || room.state != "calling") throw Refusal(410, "通话已结束")
                    room.answeredAt = System.currentTimeMillis()
                    room.state = "answered"
                }
                // The callee hanging up a ringing call refuses it.
                2 -> finish(room, if (uid == room.callee && room.state == "calling") "refused" else "ended", uid)
                else -> throw Refusal(400, "未知操作")
            }
            null
        }
        on("POST", "/zego/refuseCall") { call ->
            val room = room(call)
            if (room.state == "calling") finish(room, "refused", call.user.uid)
            room.answer()
        }
        on("POST", "/zego/callTimeout") { call ->
            val room = room(call)
            if (room.state == "calling") finish(room, "timeout", call.user.uid)
            room.answer()
        }
        on("POST", "/zego/report") { call ->
            val room = room(call)
            if (room.answeredAt == 0L) throw Refusal(400, "通话未接通")
            state.reports += mapOf("roomId" to room.roomId, "reporter" to call.user.uid,
                "target" to room.peerOf(call.user.uid), "streamId" to call.param("streamId"))
            mapOf("reports" to state.reports.count { it["roomId"] == room.roomId })
        }
        // The user's calls, newest first, 20 a page after lastId.
        on("GET", "/zego/calllog") { call ->
            val me = call.user.uid
            val lastId = call.param("lastId")?.toIntOrNull()
            val mine = state.rooms.filter { (it.caller == me || it.callee == me) && !it.active }
                .sortedByDescending { it.id }.filter { lastId == null || it.id < lastId }.take(20)
            mapOf("lastId" to mine.lastOrNull()?.id, "list" to mine.map { r ->
                val peer = users[r.peerOf(me)]
                val missed = r.callee == me && r.answeredAt == 0L
                mapOf(
                    "id" to r.id, "uid" to r.peerOf(me), "nickname" to peer?.nickname, "avatar" to peer?.avatar.orEmpty(),
                    "type" to r.type.toInt(), "subtype" to if (r.caller == me) 1 else 2,
                    "tip" to when (r.state) {
                        "ended" -> if (r.answeredAt != 0L) "通话时长 %02d:%02d".format(r.duration / 60, r.duration % 60) else if (r.caller == me) "已取消" else "对方已取消"
                        "refused" -> if (r.caller == me) "对方已拒绝" else "已拒绝"
                        else -> if (r.caller == me) "对方无应答" else "未接听"
                    },
                    "tipRed" to if (missed) 1 else 0,
                    "time" to java.text.SimpleDateFormat("MM-dd HH:mm").format(java.util.Date(r.createdAt)),
                    "isOnline" to if (peer?.online == true) 1 else 0
                )
            })
        }
    }
}
