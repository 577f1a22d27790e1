/*
 * Receives Tencent IM message callbacks for a SystemNotificationViewModel. Of these, only new
 * messages are handled; the receipt, modification and revocation callbacks are empty. Each new
 * message is converted on the IO dispatcher and then filtered on the main thread.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import converter.MessageConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageListener(private val viewModel: SystemNotificationViewModel) : V2TIMAdvancedMsgListener() {
    override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>) {}
    override fun onRecvMessageModified(msg: V2TIMMessage) {}
    override fun onRecvMessageRevoked(msgId: String) {}
    override fun onRecvNewMessage(msg: V2TIMMessage) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // If the converter returns null, the message is skipped.
            val message = MessageConverter.toMessageInfo(msg) ?: return@launch
            withContext(Dispatchers.Main) {
                // Only messages whose customBean has type 1 reach newMessage. The main thread is
                // required because LiveData's value setter is used.
                if (message.customBean != null && message.customBean?.type == 1) {
                    viewModel.newMessage.value = message
                }
            }
        }
    }
}
