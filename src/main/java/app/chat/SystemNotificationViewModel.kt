/*
 * Loads one-to-one chat history through the Tencent IM message manager and exposes it as LiveData.
 * Live messages arrive through a MessageListener. That listener is added in init and removed in
 * onCleared, which ties it to the view model's lifetime. Both loaders reverse each page they
 * receive before publishing it: loadC2CHistory publishes to history and loadHistory publishes to
 * messages. Every onError body is empty, so a failed request publishes nothing.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import converter.MessageConverter
import kotlinx.coroutines.Dispatchers
import java.util.Collections
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SystemNotificationViewModel : BaseViewModel() {
    /**
     * This is the default count for both loaders. It has the same value as PAGE_SIZE but is a
     * separate field.
     */
    val pageSize = 30

    val messages = MutableLiveData<List<ImMessageInfo>>()
    val history = MutableLiveData<List<ImMessageInfo>>()
    val newMessage = MutableLiveData<ImMessageInfo>()

    /**
     * The listener is built lazily on first access, which happens in init through
     * registerListener.
     */
    val listener by lazy {
        MessageListener(this)
    }

    init {
        registerListener()
    }

    override fun onCleared() {
        val messageManager = V2TIMManager.getMessageManager()
        // The same instance that was added is removed, so callbacks stop reaching this cleared
        // view model.
        messageManager.removeAdvancedMsgListener(listener)

        super.onCleared()
    }

    fun loadC2CHistory(userId: String?, lastMessage: ImMessageInfo?, count: Int = pageSize) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            userId, count, lastMessage?.timMessage, object : V2TIMValueCallback<List<V2TIMMessage>?> {
                override fun onSuccess(data: List<V2TIMMessage>?) {
                    viewModelScope.launch(Dispatchers.IO) {
                        // The converted list is reversed in place on the IO dispatcher, then
                        // handed to history on the main thread.
                        val list = MessageConverter.toMessageInfoList(data) as MutableList<ImMessageInfo>
                        list.reverse()
                        withContext(Dispatchers.Main) {
                            history.value = list
                        }
                    }
                }

                override fun onError(code: Int, desc: String) {}
            })
    }

    fun loadHistory(userId: String?, lastMessage: ImMessageInfo?, forward: Boolean, count: Int = pageSize) {
        //创建消息拉取参数
        val option = V2TIMMessageListGetOption().apply {
            this.count = count
            getType = if (forward) {
                V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
            } else {
                V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
            }
            lastMessage?.let { lastMsg = it.timMessage }
            this.userID = userId
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>?> {
            override fun onSuccess(data: List<V2TIMMessage>?) {
                // Unlike loadC2CHistory, conversion and reversal run on the SDK callback thread,
                // and postValue delivers the result to the main thread.
                val list = MessageConverter.toMessageInfoList(data)
                Collections.reverse(list)
                messages.postValue(list)
            }

            override fun onError(code: Int, desc: String) {}
        })
    }

    /**
     * The result of the read mark is ignored whether it succeeds or fails.
     */
    fun markC2CAsRead(userId: String) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onSuccess() {}

            override fun onError(code: Int, desc: String) {}
        })
    }

    /**
     * This is called once from init, and onCleared removes the listener it adds.
     */
    fun registerListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }
}
