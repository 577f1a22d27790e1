/*
 * Keeps the chat screen's list of recent one-to-one conversations from the IM SDK. It pulls
 * conversation pages, turns each into an ImRecentConversation, and merges them into a shared list
 * under `lock`. During the merge it also drops or deletes expired entries, sorts the list, splits
 * it into `selfConversations` and `otherConversations`, saves it to UserManager and posts the
 * unread total. The listeners are created lazily, and the ones added here are removed again in
 * onCleared. Pinned lists, tasks, online state and banners come from RecentContactRepository and
 * are posted through their own LiveData fields.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.weltario.zuiai.R

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BaseRequest
import com.garrovia.chat.common.net.entity.CloudCustomBean
import com.garrovia.chat.common.net.entity.CustomBean
import com.garrovia.chat.common.net.entity.DecorationBean
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.MessageTaskResponse
import com.garrovia.chat.common.net.entity.UserOnlineBean
import com.garrovia.chat.common.net.entity.UserOnlineListResponse
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import chat.logging.DebugLog
import chat.logging.RemoteLog

import message.MessageTypeHelper

import repository.RecentContactRepository

import app.user.CommonConfigManager
import app.user.UserManager

import app.util.JsonHelper
import app.util.TimeUtils

import java.util.Collections

/**
 * The time limits below start with fixed defaults and are replaced asynchronously by the app
 * config, so a classification run before the config arrives uses the defaults.
 */
class RecentContactViewModel : BaseViewModel() {
    /**
     * Paging cursor for getConversationList. It starts at 0 and each successful page moves it
     * forward, so the next fetch continues where the last one stopped.
     */
    var nextSeq: Long = 0
    /**
     * Set from the SDK result of the last page request; true once no further pages remain.
     */
    var finished: Boolean = false
    /**
     * Set on the main thread to the size of the freshly parsed batch, and only when
     * postConversations is called with postHandled true.
     */
    var pendingCount: Int = 0
    /**
     * Set to true whenever classifyConversation removes an expired conversation on the server;
     * nothing here resets it.
     */
    var hasDeleted: Boolean = false
    /**
     * Guards updateConversations and clearUnpinnedConversations so that the multi-step rebuild of
     * the three synchronized lists never interleaves. The synchronized wrappers alone only protect
     * single calls, not iteration or clear-then-refill sequences.
     */
    val lock = Any()

    //未读消息处理配置
    //未读消息的分组时间，默认 60 * 60 * 24 * 2 = 172800 = 48小时
    var unreadMessagesSeconds: Long = 172800L
    //超过两周的会话将被删除，默认 60 * 60 * 24 * 14 = 1209600 = 2周
    var deleteMessagesSeconds: Long = 1209600L

    //已邂逅用户的未读消息处理
    //已邂逅用户的未读消息分组时间，默认3600秒
    var unreadFateMessagesSeconds: Long = 3600L
    //已邂逅用户的未读消息处理-会话列表中的邂逅信息将在多少秒后删除，默认86400秒 1天
    var deleteFateMessagesSeconds: Long = 86400L
    /**
     * Shared by fetchPinnedConversationList and uploadPinnedConversations, so it holds whichever
     * pinned list the repository returned last.
     */
    var conversationLiveData: MutableLiveData<List<ImRecentConversation>> =
        MutableLiveData<List<ImRecentConversation>>()
    val apiService by lazy { RecentContactRepository() }
    /**
     * Master merged list of all kept conversations, rebuilt, filtered and sorted on each
     * updateConversations call. Lookups in it rely on ImRecentConversation equality.
     */
    val conversations =
        Collections.synchronizedList(mutableListOf<ImRecentConversation>())
    /**
     * Online state by user id. Conversations refresh an entry when their cloud data carries a
     * newer timestamp, and new ids get an entry built from the conversation's own online value.
     */
    val onlineUsers = Collections.synchronizedMap(mutableMapOf<String, UserOnlineBean>())

