/*
 * Turns one fetched page of IM messages into the view model's message list, then hands the final
 * list to the main thread. The page size is recorded, the messages are converted and filtered, and
 * the result is appended to the view model. When the feature switch is on and the first item is an
 * auto-fate chat, a local countdown tip may be added to the list. The list is then reversed and
 * passed, with the countdown value, to LoadHistoryResultCoroutine on the main dispatcher.
 */
package chat.message

import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.util.TimeUtil
import converter.MessageConverter
import chat.message.MessageViewModel.HistoryCustomMessageFilter

class LoadHistoryMessagesJob(
    private val messages: List<V2TIMMessage>?,
    private val viewModel: MessageViewModel,
    private val chatTarget: String
) {
    suspend fun run() {
        try {
            messages?.let {
                // The page size is updated only for a non-null batch, so a null batch keeps the
                // previous value.
                viewModel.pageSize = it.size
            }
            // The cast is needed because removeAll and add below require a mutable list.
            val infoList: MutableList<ImMessageInfo> =
                MessageConverter.toMessageInfoList(messages) as MutableList<ImMessageInfo>
            infoList.removeAll(HistoryCustomMessageFilter)
            viewModel.appendMessageList(infoList)
            // The countdown starts at 0 and keeps that value unless a positive countdown is
            // computed, and the result step receives it either way.
            val countdownSecond = Ref.LongRef()
            if (FeatureSwitch.enabled() && infoList.isNotEmpty()) {
                // first() throws on an empty list, so the condition above only enters this block
                // when the list has items.
                val info: ImMessageInfo = infoList.first()
                if (info.cloudCustomBean?.autofate == 1) {
                    // For example, with msgTime 1000, delete1v1FateMsgSecond 300 and a current
                    // time of 1200 seconds, the countdown is 100 seconds and the tip shows 99.
                    countdownSecond.element =
                        info.msgTime + viewModel.delete1v1FateMsgSecond - System.currentTimeMillis() / 1000
                    if (countdownSecond.element > 0L) {
                        val formatCountdown: String =
                            TimeUtil.formatCountdown((countdownSecond.element - 1).toInt())
                        // local countdown tip for the auto-fate chat
                        val customMessage = ImMessageInfo()
                        customMessage.msgTime = System.currentTimeMillis() / 1000
                        customMessage.msgType = -1000
                        customMessage.userId = chatTarget
                        customMessage.extra = formatCountdown
                        // The tip is inserted at index 0, and the reverse below moves it to the
                        // end of the list.
                        infoList.add(0, customMessage)
                    }
                }
            }
            infoList.reverse()
            withContext(Dispatchers.Main) {
                LoadHistoryResultCoroutine(countdownSecond, viewModel, infoList)
            }
        } catch (e: Exception) {
            // Any failure is only logged, so no result is delivered for this page.
            e.printStackTrace()
        }
    }
}
