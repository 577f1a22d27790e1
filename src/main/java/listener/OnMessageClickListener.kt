package listener

import android.view.View
import com.garrovia.chat.common.net.entity.ImMessageInfo

/** Taps on the rows of the chat's message list; pos is the adapter position. */
interface OnMessageClickListener {
    fun onAvatarClick(v: View?, pos: Int, msg: ImMessageInfo?)
    fun onContentClick(v: View?, pos: Int, msg: ImMessageInfo?)
    fun onVideoCallClick(v: View?, pos: Int, msg: ImMessageInfo?)
    fun onVoiceCallClick(v: View?, pos: Int, msg: ImMessageInfo?)
    fun onMessageExposed(msgId: String)
    fun onMessageLongClick(v: View?, pos: Int, msg: ImMessageInfo?)
    fun onResendClick(v: View?, pos: Int, msg: ImMessageInfo?)
}
