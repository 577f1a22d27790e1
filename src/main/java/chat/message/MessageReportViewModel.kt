/*
 * Loads pages of one user's messages from the Tencent IM SDK, filters and reverses them, and
 * publishes them through LiveData; it also fetches chat session info through the repository. In
 * each SDK success callback, a coroutine on the IO dispatcher converts the messages with
 * ImMessageConverter, removes unwanted ones, reverses the list and then switches to Main to
 * publish it. The callbacks also write hasMore, c2cCount and historyCount, which callers read
 * after a load. When the SDK reports an error, or conversion throws, nothing is published and
 * observers keep their last list.
 */
package chat.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.user.UserManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.ImChatResponse
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import unnamed.MutableEventFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.MessageRepository
import util.ImMessageConverter

class MessageReportViewModel : BaseViewModel() {
    /**
     * Created lazily, on the first loadChatInfo call.
     */
    private val repository: MessageRepository by lazy { MessageRepository() }

    /** 聊天会话信息 **/
    val chatInfo = MutableEventFlow<ImChatResponse>()
    /**
     * Filled only by loadC2CMessage, and each load replaces the whole list.
     */
    val c2cMessages = MutableLiveData<MutableList<ImMessageInfo>>()
    val historyMessages = MutableLiveData<MutableList<ImMessageInfo>>()

    //当前一人聊天条数统计
    var c2cCount = 0

    //当前批量聊天条数统计
    var historyCount = 0

    //消息page大小 默认是100
    val pageSize = 100

    //消息有无更多
    var hasMore = true


    /**
     * 加载一人多频消息
     */
    fun loadC2CMessage(id: String?, lastMsg: ImMessageInfo?, count: Int = pageSize) {
        V2TIMManager.getMessageManager()
            .getC2CHistoryMessageList(id,
                count,
                lastMsg?.timMessage,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {
                        viewModelScope.launch(Dispatchers.IO) {
                            try {
                                v2TIMMessages?.let {
                                    // This uses the raw page size, before filtering: with count
                                    // 100, a full page of 100 gives true and 37 messages give
                                    // false. A null list leaves this flag and c2cCount unchanged.
                                    hasMore = it.size >= count
                                    c2cCount = it.size
                                }
                                val imMessages =
                                    ImMessageConverter.convert(v2TIMMessages) as MutableList<ImMessageInfo>
                                // This drops messages whose send status is not success, custom
                                // types 1 and 2, types 3 and 6 with subtype 1, and types 10, 13,
                                // 14 and 5000. A message without customBean has a null type and is
                                // kept if it was sent.
                                imMessages.removeAll {
                                    val type: Int? = it.customBean?.type
                                    val subtype: Int? = it.customBean?.subtype

                                    when {
                                        it.timMessage?.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC -> true
                                        type == 1 || type == 2 -> true
                                        (type == 3 || type == 6) && subtype == 1 -> true
                                        else -> type == 10 || type == 14 || type == 13 || type == 5000
                                    }
                                }

                                // Reverses the list in place, so observers get the messages in the
                                // opposite of the SDK's order.
                                imMessages.reverse()
                                // LiveData.value may only be set on the main thread, so the write
                                // leaves the IO dispatcher here.
                                withContext(Dispatchers.Main) {
                                    c2cMessages.value = imMessages
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onError(code: Int, desc: String) {
                    }
                })

    }

    /**
     * 批量加载历史消息
     */
    fun loadHistoryMessageList(
        id: String?,
        lastMsg: ImMessageInfo?,
        isLoadMore: Boolean,
        count: Int = pageSize
    ) {
        val option = V2TIMMessageListGetOption()
        option.count = count
        if (isLoadMore) {
            //获取消息的方式（默认拉取历史消息）：
            // V2TIM_GET_CLOUD_OLDER_MSG     // 拉取云端的历史消息
            option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        } else {
            option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        }
        // With no lastMsg, the SDK pulls from the newest message; otherwise paging continues from
        // that message.
        if (lastMsg != null) option.lastMsg = lastMsg.timMessage
        option.userID = id

        V2TIMManager.getMessageManager()
            .getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>?> {
                override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {

                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            v2TIMMessages?.let {
                                // This is the raw count before filtering, and this method never
                                // updates hasMore.
                                historyCount = it.size
                            }

                            val imMessages =
                                ImMessageConverter.convert(v2TIMMessages) as MutableList<ImMessageInfo>
                            imMessages.removeAll {
                                val type: Int? = it.customBean?.type
                                val subtype: Int? = it.customBean?.subtype

                                // This filter is narrower than the C2C one: of the extra custom
                                // types, only 10 is dropped.
                                when {
                                    it.timMessage?.status != V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC -> true
                                    type == 1 || type == 2 -> true
                                    (type == 3 || type == 6) && subtype == 1 -> true
                                    else -> type == 10
                                }
                            }

                            imMessages.reverse()
                            withContext(Dispatchers.Main) {
                                historyMessages.value = imMessages
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }

                override fun onError(code: Int, desc: String) {
                }
            })
    }

    // 加载IM聊天信息
    fun loadChatInfo(targetUid: String) {
        launchWithCallback({
            repository.fetchChatInfo(targetUid)
        }, {
            // Only a successful response is cached in UserManager, but chatInfo and the bus below
            // receive every response, failures included.
            if (it.isSuccess) {
                UserManager.getInstance().chatResponse = it.data
            }
            chatInfo.value = it
            // Posts on the "IM_GET_CHAT_INFO" key; when the call failed, the posted data may be
            // null.
            LiveEventBus.get<ImChatResponse?>("IM_GET_CHAT_INFO").post(it.data)
        })
    }
}
