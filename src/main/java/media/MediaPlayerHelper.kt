package media

import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.garrovia.chat.common.base.BaseApplication

/**
 * 通话铃声播放：同一时间只响一个，循环播放直到 stop。
 */
class MediaPlayerHelper private constructor() {

    private var player: MediaPlayer? = null

    /** The tone now playing, 0 when silent. */
    @RawRes
    var playingRes: Int = 0
        private set

    fun play(@RawRes resId: Int) {
        stop()
        playingRes = resId
        // A device that can't play the file stays silent; the call goes on.
        player = runCatching {
            MediaPlayer.create(BaseApplication.context, resId)?.apply {
                isLooping = true
                start()
            }
        }.getOrNull()
    }

    fun stop() {
        playingRes = 0
        player?.let { runCatching { it.stop() }; it.release() }
        player = null
    }

    companion object {
        private val holder by lazy { MediaPlayerHelper() }

        fun getInstance(): MediaPlayerHelper = holder
    }
}
