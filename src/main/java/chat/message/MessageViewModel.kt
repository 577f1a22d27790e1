package chat.message

import androidx.lifecycle.MutableLiveData
import callback.StatusCallback
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.IMQinMiBean
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import res.R
import util.MessageInfoConverter

class MessageViewModel {

    private var messageNotifyEnabled = false
    private var pendingCount = 0

    private var messageListLive = MutableLiveData<List<ImMessageInfo>?>()
    private var historyListLive = MutableLiveData<List<ImMessageInfo>?>()
    private var messageCountLive = MutableLiveData<Long>()

    private fun setMessageNotifyEnabled(enabled: Boolean) {
        messageNotifyEnabled = enabled
    }

    private fun setPendingCount(count: Int) {
        pendingCount = count
    }

    private suspend fun loadHistoryResultCoroutine(
        historyResult: Ref.LongRef,
        list: List<ImMessageInfo>
    ) {
        // Only a positive count is published; zero or negative leaves the previous count in place.
        if (historyResult.element > 0) {
            messageCountLive.setValue(historyResult.element)
        }
        // setValue requires the main thread, so callers must already be on it.
        messageListLive.setValue(list)
    }

    class SendFailureAction(
        private val msg: ImMessageInfo,
        private val callback: StatusCallback?
    ) : Function0<Unit> {
        override fun invoke() {
            msg.msgType = 531
            msg.status = 531
            // The message is marked with 531 in both type and status before listeners hear of the
            // change, so a listener reading it sees the failed state.
            callback?.onStatusChanged(4, 0)
        }
    }

    private suspend fun loadC2CMessageCoroutine(messages: List<V2TIMMessage?>?) {
        try {
            if (messages != null) {
                setMessageNotifyEnabled(false)
                setPendingCount(messages.size)
            }
            val historyList = MessageInfoConverter.convertMessages(messages)
            // The cast assumes the converter returns a mutable list; a read-only list would make
            // removeAll throw, which the catch below swallows, leaving historyListLive unchanged.
            val imMessageInfos = historyList as MutableList<ImMessageInfo>
            imMessageInfos.removeAll(C2CCustomMessageFilter)
            processMessageList(imMessageInfos, true)
            // Reversal happens after filtering and processMessageList, so processing sees the
            // order the converter produced and observers get the reverse.
            imMessageInfos.reverse()
            // LiveData.value may only be set on the main thread, so this hop is required when the
            // coroutine runs elsewhere.
            withContext(Dispatchers.Main) {
                historyListLive.value = imMessageInfos
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun gotoPhotoPreviewCoroutine(
        list: List<ImMessageInfo>,
        info: ImMessageInfo?,
        callback: (List<String>, Int) -> Unit
    ) {
        val imageMessages = ArrayList<ImMessageInfo>()
        for (msg in list) {
            val timMessage = msg.timMessage
            if (timMessage != null && timMessage.elemType == 3) {
                val elem = timMessage.imageElem
                if (elem.imageList != null) {
                    for (img in elem.imageList) {
                        // A message is added once per matching image, so a message with several
                        // such images appears several times in the list.
                        if (img != null && img.type == 0 && img.url != null && !img.url.isNullOrEmpty()) {
                            imageMessages.add(msg)
                        }
                    }
                }
            }
        }

        // If info is null or matches no image message, the position stays 0 and the preview opens
        // at the first image.
        val position = Ref.IntRef()
        imageMessages.forEachIndexed { index, msg ->
            if (info?.id == msg.id) {
                position.element = index
            }
        }
        // An empty result returns without calling the callback, so callers get no signal when
        // there is nothing to preview.
        if (imageMessages.size <= 0) {
            return
        }

        withContext(Dispatchers.Main) {
            val imageUrls = imageMessages.map {
                (it.timMessage?.imageElem?.imageList?.firstOrNull()?.url) ?: ""
            }
            callback(imageUrls, position.element)
        }
    }

    object ApiResponseIgnorer : (ApiResponse<Any>) -> Unit {
        override fun invoke(response: ApiResponse<Any>) {
        }
    }

    object ToastErrorHandler : (Int) -> Unit {
        override fun invoke(code: Int) {
            // Both branches show the same toast.
            if (code == 6223) {
                AppToast.show(BaseApplication.getApplication().getString(R.string.toast_error))
            } else {
                AppToast.show(BaseApplication.getApplication().getString(R.string.toast_error))
            }
        }
    }

    class QinMiResponseHandler(
        private val callback: (IMQinMiBean) -> Unit
    ) : (ApiResponse<IMQinMiBean>) -> Unit {
        override fun invoke(response: ApiResponse<IMQinMiBean>) {
            // Failed responses and successful ones with null data are dropped without calling the
            // callback.
            if (response.isSuccess) {
                response.data?.let { callback(it) }
            }
        }
    }

    /**
     * Returning true drops the message; a message with no customBean is always kept.
     */
    object C2CCustomMessageFilter : (ImMessageInfo) -> Boolean {
        override fun invoke(message: ImMessageInfo): Boolean {
            if ((message.customBean?.type == 3 && message.customBean?.subtype == 1)) return true
            if ((message.customBean?.type == 6 && message.customBean?.subtype == 1)) return true
            if (message.customBean?.type == 1) return true
            if (message.customBean?.type == 13) return true
            if (message.customBean?.type == 14) return true
            if (message.customBean?.type == 5000) return true
            return false
        }
    }

    /**
     * Uses the same rules as C2CCustomMessageFilter.
     */
    object HistoryCustomMessageFilter : (ImMessageInfo) -> Boolean {
        override fun invoke(message: ImMessageInfo): Boolean {
            if ((message.customBean?.type == 3 && message.customBean?.subtype == 1)) return true
            if ((message.customBean?.type == 6 && message.customBean?.subtype == 1)) return true
            if (message.customBean?.type == 1) return true
            if (message.customBean?.type == 13) return true
            if (message.customBean?.type == 14) return true
            if (message.customBean?.type == 5000) return true
            return false
        }
    }
}
