package listener

import com.garrovia.chat.common.net.entity.ImMessageInfo

/** Told when a message of the chat has been recalled. */
interface OnRecallListener {
    fun onRecallSuccess(message: ImMessageInfo)
}
