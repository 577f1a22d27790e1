/*
 * Records a voice clip to a new m4a file in the cache directory and plays local or remote audio,
 * holding at most one recorder and one player in a single process-wide instance. Starting a
 * recording or a playback first stops any playback, and results come back through a Callback as
 * true or false. finishRecord ends a recording and hands over the file path, forgetting it;
 * stopRecord only releases the recorder and keeps the path. Player wraps the same instance for
 * callers that only play.
 */
package media

import android.media.MediaPlayer
import android.media.MediaRecorder
import com.garrovia.chat.common.base.BaseApplication
import java.io.File

/**
 * 语音签名的录音和播放：MediaRecorder 录到缓存目录的 m4a 文件，MediaPlayer 播放本地或网络音频。
 */
class FeedApi private constructor() {

    /** 录音、播放结束时回调；success 为 false 表示出错 */
    interface Callback {
        fun onResult(success: Boolean?)
    }

    interface PlayCallback {
        fun onResult(result: Boolean?)
    }

    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    private var mediaPlayer: MediaPlayer? = null

    /** 开始录音；出错时马上回调 false */
    fun startRecord(callback: Callback) {
        stopPlay()
        // The timestamp in the name gives each recording its own file.
        val file = File(BaseApplication.instance.cacheDir, "voice_sign_${System.currentTimeMillis()}.m4a")
        runCatching {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                setOnErrorListener { _, _, _ -> callback.onResult(false) }
                // If prepare or start throws, recorder and recordFile are never assigned for this
                // file, and the failure branch reports false.
                prepare()
                start()
            }
            recordFile = file
        }.onFailure {
            releaseRecorder()
            callback.onResult(false)
        }
    }

    /** 停止录音（录下的文件留给 finishRecord） */
    fun stopRecord() = releaseRecorder()

    /** 当前录音文件的路径（finishRecord 之前）；没有录音时为 null */
    fun getRecordFilePath(): String? = recordFile?.absolutePath

    /** 结束这次录音，交出录音文件的路径；没有录音时为 null */
    fun finishRecord(): String? {
        val file = recordFile ?: return null
        releaseRecorder()
        // Clearing the file makes a second finishRecord return null instead of the same path.
        recordFile = null
        return file.absolutePath
    }

    private fun releaseRecorder() {
        // stop is wrapped because it can throw, for instance right after start; release runs
        // either way.
        recorder?.let { runCatching { it.stop() }; it.release() }
        recorder = null
    }

    /** 播放音频，放完或出错时回调 */
    fun startPlay(path: String?, callback: Callback) {
        stopPlay()
        if (path.isNullOrEmpty()) {
            callback.onResult(false)
            return
        }
        runCatching {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(path)
                // Both completion and error release the player before reporting, so the callback
                // can start another playback at once.
                setOnCompletionListener { stopPlay(); callback.onResult(true) }
                // Returning true marks the error as handled, so completion is not reported on top
                // of it.
                setOnErrorListener { _, _, _ -> stopPlay(); callback.onResult(false); true }
                // Playback begins only when the asynchronous prepare ends, which lets a remote URL
                // load without blocking the caller.
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        }.onFailure {
            stopPlay()
            callback.onResult(false)
        }
    }

    fun stopPlay() {
        mediaPlayer?.let { runCatching { it.stop() }; it.release() }
        mediaPlayer = null
    }

    companion object {
        private val holder by lazy { FeedApi() }

        fun getInstance(): FeedApi = holder

        /** 只播放的写法：FeedApi.player.play(url, callback) */
        val player = Player()
    }

    class Player {
        /**
         * Adapts a PlayCallback to a Callback, passing the result through unchanged.
         */
        fun play(url: String?, callback: PlayCallback) = getInstance().startPlay(url, object : Callback {
            override fun onResult(success: Boolean?) = callback.onResult(success)
        })

        fun stop() = getInstance().stopPlay()
    }
}
