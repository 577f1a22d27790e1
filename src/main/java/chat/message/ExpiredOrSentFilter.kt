/*
 * Builds a predicate that matches messages older than the view model's deletion window or already
 * sent.
 */
package chat.message

import com.garrovia.chat.common.net.entity.ImMessageInfo

fun createExpiredOrSentFilter(now: Long, viewModel: MessageViewModel, sentIds: Set<String>): (ImMessageInfo) -> Boolean {
    return {
        now - it.msgTime > viewModel.delete1v1MsgSecond || it.id in sentIds
    }
}
