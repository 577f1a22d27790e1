/*
 * Plays a tone through the shared MediaPlayerHelper, which stops whatever is playing and loops the
 * new one; avatar loading is handed straight to ImageLoader.
 */
package media

import android.widget.ImageView
import androidx.annotation.RawRes
import image.ImageLoader

/**
 * 语音通话的提示音（呼叫等待音），与视频铃声共用一个播放器。
 */
class ChatNotifier private constructor() {

    fun show(@RawRes resId: Int) = MediaPlayerHelper.getInstance().play(resId)

    companion object {
        val instance by lazy { ChatNotifier() }

        fun loadAvatar(imageView: ImageView, url: Any?) = ImageLoader.loadAvatar(imageView, url)
    }
}
