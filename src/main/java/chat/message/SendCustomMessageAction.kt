package chat.message

import com.garrovia.chat.common.net.entity.ImMessageInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a custom message built by the caller: icebreakid is its type in the cloud data, openGoods
 * lets the refusals prompt, degreeIcon goes with it. coldCallEnable is not sent.
 */
suspend fun CoroutineScope.SendCustomMessageAction(
    message: ImMessageInfo,
    userId: String,
    icebreakid: Int,
    degreeIcon: String,
    coldCallEnable: Boolean,
    viewModel: MessageViewModel,
    openGoods: Boolean
) = sendC2C(message, userId, icebreakid, viewModel, openGoods, degreeIcon, true)