    //已邂逅用户列表
    var otherConversations =
        Collections.synchronizedList(mutableListOf<ImRecentConversation>())

    //存放自己的会话
    val selfConversations =
        Collections.synchronizedList(mutableListOf<ImRecentConversation>())
    /**
     * Receives a snapshot of selfConversations, either from postConversations on the main
     * dispatcher or directly from clearUnpinnedConversations.
     */
    var selfConversationsLiveData: MutableLiveData<List<ImRecentConversation>> =
        MutableLiveData<List<ImRecentConversation>>()
    var pinnedLiveData: MutableLiveData<List<ImRecentConversation>> =
        MutableLiveData<List<ImRecentConversation>>()
    val bannerLiveData: MutableLiveData<BannerResponse> =
        MutableLiveData<BannerResponse>()

    // 用户在线状态
    val userOnlineLiveData: MutableLiveData<UserOnlineListResponse> =
        MutableLiveData<UserOnlineListResponse>()

    //任务
    val taskLiveData: MutableLiveData<List<MessageTaskResponse>> =
        MutableLiveData<List<MessageTaskResponse>>()

    /**
     * Created on first access. Only registerConversationListener and onCleared touch it here.
     */
    val conversationListener by lazy { ConversationListener(this) }

    init {
        // A config value replaces a default only when it is positive, so zero or negative config
        // values keep the defaults above.
        CommonConfigManager.fetchAppConfig { value ->
            if (value.unreadMessagesSeconds > 0) {
                unreadMessagesSeconds = value.unreadMessagesSeconds
            }
            if (value.deleteMessagesSeconds > 0) {
                deleteMessagesSeconds = value.deleteMessagesSeconds
            }
            if (value.unreadFateMessagesSeconds > 0) {
                unreadFateMessagesSeconds = value.unreadFateMessagesSeconds
            }
            // For a non-male user the fate window is forced to 0 after the config override, so the
            // config cannot re-enable it. With a 0 window the first grouping test in
            // updateConversations (diff < 0) fails for any non-negative age.
            if (!UserManager.instance.isMale) {
                unreadFateMessagesSeconds = 0
            }
            if (value.deleteFateMessagesSeconds > 0) {
                deleteFateMessagesSeconds = value.deleteFateMessagesSeconds
            }
        }
    }

    /**
     * Created lazily. The same instance is used for add and remove, so removal matches the
     * registered listener.
     */
    val advancedMsgListener by lazy { AdvancedMsgListener(this) }

    /**
     * 重新注册消息监听
     */
    fun reregisterMsgListener() {
        // Removing before adding keeps the listener registered exactly once, even if this is
        // called repeatedly.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener)
    }

    /**
     * 置顶
     */
    fun pinConversation(conversationID: String, isPinned: Boolean) {
        // Sends event 37 with "1" when pinning and "2" when unpinning. The SDK result is ignored,
        // and the local lists change only when the SDK reports the conversation change back.
        RemoteLog.pushEvent(37, (if (isPinned) 1 else 2).toString(), "1")
        V2TIMManager.getConversationManager().pinConversation(conversationID, isPinned, object :
            V2TIMCallback {
            override fun onSuccess() {}

            override fun onError(code: Int, desc: String?) {}
        })
    }

    /**
     * 删除会话
     */
    fun deleteConversation(conversation: ImRecentConversation) {
        // Deletes only on the IM side. The caller decides whether the item is also left out of the
        // local lists; classifyConversation does that by not adding it.
        V2TIMManager.getConversationManager()
            .deleteConversation(conversation.conversationID, object : V2TIMCallback {
                override fun onSuccess() {}

                override fun onError(p0: Int, p1: String?) {}

            })
    }

