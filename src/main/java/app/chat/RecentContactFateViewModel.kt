/*
 * Mirrors the IM SDK's one-to-one conversations into app-side ImRecentConversation lists and
 * publishes them to the UI through LiveData. loadConversations pages through the SDK list, and the
 * registered ConversationListener forwards changes; both hand raw conversations to
 * syncConversations on the IO dispatcher. syncConversations converts each one and merges it into
 * `conversations` via applyConversations, which drops and deletes expired entries, carries over
 * cached state, sorts newest first and rebuilds the greet list. sendData then publishes a snapshot
 * on the main thread. Every compound change to the shared lists runs under `lock`, and the expiry
 * thresholds start as defaults that app config may replace.
 */
package app.chat

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ImApi
import com.weltario.zuiai.R
import app.user.CommonConfigManager
import app.user.UserManager
import app.util.JsonHelper
import app.util.TimeUtils
import app.voice.ImMessageParser
import chat.logging.DebugLog
import chat.logging.RemoteLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.CloudCustomBean
import com.garrovia.chat.common.net.entity.CustomBean
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.MessageTaskResponse
import com.garrovia.chat.common.net.entity.UserOnlineBean
import com.garrovia.chat.common.net.entity.UserOnlineListResponse
import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import extension.hasUserWithMessage
import extension.isNotSystemConversation
import extension.isUserOnline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet

