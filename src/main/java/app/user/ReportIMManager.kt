/*
 * Collects chat messages picked for a report into a shared map keyed by message ID, dropping
 * unsent, hidden and some custom-type messages, and uploads the collected set as serialized,
 * time-ordered history. One lazily created instance is shared, and its main-scope coroutines fetch
 * and filter on IO, then switch to Main to set flags and run callbacks. The limit starts at 1000
 * and is replaced by the config value once it loads. The reporting flag gates history paging:
 * addMessage sets it when the map reaches the limit, addAllForUser sets it before loading, and
 * removeMessage or reset clears it.
 */
package app.user

import androidx.fragment.app.FragmentActivity
import chat.logging.DebugLog
import com.garrovia.chat.common.util.IMHistoryUtil
import com.garrovia.chat.common.util.IMHistoryUtil.ReportMsg
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class ReportIMManager {

    @Volatile
    var reporting = false

    @Volatile
    var removing = false

    /**
     * True from the start of addAllForUser until its callback runs, on success or failure; reset
     * also clears it.
     */
    @Volatile
    var addingAll = false // 添加全部消息中

    private val scope: CoroutineScope = MainScope()

    var limit = 1000

    /**
     * Keyed by message ID, so adding the same message twice keeps one entry; it is written on IO
     * threads and read on Main.
     */
    val msgMap = ConcurrentHashMap<String, ReportMsg>()

    var pendingIds = CopyOnWriteArraySet<String>()

    companion object {
        private val instance: Lazy<ReportIMManager> =
            lazy { ReportIMManager() }

        fun getInstance() = instance.value
    }

    init {
        // Until this callback runs, the default of 1000 applies.
        CommonConfigManager.loadAppConfig(scope) {
            limit = it.imLimitCount
        }
    }

    fun addMessage(
        message: V2TIMMessage?,
        callback: () -> Unit
    ) {
        DebugLog.error("report_IM", "add ${message?.msgID}")
        // Any exception inside is caught and dropped, and in that case the callback does not run.
        scope.launch(Dispatchers.IO) {
            runCatching {
                val addMsg = checkMsg(message)
                if (addMsg != null) {
                    msgMap[addMsg.msgId] = addMsg
                }
                withContext(Dispatchers.Main) {
                    // With limit 1000, storing the 1000th message sets reporting; a null or
                    // rejected message still runs the callback.
                    if (msgMap.size >= limit) {
                        reporting = true
                    }
                    callback()
                }
                DebugLog.error("report_IM", "add over ${msgMap.size}")
            }
        }
    }

    fun addAllForUser(uid: String, callback: () -> Unit) {
        DebugLog.error("report_IM", "add all userId:$uid")
        // Set before launching so the reporting checks in the paging loop pass.
        reporting = true
        addingAll = true
        scope.launch(Dispatchers.IO) {
            runCatching {
                getC2CHistoryMessageList(uid)
                withContext(Dispatchers.Main) {
                    addingAll = false
                    callback()
                }
                DebugLog.error("report_IM", "add all over ${msgMap.size}")
            }.onFailure {
                withContext(Dispatchers.Main) {
                    addingAll = false
                    callback()
                }
            }
        }
    }

    /**
     * Returns null for null input or for any message matching a rejection rule below, otherwise
     * the converted ReportMsg.
     */
    private suspend fun checkMsg(msg: V2TIMMessage?): ReportMsg? {
        msg ?: return null
        val addMsg = IMHistoryUtil.toReportMsg(msg)
        // 消息未发送成功
        if (msg.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) return null
        // 我收到的消息，但是被隐藏了
        if (!msg.isSelf && addMsg.custom?.showMessage == 1) return null
        // 我发出的消息，被隐藏了
        if (msg.isSelf && addMsg.custom?.showMessage == 2) return null
        // 都隐藏了
        if (addMsg.custom?.showMessage == 3) return null
        // 以下自定义消息类型不加入
        val type = addMsg.custom?.type
        if (type == 1 || type == 2) {
            return null
        }
        if (type == 3 && addMsg.custom?.subtype == 1) return null
        if (type == 6 && addMsg.custom?.subtype == 1) return null
        if (type == 10 || type == 13 || type == 14 || type == 5000) return null
        return addMsg
    }

    /**
     * Leaves pendingIds and removing untouched.
     */
    fun reset() {
        reporting = false
        addingAll = false
        msgMap.clear()
    }

    /**
     * Pages backwards in steps of 100, each request anchored at the last message fetched so far.
     * The per-message check stops adding as soon as the map reaches the limit, even mid-page. With
     * limit 1000, at most 3000 messages (30 full pages) are scanned.
     */
    private suspend fun getC2CHistoryMessageList(uid: String) {
        val list = mutableListOf<V2TIMMessage>()
        val size = 100
        while (true) {
            val lastMsg = list.lastOrNull()
            val history = getHistoryMessageList(uid, size, lastMsg)
            list.addAll(history)
            history.forEach { v2Msg ->
                if (reporting && msgMap.size < this.limit) {
                    val addMsg = checkMsg(v2Msg)
                    if (addMsg != null) {
                        msgMap[v2Msg.msgID] = addMsg
                    }
                }
            }
            // Continues only while reporting is set, the map is under the limit, the page was full
            // and fewer than three times the limit have been scanned; otherwise it stops.
            if (reporting && msgMap.size < this.limit && history.size == size && list.size < this.limit * 3) {
            } else {
                break
            }

        }
    }

    private suspend fun getHistoryMessageList(
        userId: String,
        limit: Int,
        msg: V2TIMMessage?
    ): List<V2TIMMessage> {
        // Turns the SDK callback into a suspending call; a null or empty result becomes an empty
        // list, which ends the paging loop as a short page.
        return suspendCoroutine { continuation ->
            val option = V2TIMMessageListGetOption().apply {
                count = limit
                userID = userId
                lastMsg = msg
                getType = 3
            }
            V2TIMManager.getMessageManager().getHistoryMessageList(
                option,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(messages: List<V2TIMMessage>?) {
                        if (!messages.isNullOrEmpty()) {
                            continuation.resume(messages)
                        } else {
                            continuation.resume(emptyList())
                        }
                    }

                    // This exception propagates to the caller.
                    override fun onError(code: Int, desc: String?) {
                        // A failed page throws here; runCatching in the callers catches it, and
                        // addAllForUser still resets addingAll and runs its callback.
                        continuation.resumeWithException(RuntimeException(desc))
                    }
                }
            )
        }
    }

    /**
     * True only if the first page of up to 100 messages holds a successfully sent one; a failed
     * fetch yields false.
     */
    suspend fun hasHistory(uid: String): Boolean {
        runCatching {
            return getHistoryMessageList(uid, 100, null)
                .any { it.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC }
        }
        return false
    }

    fun removeMessage(msgId: String) {
        DebugLog.error("report_IM", "remove $msgId")
        msgMap.remove(msgId)
        // Clearing reporting makes a running history load stop adding at its next check.
        reporting = false
    }

    fun removePending() {
        if (pendingIds.isNotEmpty()) {
            DebugLog.error("report_IM", "remove pending ${pendingIds.size}")
            pendingIds.forEach {
                msgMap.remove(it)
            }
            pendingIds.clear()
        }
        // Cleared even when there were no pending IDs.
        removing = false
        DebugLog.error("report_IM", "remove pending over")
    }

    suspend fun uploadHistory(
        activity: FragmentActivity,
        msgList: List<ReportMsg>
    ): String? {
        // An empty list skips the upload; otherwise the result is whatever uploadFile returns.
        if (msgList.isEmpty()) {
            return null
        }
        // Sorted oldest first, with equal times ordered by seq.
        val list = msgList.sortedWith { o1, o2 -> compareByTime(o1, o2) }
        val jsonView = IMHistoryUtil.serialize(list, false)
        return OssUploader.uploadFile(activity, "im_history", jsonView, false)
    }

    fun getMessages(): List<ReportMsg> {
        return msgMap.values.toList()
    }
    fun isMsgMapEmpty(): Boolean {
        return msgMap.isEmpty()
    }

    fun isOverLimit(): Boolean {
        // Strictly greater: at exactly the limit this is false, while addMessage already sets
        // reporting at that size.
        return msgMap.size > limit
    }

    fun containsMsg(msgId: String): Boolean {
        return msgMap.containsKey(msgId)
    }

    /**
     * Equal times compare by seq, e.g. seq 2 versus 7 gives a negative result. If o1 has no time
     * the result is 0 whatever o2 holds, and a missing o2 time counts as 0.
     */
    private fun compareByTime(o1: ReportMsg?, o2: ReportMsg?) = if (o1?.time == o2?.time) {
        o1?.seq?.compareTo(o2?.seq ?: 0L) ?: 0
    } else {
        o1?.time?.compareTo(o2?.time ?: 0L) ?: 0
    }
}