    /**
     * Decides whether a conversation is kept in `list` or deleted on the server, based on its age
     * in seconds. With the defaults (172800 and 86400): at age 100000 the conversation is older
     * than the fate limit only, so it is deleted only if autofate is 1 and degree is empty,
     * otherwise it is kept. At age 200000 it is past both limits and is deleted. At age 50000 it
     * is kept. The user id "1003" is always kept regardless of age.
     */
    fun classifyConversation(
        list: MutableList<ImRecentConversation>,
        conversation: ImRecentConversation
    ) {
        val now = System.currentTimeMillis() / 1000
        val diff = now - conversation.timestamp
        //过于久远的消息，将删除
        if (diff > deleteMessagesSeconds || diff > deleteFateMessagesSeconds) {
            // This exemption applies before either age limit is checked, so such a conversation is
            // never deleted here.
            if (conversation.userId == "1003") {
                list.add(conversation)
            } else {
                if (diff > deleteMessagesSeconds) {
                    deleteConversation(conversation)
                    hasDeleted = true
                } else {
                    // Past the fate limit but within the general one: only auto-fate conversations
                    // with no degree are removed. The early return keeps the removed item out of
                    // `list`.
                    if (diff > deleteFateMessagesSeconds) {
                        if (conversation.cloudCustomBean?.autofate == 1) {
                            if (conversation.cloudCustomBean?.degree.isNullOrEmpty()) {
                                deleteConversation(conversation)
                                hasDeleted = true
                                return
                            }
                        }
                    }
                    list.add(conversation)
                }
            }
        } else {
            list.add(conversation)
        }
    }