class RecentContactFateViewModel : BaseViewModel() {
    /**
     * Paging cursor for getConversationList, 0 for the first page. Each successful page overwrites
     * it, so repeated loadConversations calls continue after the last page received.
     */
    var nextSeq = 0L
    var finished: Boolean = false
    /**
     * Size of `conversations` at the previous sendData; a listener-driven update compares against
     * it to detect that a new conversation appeared.
     */
    var conversationCount: Int = 0
    var lastUpdateTime = 0L //最后更新会话的时间戳
    var hasDeletedExpired = false //是否删除了过期会话
    /**
     * Thresholds in seconds: 172800 (2 days), 1209600 (14 days) and 86400 (1 day). init replaces
     * each one only with a positive configured value.
     */
    var unreadMessagesSeconds = 2 * 24 * 60 * 60L
    var deleteMessagesSeconds = 14 * 24 * 60 * 60L
    var deleteFateMessagesSeconds =  24 * 60 * 60L //命运匹配只保留一天
    private val imApi by lazy { ImApi() }
    var conversationLiveData = MutableLiveData<List<ImRecentConversation>>()
    /**
     * Serialises syncConversations and clearUnpinnedConversations. The synchronized collections
     * only protect single calls, not the contains/indexOf/removeAt and clear/addAll sequences
     * those methods perform.
     */
    val lock = Any()
    val conversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())
    /**
     * Online status cache keyed by user id. applyConversations keeps whichever is newer, the
     * cached status or the conversation's last chat timestamp.
     */
    val onlineUsers: MutableMap<String, UserOnlineBean> = Collections.synchronizedMap(HashMap())
    var fateConversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())
    /**
     * Rebuilt from scratch at the end of every applyConversations, holding the unpinned greet and
     * fate-matched conversations.
     */
    val greetConversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())
    var unreadLiveData: MutableLiveData<List<ImRecentConversation>> = MutableLiveData()
    var recentLiveData: MutableLiveData<List<ImRecentConversation>> = MutableLiveData()
    val bannerLiveData = MutableLiveData<BannerResponse>()
    val onlineListLiveData = MutableLiveData<UserOnlineListResponse>()
    val messageTaskLiveData = MutableLiveData<List<MessageTaskResponse>>()

    private val conversationListener by lazy { ConversationListener() }

    /**
     * Both change callbacks run syncConversations on IO with isRecent false, so their results go
     * to unreadLiveData. Any exception is swallowed by runCatching.
     */
    inner class ConversationListener : V2TIMConversationListener() {
        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
            super.onConversationChanged(conversationList)
            DebugLog.error("IM Status: onConversationChanged")
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    syncConversations(conversationList,false)
                }
            }
        }

        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
            super.onNewConversation(conversationList)
            DebugLog.error("IM Status: onNewConversation")
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    syncConversations(conversationList, false)
                }
            }
        }

        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            super.onTotalUnreadMessageCountChanged(totalUnreadCount)
        }
    }

    init {

        // Until this callback delivers config, syncs use the defaults. A zero or negative
        // configured value keeps the current threshold.
        CommonConfigManager.fetchAppConfig {
            if (it.unreadMessagesSeconds > 0)
                unreadMessagesSeconds = it.unreadMessagesSeconds
            if (it.deleteMessagesSeconds > 0)
                deleteMessagesSeconds = it.deleteMessagesSeconds
            if (it.deleteFateMessagesSeconds > 0)
                deleteFateMessagesSeconds = it.deleteFateMessagesSeconds
        }
    }
    /**
     * 标记已读
     * @param userId im账号id
     */
    fun markRead(userId : String){
        // Marks all of the peer's one-to-one messages read; MarkReadCallback ignores both
        // outcomes.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, MarkReadCallback())
    }


    private class MarkReadCallback : V2TIMCallback {
        override fun onSuccess() {
        }

        override fun onError(code: Int, desc: String) {
        }

    }

    fun pinConversation(conversationID : String,isChecked : Boolean) {
        // 1 means pin and 2 means unpin. It is logged as event 37 before the SDK request, so the
        // event is recorded even if pinning later fails.
        val status = if (isChecked) 1 else 2
        RemoteLog.pushEvent(37, "$status", "1")
        V2TIMManager.getConversationManager().pinConversation(
            conversationID,
            isChecked,
            PinCallback(isChecked)
        )
    }

    /**
     * 删除未置顶的会话
     */
    fun clearUnpinnedConversations() {
        // Holds the lock so a concurrent sync cannot re-add entries while the lists are pruned.
        // Because unreadLiveData.value is assigned directly, this must be called on the main
        // thread.
        synchronized(lock) {
            // A conversation present in several of the three lists is collected once, so only one
            // delete request is sent for it.
            val conversationsToDelete = LinkedHashSet<String>() // 使用 LinkedHashSet 保持插入顺序

            // 筛选未置顶的会话
            listOf(fateConversations, greetConversations, conversations).forEach { conversationList ->
                conversationList.removeIf { conversation ->
                    if (!conversation.isPinned) {
                        conversationsToDelete.add(conversation.conversationID)
                        true // 移除未被置顶的项
                    } else {
                        false // 保留置顶项
                    }
                }
            }
            // Works on a copy of UserManager's list and writes it back once all deleted IDs have
            // been removed from it.
            val buffer = UserManager.getInstance().recentConversations.toMutableList()

            // 删除会话
            conversationsToDelete.forEach { conversationId ->
                V2TIMManager.getConversationManager().deleteConversation(conversationId, DeleteConversationCallback())
                // Delete requests are sent without waiting for the results, so the local lists
                // change even if the SDK delete fails.
                buffer.removeAll { it.conversationID == conversationId }
            }
            unreadLiveData.value = greetConversations
            UserManager.getInstance().setRecentConversations(buffer)
            // The total is recomputed from the updated UserManager list. Example: A (pinned, 3
            // unread) stays and B (2 unread) is removed, so 3 is posted.
            var totalUnRead = 0L
            // 遍历recentConversations并累加unreadCount
            UserManager.getInstance().recentConversations.forEach { conversation ->
                totalUnRead += conversation.unreadCount.toLong()
            }
            LiveEventBus.get<Long>("IM_UNREAD_COUNT").post(totalUnRead)
        }
    }

    private class DeleteConversationCallback : V2TIMCallback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess() {
        }

        override fun onError(code: Int, desc: String?) {
            // 忽略错误
        }
    }

    /**
     * Only a successful unpin shows a toast; failures of either kind are silent.
     */
    private class PinCallback(private val isChecked: Boolean) : V2TIMCallback {
        override fun onSuccess() {
            if (!isChecked)
                AppToast.show("已取消置顶")
        }

        override fun onError(code: Int, desc: String?) {

        }
    }

    /**
     * Primary sort key. Before reverse() this gives ascending timestamp, so after
     * applyConversations reverses the list the newest conversation comes first.
     */
    private object SortByTimestamp : Function1<ImRecentConversation, Comparable<*>> {
        override fun invoke(sortIt: ImRecentConversation): Comparable<*> = sortIt.timestamp
    }

    /**
     * Tie-breaker when timestamps are equal: false sorts before true. After the reverse, a
     * conversation with 4 unread comes ahead of one with 0 at the same timestamp.
     */
    private object SortByUnreadCount : Function1<ImRecentConversation, Comparable<*>> {
        override fun invoke(sortIt: ImRecentConversation): Comparable<*> = sortIt.unreadCount > 0
    }

    /**
     * Final tie-breaker. After the reverse, user ids end up in descending order.
     */
    private object SortByUserId : Function1<ImRecentConversation, Comparable<*>> {
        override fun invoke(sortIt: ImRecentConversation): Comparable<*> = sortIt.userId
    }


    fun loadConversations() {
        // Requests up to 500 conversations starting at nextSeq. The cursor is advanced only inside
        // onSuccess.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 500,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult) {
                    finished = v2TIMConversationResult.isFinished
                    nextSeq = v2TIMConversationResult.nextSeq

                    val conversationList = v2TIMConversationResult.conversationList
                    viewModelScope.launch(Dispatchers.IO) {
                        runCatching {
                            // isRecent true sends the merged snapshot to recentLiveData instead of
                            // unreadLiveData.
                            syncConversations(conversationList,true)
                            // The set removes duplicate ids, so one status request covers all
                            // qualifying users however many conversations they appear in.
                            val userIds = conversationList
                                .filter { it.hasUserWithMessage() }
                                .filter { it.isNotSystemConversation() }
                                .filter { it.isUserOnline(onlineUsers) }
                                .map { it.userID }
                                .toSet()  // 去重
                            // No qualifying users means no network request.
                            if (userIds.isEmpty())
                                return@runCatching
                            // 一次性查询在线状态
                            userIds.toList().apply { fetchUserOnlineStatus(this) }
                        }
                    }
                }

                // On error only a log is written. nextSeq and finished stay unchanged, so calling
                // loadConversations again requests the same page.
                override fun onError(code: Int, desc: String?) {
                    DebugLog.error("IM Status: $code desc: $desc")
                }
            })
    }

    private class RemoveConversationCallback : V2TIMCallback {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSuccess() {
        }

        override fun onError(code: Int, desc: String?) {
            // 忽略错误
        }
    }

    fun deleteConversation(conversation : ImRecentConversation) {
        // Deletes on the SDK side only. The in-memory lists are not touched here; filterAndAdd
        // leaves out the entries it deletes on its own.
        V2TIMManager.getConversationManager().deleteConversation(conversation.conversationID, RemoveConversationCallback())
    }

    /**
     * 从在线状态接口取到状态
     */
    fun fetchUserOnlineStatus(userIdList: List<String>) {
        // The request result is passed to resultCallback. Null data leaves onlineListLiveData at
        // its previous value.
        launch(requestBlock = {
            imApi.getUserOnlineList(request = BaseRequest(userIdList = userIdList))
        }, resultCallback = {
            runCatching {
                it.data?.let { data ->
                    onlineListLiveData.value = data
                }
            }
        })
    }


    /**
     * 更新数据至界面
     */
    fun sendData(isRecent: Boolean, dataList: List<ImRecentConversation>) {
        // Moves to Main because syncConversations runs on IO and LiveData values must be set on
        // the main thread. conversations.size is read when this coroutine runs, not when sendData
        // was called.
        viewModelScope.launch(Dispatchers.Main) {
            if (isRecent) {
                conversationCount = conversations.size
                recentLiveData.value = dataList // 更新 recentLiveData
            } else {
                unreadLiveData.value = dataList // 更新 unreadLiveData
                // Example: the count was 5 and conversations now holds 6, so NEW_MSG_EVENT is
                // posted after 10 ms and the count becomes 6. Recent loads only record the count
                // and never fire the event.
                if (conversations.size > conversationCount) {
                    LiveEventBus.get<Boolean>("NEW_MSG_EVENT")
                        .postDelay(true, 10L)
                }
                conversationCount = conversations.size
            }
        }
    }

    /**
     *
     * 监听会话变化
     */
    fun registerConversationListener() {
        // Registers the same lazy instance that onCleared removes, so the two stay paired.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    }

    /**
     * 卸载监听器
     */
    override fun onCleared() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
        super.onCleared()
    }


    /**
     * 将会话添加到未过期列表
     */
    private fun filterAndAdd(
        target: MutableList<ImRecentConversation>,
        conversation: ImRecentConversation
    ) {
        // Age in seconds, with the SDK timestamp compared against wall-clock seconds. An age
        // within both thresholds keeps the entry.
        val currentTime = System.currentTimeMillis() / 1000
        val expiredTime = currentTime - conversation.timestamp
        if (expiredTime > deleteMessagesSeconds || expiredTime > deleteFateMessagesSeconds) {
            if (conversation.userId == "1003") { //不删
                target.add(conversation)
            } else {
                // With the defaults, an age of 15 days (1296000 > 1209600) is deleted whatever the
                // conversation type.
                if (expiredTime > deleteMessagesSeconds) {
                    deleteConversation(conversation)
                    hasDeletedExpired = true
                } else {
                    //判断是否匹配对象
                    if (expiredTime > deleteFateMessagesSeconds && conversation.cloudCustomBean?.autofate == 1 && conversation.cloudCustomBean?.degree.isNullOrEmpty()) {
                        deleteConversation(conversation)
                        hasDeletedExpired = true
                    } else
                        target.add(conversation)

                }
            }
        } else { //新会话不删
            target.add(conversation)
        }
    }

    /**
     * Each incoming conversation that equals a cached one inherits cached state before replacing
     * it. Unknown conversations are simply filtered in.
     */
    private fun applyConversations(unreadCvsList: MutableList<ImRecentConversation>) {
        val needToFetchStatus = ArrayList<String?>()
        for (conversation in unreadCvsList) {
            if (conversations.contains(conversation)) {
                val index = conversations.indexOf(conversation)
                val c = conversations[index]
                // Keeps a local flag value of 1 even if the incoming copy lost it.
                if (c.localCustomInt == 1) {
                    conversation.localCustomInt = 1
                }
                //取本地缓存的心跳状态
                if (c.cloudCustomBean?.heartBeatStatus != 0) {
                    // A cached non-zero heart-beat status survives an incoming 0.
                    if (conversation.cloudCustomBean?.heartBeatStatus == 0)
                        conversation.cloudCustomBean?.heartBeatStatus =
                            c.cloudCustomBean?.heartBeatStatus
                }
                // 自己发送的取接收方装饰，否则取发送方装饰
                val decoration = if (conversation.isSelf) {
                    conversation.cloudCustomBean?.receiverDecoration
                } else {
                    conversation.cloudCustomBean?.senderDecoration
                }
                // 更新在线状态
                if (onlineUsers.containsKey(conversation.userId)) {
                    // 以时间较新的在线状态为准
                    onlineUsers[conversation.userId]?.apply {
                        // Example: the cached status has timestamp 100 and the last chat was at
                        // 150, so the user becomes online=1 with timestamp 150 and the new
                        // decoration. A missing cloud bean gives 0, which never wins.
                        val lastChatTime = conversation.cloudCustomBean?.timestamp ?: 0
                        if (lastChatTime > timestamp) {
                            online = 1
                            timestamp = conversation.cloudCustomBean?.timestamp ?: 0
                            this.decoration = decoration
                        }
                    }
                } else {
                    // 没有在线状态，将当前值直接赋值进去保持
                    onlineUsers[conversation.userId] = UserOnlineBean(userId = conversation.userId, online = conversation.online)
                }
                // The old entry is removed and the new one appended, or dropped and deleted if
                // expired. The order is restored by the sort below.
                conversations.removeAt(index)
                filterAndAdd(conversations, conversation)
            } else {
                filterAndAdd(conversations, conversation)
                if (conversation.isUser()) {
                    needToFetchStatus.add(conversation.userId)
                }
            }
        }

        // A status refresh for the whole batch is requested only once the cache already has
        // entries.
        if (unreadCvsList.isNotEmpty() && onlineUsers.isNotEmpty()) {
            fetchUserOnlineStatus(unreadCvsList.map { it.userId })
        }
        // Re-filters every cached entry, so conversations that aged past a threshold since an
        // earlier sync are deleted even when absent from this batch. Rebuilding into a separate
        // list avoids modifying `conversations` while iterating it.
        val newList = mutableListOf<ImRecentConversation>()
        conversations.forEach {
            filterAndAdd(newList, it)
        }
        conversations.run {
            clear()
            addAll(newList)
        }
        newList.clear()
        conversations.sortWith(compareBy(SortByTimestamp, SortByUnreadCount, SortByUserId))
        conversations.reverse()
        val nowSeconds = System.currentTimeMillis() / 1000
        // Both lists are emptied before the loop, so entries that stopped qualifying disappear.
        // When the user is male, every iteration continues early and the greet list stays empty.
        greetConversations.clear()
        fateConversations.clear()
        for (conversation in conversations) {
            if (conversation.isPinned) //是否置顶
                continue
            if (UserManager.getInstance().isMale)
                continue
            if ((conversation.cloudCustomBean?.autofate == 1 &&
                            conversation.cloudCustomBean?.fateType != 1) ||
                    conversation.cloudCustomBean?.isGreet == 1) {
                // Conversations are visited newest first and moveToFront appends, so
                // greetConversations ends up newest first.
                moveToFront(
                    greetConversations,fateConversations,
                    conversation
                )
            }
        }
    }


    /**
     * 批量同步会话消息
     */
    private fun syncConversations(conversationList: List<V2TIMConversation?>?, isRecent: Boolean) {
        synchronized(lock) {
            //记录有过会话消息的用户
            val unreadCvsList = ArrayList<ImRecentConversation>()
            // Null or empty input still triggers sendData, but observers receive an empty list
            // rather than the current snapshot.
            if (conversationList.isNullOrEmpty()) {
                sendData(isRecent, unreadCvsList)
                return
            }
            try {
                for (msg in conversationList) {
                    // Skips null entries, entries without a user id, non-C2C types and
                    // conversations without a last message.
                    if (msg == null || msg.userID.isNullOrEmpty() || msg.type != V2TIMConversation.V2TIM_C2C || msg.lastMessage == null) continue
                    var customBean: CustomBean? = null
                    val text = when (msg.lastMessage.elemType) {
                        V2TIMMessage.V2TIM_ELEM_TYPE_NONE -> BaseApplication.instance.getString(
                            R.string.msg_type_none)
                        V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> msg.lastMessage.textElem.text
                        // The custom element's data is parsed as UTF-8 JSON into CustomBean. If
                        // parsing fails, the description text is still used and customBean stays
                        // null.
                        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                            var description = ""
                            try {
                                description = msg.lastMessage.customElem.description
                                val customElem = msg.lastMessage.customElem
                                if (customElem != null && customElem.data != null) {
                                    customBean = JsonHelper.getInstance().fromJson(
                                        String(customElem.data, Charsets.UTF_8),
                                        CustomBean::class.java)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            description
                        }
                        V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> BaseApplication.instance.getString(
                            R.string.msg_type_pic)
                        V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> BaseApplication.instance.getString(
                            R.string.msg_type_voice)
                        else -> BaseApplication.instance.getString(R.string.msg_update_hint)
                    }

                    var cloudCustomBean3: CloudCustomBean? = null
                    if ( !(msg.lastMessage.cloudCustomData.isNullOrEmpty()) ) {
                        try {
                            cloudCustomBean3 = JsonHelper.getInstance()
                                .fromJson(msg.lastMessage.cloudCustomData, CloudCustomBean::class.java)
                            // For a message received from the peer, 1 and 2 are swapped, so a
                            // stored 1 becomes 2 here. Any other value is left as is.
                            if (!msg.lastMessage.isSelf) { //互换发送与接收的心动状态
                                cloudCustomBean3?.let {
                                    if (it.heartBeatStatus == 1) {
                                        it.heartBeatStatus = 2
                                    } else if (it.heartBeatStatus == 2) {
                                        it.heartBeatStatus = 1
                                    }
                                }

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val newConversation = ImRecentConversation(
                        msg.lastMessage.msgID,
                        ImMessageParser.convertElemType(
                            msg.lastMessage.elemType),
                        customBean,
                        msg.userID,
                        msg.lastMessage.localCustomInt,
                        msg.conversationID,
                        msg.faceUrl,
                        msg.showName.trim(),
                        msg.unreadCount,
                        msg.lastMessage.elemType,
                        msg.lastMessage.isSelf,
                        msg.lastMessage.status,
                        msg.lastMessage.timestamp,
                        TimeUtils.getTimeShowString(msg.lastMessage.timestamp, false),
                        msg.lastMessage.isRead,
                        text,
                        cloudCustomBean3,
                        isPinned = msg.isPinned,
                        isPeerRead = msg.lastMessage.isPeerRead
                    )
                    // Conversations whose user id equals the signed-in user's uid are never
                    // merged.
                    if (UserManager.getInstance().userInfo?.uid != newConversation.userId) //防止自己发消息被更新
                        unreadCvsList.add(newConversation)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                applyConversations(unreadCvsList)
                // A copy is sent so later mutations of `conversations` on IO do not change a list
                // observers already hold.
                sendData(isRecent, ArrayList(conversations))
            }
        }
    }

    /**
     * 将会话移到目标列表，并从另一个列表中移除
     */
    private fun moveToFront(
        targetList: MutableList<ImRecentConversation>,
        sourceList: MutableList<ImRecentConversation>,
        conversation: ImRecentConversation
    ) {
        // 检查元素是否已在目标列表中，如果在则移除
        if (targetList.contains(conversation)) {
            // Removing first guarantees the conversation appears only once in targetList and not
            // at all in sourceList.
            targetList.remove(conversation)
        }

        // 检查元素是否在另一个列表中，如果在则移除
        if (sourceList.contains(conversation)) {
            sourceList.remove(conversation)
        }

        // 将元素添加到目标列表末尾
        targetList.add(conversation)
    }

    /**
     * 获取banner
     */
    fun loadBanners(
        type: Int,
    ) {
        // The type is passed straight to getBannerList. A response without data leaves
        // bannerLiveData unchanged.
        launch(requestBlock = {
            imApi.getBannerList(type)
        }, resultCallback = {
            it.data?.let { data ->
                bannerLiveData.value = data
            }
        })
    }

}
