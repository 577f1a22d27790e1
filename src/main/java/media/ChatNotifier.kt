package media

import androidx.annotation.RawRes

/**
 * 语音通话的提示音（呼叫等待音），与视频铃声共用一个播放器。
 */
class ChatNotifier private constructor() {

    fun show(@RawRes resId: Int) = MediaPlayerHelper.getInstance().play(resId)

    companion object {
        val instance by lazy { ChatNotifier() }
    }
}
