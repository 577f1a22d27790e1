/*
 * Forwards IM SDK message events to a MessageViewModel. New messages are handled on an IO
 * coroutine, and revocations and read receipts are posted to its LiveData fields.
 */
package chat.message

import androidx.lifecycle.viewModelScope
import app.user.UserManager
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdvancedMsgListener(private val viewModel: MessageViewModel) : V2TIMAdvancedMsgListener() {

    override fun onRecvNewMessage(msg: V2TIMMessage) {
        // Running inside the view model's scope means the work is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.handleNewMessage(msg)
        }
    }

    override fun onRecvMessageRevoked(msgId: String) {
        viewModel.revokedMessageLive.value = msgId
    }

    // Modified messages are not handled
    override fun onRecvMessageModified(msg: V2TIMMessage) {
    }

    override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>) {
        // Receipts are published only for non-male users, and only when at least one receipt's
        // userID matches the chat response uid. The whole list is then posted, not just the
        // matching receipts.
        if (!receiptList.isNullOrEmpty() && !UserManager.getInstance().isMale) {
            val receiptMine = receiptList.filter {
                it.userID == UserManager.getInstance().chatResponse?.uid
            }
            if (!receiptMine.isNullOrEmpty()) {
                viewModel.readReceiptLive.value = receiptList
            }
        }
    }
}