    /**
     * 更新会话列表
     */
    fun updateConversations(
        list: List<V2TIMConversation?>?,
        postHandled: Boolean
    ) {
        // Everything below, including the finally block, runs under `lock`. Concurrent callbacks
        // from the IM thread and IO coroutines therefore rebuild the lists one at a time.
        synchronized(lock) {
            val localList = mutableListOf<ImRecentConversation>()
            // For an empty or null page, nothing is merged; only the current selfConversations
            // snapshot is reposted.
            if (list.isNullOrEmpty()) {
                postConversations(postHandled, localList)
            } else {
                try {
                    for (item in list) {
                        if (item == null) continue
                        val userId = item.userID
                        // Only one-to-one conversations with a user id are kept, and entries
                        // without a last message are skipped entirely.
                        if (!userId.isNullOrEmpty() && item.type == V2TIMConversation.V2TIM_C2C) {
                            val lastMsg = item.lastMessage ?: continue
                            val msgType = lastMsg.elemType
                            val textContent: String
                            var customBean: CustomBean? = null
                            when (msgType) {
                                V2TIMMessage.V2TIM_ELEM_TYPE_NONE -> {
                                    textContent =
                                        BaseApplication.instance.getString(
                                            R.string.msg_type_none
                                        )
                                }

                                V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                                    textContent = lastMsg.textElem.text
                                }

                                // The description becomes the preview text, and the raw data bytes
                                // are parsed as JSON into CustomBean. If parsing fails, the
                                // description already assigned is still used.
                                V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                                    var showMsg = ""
                                    try {
                                        val description: String = lastMsg.customElem.description
                                        showMsg = description
                                        val customElem = lastMsg.customElem
                                        // The description is read before this null check, so a
                                        // missing customElem makes the read above throw, and the
                                        // catch then leaves the preview empty.
                                        if (customElem != null && customElem.data != null) {
                                            val json = String(customElem.data, Charsets.UTF_8)
                                            customBean = JsonHelper.instance.fromJson(json, CustomBean::class.java)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    textContent = showMsg
                                }

                                V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                                    textContent =
                                        BaseApplication.instance.getString(
                                            R.string.msg_type_pic
                                        )
                                }

                                V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                                    textContent =
                                        BaseApplication.instance.getString(
                                            R.string.msg_type_voice
                                        )
                                }

                                else -> {
                                    textContent =
                                        BaseApplication.instance.getString(
                                            R.string.msg_update_hint
                                        )
                                }
                            }
                            // Cloud data is optional. A parse failure leaves cloudCustomBean null,
                            // and later null-safe reads then treat every field as absent.
                            val cloudCustomData = lastMsg.cloudCustomData
                            var cloudCustomBean: CloudCustomBean? = null
                            if (!cloudCustomData.isNullOrEmpty()) {
                                try {
                                    cloudCustomBean = JsonHelper.instance.fromJson(
                                        cloudCustomData,
                                        CloudCustomBean::class.java
                                    )
                                    // For messages received from the peer, heart-beat states 1 and
                                    // 2 are swapped, so the stored value is expressed from the
                                    // local user's side. Any other value is left unchanged.
                                    if (!lastMsg.isSelf) {
                                        val heartBeatStatus = cloudCustomBean?.heartBeatStatus
                                        if (cloudCustomBean != null && heartBeatStatus == 1) {
                                            cloudCustomBean.heartBeatStatus = 2
                                        } else if (cloudCustomBean != null && heartBeatStatus == 2) {
                                            cloudCustomBean.heartBeatStatus = 1
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            val msgID = lastMsg.msgID
                            val getNot = MessageTypeHelper.getMessageType(lastMsg.elemType)
                            val localCustomInt = lastMsg.localCustomInt

                            val conversationID: String = item.conversationID
                            val faceUrl: String = item.faceUrl
                            val showName: String = item.showName
                            val getDisplayName: String = showName.trim()
                            val unreadCount = item.unreadCount
                            val lastMsgType = lastMsg.elemType
                            val isSelf = lastMsg.isSelf
                            val statusType = lastMsg.status
                            val timestamp = lastMsg.timestamp
                            val timeString: String = TimeUtils.getTimeShowString(lastMsg.timestamp, false)
                            val isRead = lastMsg.isRead
                            val isPinned = item.isPinned
                            val isPeerRead = lastMsg.isPeerRead

                            val conversation = ImRecentConversation(
                                msgID,
                                getNot,
                                customBean,
                                userId,
                                localCustomInt,
                                conversationID,
                                faceUrl,
                                getDisplayName,
                                unreadCount,
                                lastMsgType,
                                isSelf,
                                statusType,
                                timestamp,
                                timeString,
                                isRead,
                                textContent,
                                cloudCustomBean,
                                isPinned,
                                isPeerRead
                            )
                            // A conversation whose user id equals the logged-in uid is dropped, so
                            // the user never appears in their own list.
                            if (conversation.userId != UserManager.instance.getUserInfo()?.uid) {
                                localList.add(conversation)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception stops parsing the rest of the page, but the finally block
                    // still merges whatever reached localList.
                    e.printStackTrace()
                } finally {
                    /**
                     * 需要重新拉取在线状态的user id列表
                     */
                    val needUpdateOnlineList = mutableListOf<String>()

                    //过期时间刷新并过滤
                    for (item: ImRecentConversation in localList) {
                        // For an existing conversation, the new item replaces the old one, but it
                        // inherits the local flag 1 and, when it arrives with heart-beat 0, the
                        // old heart-beat state.
                        if (conversations.contains(item)) {
                            val index = conversations.indexOf(item)
                            val conversationNeedUpdateInList = conversations[index]
                            //保留本地标志位
                            if (conversationNeedUpdateInList.localCustomInt == 1) {
                                item.localCustomInt = 1
                            }
                            val existingHeartBeatStatus =
                                conversationNeedUpdateInList.cloudCustomBean?.heartBeatStatus

                            //同步老会话中的心动状态
                            if (existingHeartBeatStatus != 0) {
                                if (item.cloudCustomBean?.heartBeatStatus == 0) {
                                    item.cloudCustomBean?.heartBeatStatus =
                                        conversationNeedUpdateInList.cloudCustomBean?.heartBeatStatus
                                }
                            }
                            // The decoration stored for online state is the receiver's when the
                            // last message was sent by the local user, and the sender's otherwise.
                            val customerService = item.isSelf
                            val conversationAgeDecoration: DecorationBean? =
                                if (customerService) {
                                    item.cloudCustomBean?.receiverDecoration
                                } else {
                                    item.cloudCustomBean?.senderDecoration
                                }

                            //更新用户在线状态
                            if (onlineUsers.containsKey(item.userId)) {
                                val userState: UserOnlineBean? = onlineUsers[item.userId]
                                val stateTimestampLocal: Long = userState?.timestamp ?: 0L
                                val stateTimestampNew: Long = item.cloudCustomBean?.timestamp ?: 0L
                                // Only strictly newer cloud timestamps update the stored state.
                                // Missing timestamps count as 0, so a conversation without cloud
                                // data never overrides existing state.
                                if (stateTimestampNew > stateTimestampLocal) {
                                    userState?.online = 1
                                    userState?.timestamp = item.cloudCustomBean?.timestamp ?: 0L
                                    userState?.decoration = conversationAgeDecoration
                                }
                            } else {
                                // This branch is reached only for conversations already in the
                                // list whose user has no online entry yet.
                                onlineUsers[item.userId] = UserOnlineBean(item.userId, item.online)
                            }
                            // The old entry is removed at its index before the new one is
                            // classified, so the list never holds both. classifyConversation may
                            // still delete the new one instead of re-adding it.
                            conversations.removeAt(index)
                            classifyConversation(conversations, item)
                        } else {
                            classifyConversation(conversations, item)
                            // Only new conversations whose isUser is true are queued for an
                            // online-status request. Known conversations rely on the map update
                            // above.
                            if (item.isUser) {
                                //只能询问普通用户的
                                needUpdateOnlineList.add(item.userId)
                            }
                        }
                    }
                    // Online status is requested only for the new user accounts collected in
                    // needUpdateOnlineList.
                    if (needUpdateOnlineList.isNotEmpty()) {
                        fetchUserOnlineStatus(needUpdateOnlineList)
                    }
                    // Every stored conversation is passed through the age filter again, not just
                    // the new ones, so entries that have aged out since the last run are removed
                    // now.
                    val freshList = mutableListOf<ImRecentConversation>()

                    //重新过滤全部会话
                    conversations.forEach { local: ImRecentConversation ->
                        classifyConversation(freshList, local)
                    }
                    // Clear-and-refill is not atomic for other users of the synchronized list;
                    // only code holding `lock` is kept out.
                    conversations.clear()
                    //重新填充会话列表
                    conversations.addAll(freshList)
                    freshList.clear()
                    //使用三个排序器进行排序
                    conversations.sortWith(
                        compareBy<ImRecentConversation>(
                            { it.isPinned },
                            { it.timestamp },
                            { it.unreadCount }
                        )
                    )
                    // The comparator sorts ascending by pinned, then timestamp, then unread count,
                    // and the reversal turns that into pinned first, newest first, then most
                    // unread. For example, an unpinned chat at time 500 ends up after a pinned one
                    // at 100 but before an unpinned one at 400.
                    conversations.reverse()
                    val now = System.currentTimeMillis() / 1000
                    // Both split lists are rebuilt from scratch on each run, in the sorted order
                    // of `conversations`.
                    selfConversations.clear()
                    otherConversations.clear()
                    var totalUnReadCount = 0L
                    // The unread total counts every kept conversation, including ones that later
                    // land in neither split list.
                    for (item: ImRecentConversation in conversations) {
                        totalUnReadCount += item.unreadCount
                        val diff = now - item.timestamp
                        // Conversations within both windows go to selfConversations. With the
                        // defaults for a male user, that means anything younger than 3600 seconds.
                        if (diff <= unreadMessagesSeconds && diff < unreadFateMessagesSeconds) {
                            //标记自己的
                            placeConversation(selfConversations, otherConversations, item)
                        } else {
                            // Pinned conversations and the user ids "1001" and "1003" always go to
                            // selfConversations once they fail the first test.
                            if (item.isPinned || item.userId == "1001" || item.userId == "1003") {
                                placeConversation(selfConversations, otherConversations, item)
                            } else {
                                // Older than the general window: for male users the split depends
                                // only on who sent the last message.
                                if (diff > unreadMessagesSeconds) {
                                    // For non-male users the fate window is 0, so the check below
                                    // is true for any non-negative age.
                                    if (!UserManager.instance.isMale) {
                                        if (diff >= unreadFateMessagesSeconds) {
                                            // Auto-fate conversations whose fateType is not 1, and
                                            // greeting conversations, are passed with the drop
                                            // flag, so they are removed from both lists and shown
                                            // in neither.
                                            if (needsFateOrGreet(item)) {
                                                placeConversation(
                                                    otherConversations,
                                                    selfConversations,
                                                    item,
                                                    true
                                                )
                                            } else {
                                                // When the local user sent the last message, a
                                                // greeting is dropped from both lists, and any other
                                                // message goes to selfConversations. Peer-sent
                                                // messages go to otherConversations.
                                                if (item.isSelf) {
                                                    if (isGreet(item)) {
                                                        placeConversation(
                                                            selfConversations,
                                                            otherConversations,
                                                            item,
                                                            true
                                                        )
                                                    } else {
                                                        placeConversation(
                                                            selfConversations,
                                                            otherConversations,
                                                            item
                                                        )
                                                    }
                                                } else {
                                                    placeConversation(
                                                        otherConversations,
                                                        selfConversations,
                                                        item
                                                    )
                                                }
                                            }
                                        } else {
                                            if (item.isSelf) {
                                                if (isGreet(item)) {
                                                    placeConversation(
                                                        selfConversations,
                                                        otherConversations,
                                                        item,
                                                        true
                                                    )
                                                } else {
                                                    placeConversation(
                                                        selfConversations,
                                                        otherConversations,
                                                        item
                                                    )
                                                }
                                            } else {
                                                placeConversation(
                                                    otherConversations,
                                                    selfConversations,
                                                    item
                                                )
                                            }
                                        }
                                    } else {
                                        if (item.isSelf) {
                                            placeConversation(selfConversations, otherConversations, item)
                                        } else {
                                            placeConversation(otherConversations, selfConversations, item)
                                        }
                                    }
                                } else {
                                    // Within the general window but outside the fate window: only
                                    // non-male users can drop auto-fate or greeting conversations
                                    // here, and everything else goes to selfConversations.
                                    if (!UserManager.instance.isMale) {
                                        if (diff >= unreadFateMessagesSeconds) {
                                            if (needsFateOrGreet(item)) {
                                                placeConversation(
                                                    otherConversations,
                                                    selfConversations,
                                                    item,
                                                    true
                                                )
                                            } else {
                                                placeConversation(selfConversations, otherConversations, item)
                                            }
                                        } else {
                                            placeConversation(selfConversations, otherConversations, item)
                                        }
                                    } else {
                                        placeConversation(selfConversations, otherConversations, item)
                                    }
                                }
                            }
                        }
                    }
                    //保存排序后的会话列表
                    UserManager.instance.setRecentConversations(conversations)
                    // The sorted master list and the self split are both saved, so UserManager's
                    // copies match the state just posted.
                    UserManager.instance.setBlockConversations(selfConversations)
                    // Broadcasts the unread total to any LiveEventBus observer of the
                    // "IM_UNREAD_COUNT" key.
                    LiveEventBus.get<Long>("IM_UNREAD_COUNT").post(totalUnReadCount)

                    // Posts the parsed batch only for its size. The LiveData receives the
                    // selfConversations snapshot.
                    postConversations(postHandled, localList)
                }
            }
        }
    }

    /**
     * True for auto-fate conversations whose fateType is not 1, or for any greeting conversation.
     * A missing cloudCustomBean gives false.
     */
    private fun needsFateOrGreet(conversation: ImRecentConversation): Boolean {
        val autofate = conversation.cloudCustomBean?.autofate
        if (autofate == 1 && conversation.cloudCustomBean?.fateType != 1) {
            return true
        }
        return conversation.cloudCustomBean?.isGreet == 1
    }

    /**
     * A missing cloudCustomBean counts as not a greeting.
     */
    private fun isGreet(best: ImRecentConversation): Boolean {
        return best.cloudCustomBean?.isGreet == 1
    }

    /**
     * Removes every unpinned conversation from all three lists and from the IM server. Pinned ones
     * stay in place.
     */
    fun clearUnpinnedConversations() {
        synchronized(lock) {
            val ids = mutableSetOf<String>()
            // An explicit iterator is needed so that items can be removed while walking the
            // synchronized list. This is done under `lock`, as the wrapper requires for iteration.
            otherConversations.iterator().apply {
                while (hasNext()) {
                    val item = next()
                    if (!item.isPinned) {
                        ids.add(item.conversationID)
                        remove()
                    }
                }
            }
            selfConversations.iterator().apply {
                while (hasNext()) {
                    val item = next()
                    if (!item.isPinned) {
                        ids.add(item.conversationID)
                        remove()
                    }
                }
            }
            conversations.iterator().apply {
                while (hasNext()) {
                    val item = next()
                    if (!item.isPinned) {
                        ids.add(item.conversationID)
                        remove()
                    }
                }
            }
            // The set collects ids from all three lists, so a conversation present in several
            // lists is deleted on the server only once.
            ids.forEach { selfConversationId ->
                V2TIMManager.getConversationManager().deleteConversation(
                    selfConversationId,
                    object : V2TIMCallback {
                        override fun onSuccess() {}

                        override fun onError(p0: Int, p1: String?) {}
                    })
            }
            UserManager.instance.setRecentConversations(conversations)
            UserManager.instance.setBlockConversations(selfConversations)
            // Assigns the LiveData value directly rather than posting it, so this method has to be
            // called on the main thread. The live list is passed, not a snapshot.
            selfConversationsLiveData.value = selfConversations

            // After clearing, the total covers pinned conversations only.
            var totalUnReadCount = 0L
            conversations.forEach { i ->
                totalUnReadCount += i.unreadCount
            }
            LiveEventBus.get<Long>("IM_UNREAD_COUNT").post(totalUnReadCount)
        }

    }


    /**
     * Listeners are removed before the ViewModel is torn down, so no SDK callback reaches it
     * afterwards.
     */
    override fun onCleared() {
        V2TIMManager.getConversationManager()
            .removeConversationListener(conversationListener)
        V2TIMManager.getMessageManager()
            .removeAdvancedMsgListener(advancedMsgListener)
        super.onCleared()
    }

    /**
     *
     * @param selfConversations 可以是邂逅列表，也可以是自己列表
     * @param otherConversations 对应的另一个列表，两个列表是相辅相成的.
     */
    fun placeConversation(
        selfConversations: MutableList<ImRecentConversation>,
        otherConversations: MutableList<ImRecentConversation>,
        c: ImRecentConversation,
        isSelf: Boolean = false
    ) {
        //保证单边列表
        if (selfConversations.contains(c)) {
            selfConversations.remove(c)
        }
        if (otherConversations.contains(c)) {
            otherConversations.remove(c)
        }
        // The target list never holds duplicates, because the item is first removed from both
        // lists. Passing `isSelf` true only removes it, so it ends up in neither list.
        if (!isSelf) {
            selfConversations.add(c)
        }
    }

    /**
     * 注册会话监听
     */
    fun registerConversationListener() {
        // It is not removed anywhere except onCleared, so calling this twice is not guarded
        // against here.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    }

    /**
     * 在主线程分发处理后的会话
     */
    fun postConversations(postHandled: Boolean, list: List<ImRecentConversation>) {
        // The copy is taken on the calling thread while it still holds `lock`, so the main-thread
        // update shows the state as of this call even if another merge runs before it.
        val snapshot = selfConversations.toList()
        viewModelScope.launch(Dispatchers.Main) {
            if (postHandled) {
                pendingCount = list.size
            }
            selfConversationsLiveData.value = snapshot
        }
    }

    /**
     * 获取会话列表
     */
    fun fetchConversationList() {
        // Requests up to 500 conversations starting at nextSeq. Call it again after a page to
        // continue until `finished` is true.
        V2TIMManager.getConversationManager()
            .getConversationList(nextSeq, 500, object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(p0: V2TIMConversationResult) {
                    // The cursor and completion flag are updated on the SDK callback thread,
                    // before the page is merged.
                    finished = p0.isFinished
                    nextSeq = p0.nextSeq
                    val result = p0.conversationList
                    // The merge runs on the IO dispatcher because updateConversations blocks on
                    // `lock` and does parsing and sorting.
                    viewModelScope.launch(Dispatchers.IO) {
                        updateConversations(result, true)
                    }
                }

                // On failure nextSeq and finished keep their previous values, so a retry asks for
                // the same page.
                override fun onError(p0: Int, p1: String?) {
                    DebugLog.error("IM Status: $p0 desc: $p1")
                }

            })
    }

    /**
     * 获取置顶会话列表
     */
    fun fetchPinnedConversationList() {
        // A null data field leaves the current pinned LiveData value unchanged.
        launchWithCallback(request = { apiService.getPinnedConversationList() }, onSuccess = { result ->
            val pinnedUsers = result.data
            if (pinnedUsers != null) {
                conversationLiveData.setValue(pinnedUsers)
            }
        })
    }

    /**
     * 获取任务列表
     */
    fun fetchTask() {
        // Unlike the other fetches, null data is posted as is.
        launchWithCallback(request = { apiService.getTaskList() }, onSuccess = { result ->
            val data = result.data
            taskLiveData.setValue(data)
        })
    }

    /**
     * 获取用户在线状态
     */
    fun fetchUserOnlineStatus(userIdList: List<String>) {
        // The ids are sent in one BaseRequest. The reply goes to userOnlineLiveData and does not
        // update the onlineUsers map here.
        launchWithCallback(request = {
            apiService.getUserOnlineStatus(
                BaseRequest(userIdList = userIdList)
            )
        }, onSuccess = { result ->
            val data = result.data
            if (data != null) {
                userOnlineLiveData.setValue(data)
            }
        })
    }

    /**
     * 上传用户置顶会话
     */
    fun uploadPinnedConversations(list: List<ImRecentConversation>) {
        // When the upload succeeds, the pinned list returned by the server replaces
        // conversationLiveData, with null replaced by an empty list. A failed upload posts
        // nothing.
        launchWithCallback(request = { apiService.uploadPinnedConversations(list) }, onSuccess = { result ->
            if (result.isSuccess()) {
                conversationLiveData.setValue(result.data ?: listOf())
            }
        })
    }

    /**
     * Marks the one-to-one messages with this user as read on the IM side. The result is ignored,
     * and the local unread counts change only with a later conversation update.
     */
    fun markRead(userId: String) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onSuccess() {}

            override fun onError(code: Int, desc: String) {}
        })
    }

    /**
     * 获取Banner列表
     */
    fun fetchBannerList(position: Int) {
        // A null response body leaves the previous banner value in place.
        launchWithCallback(request = { apiService.getBannerList(position) }, onSuccess = { result ->
            val data = result.data
            if (data != null) {
                bannerLiveData.setValue(data)
            }
        })
    }
}
