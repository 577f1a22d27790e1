package im

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.garrovia.chat.common.base.BaseApplication

/**
 * Plays voice messages, one at a time, on the speaker or the earpiece.
 */
class AudioController private constructor() {
    private var player: MediaPlayer? = null
    private var speakerOn = true

    fun isPlaying(): Boolean = player?.isPlaying == true

    /** Stops any voice playing and plays path; done runs when it ends or fails. */
    fun play(path: String, done: () -> Unit = {}) {
        release()
        player = MediaPlayer().apply {
            try {
                setDataSource(path)
                setOnCompletionListener { this@AudioController.release(); done() }
                prepare()
                start()
            } catch (e: Exception) {
                e.printStackTrace()
                this@AudioController.release()
                done()
            }
        }
    }

    fun setSpeakerOn(on: Boolean) {
        speakerOn = on
        val audio = BaseApplication.instance.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audio.mode = if (on) AudioManager.MODE_NORMAL else AudioManager.MODE_IN_COMMUNICATION
        audio.isSpeakerphoneOn = on
    }

    fun release() {
        player?.runCatching { stop() }
        player?.release()
        player = null
    }

    companion object {
        private val INSTANCE by lazy { AudioController() }

        @JvmStatic
        fun getInstance(): AudioController = INSTANCE
    }
}
