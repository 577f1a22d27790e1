package chat.message

import com.garrovia.chat.common.net.entity.ImMessageInfo
import kotlin.jvm.internal.Ref

/**
 * Hands the opening page and its auto-fate countdown (seconds) to the chat; runs on the main thread.
 */
suspend fun LoadHistoryResultCoroutine(countdown: Ref.LongRef, viewModel: MessageViewModel, list: List<ImMessageInfo>) =
    viewModel.loadHistoryResultCoroutine(countdown, list)
