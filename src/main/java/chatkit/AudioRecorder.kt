/*
 * Records one voice clip at a time through a process-wide singleton. startRecord opens the
 * microphone and writes an AAC file in the cache directory. stopRecord closes it and stores the
 * elapsed whole seconds, while cancelRecord closes it and deletes the file. Callers read
 * recordPath() and recordDuration() after stopRecord and before the next startRecord, which
 * discards the earlier file.
 */
package chatkit

import android.media.MediaRecorder
import android.os.SystemClock
import com.garrovia.chat.common.base.BaseApplication
import im.AudioController
import java.io.File

/**
 * Records voice messages into the app's cache (AAC), one at a time.
 */
class AudioRecorder private constructor() {
    private var recorder: MediaRecorder? = null
    private var path: String? = null
    private var startAt = 0L
    private var duration = 0

    /** False when the microphone could not be started. */
    fun startRecord(): Boolean {
        // Clears any earlier recorder and file first, so a clip not yet taken by the caller is
        // deleted here.
        cancelRecord()
        val file = File(BaseApplication.instance.cacheDir, "voice_${System.currentTimeMillis()}.aac")
        return try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                // prepare only works after source, format, encoder and output file are set; any
                // failure in this block lands in the catch.
                prepare()
                start()
            }
            path = file.absolutePath
            startAt = SystemClock.elapsedRealtime()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure path stays null, because cancelRecord already cleared it.
            release()
            false
        }
    }

    /** Ends the recording; its length in whole seconds is then recordDuration(). */
    fun stopRecord() {
        if (recorder == null) return
        // Integer division truncates: 3,900 ms gives 3 seconds.
        duration = ((SystemClock.elapsedRealtime() - startAt) / 1000).toInt()
        release()
    }

    /** Ends the recording and throws it away. */
    fun cancelRecord() {
        release()
        path?.let { File(it).delete() }
        path = null
        duration = 0
    }

    fun recordPath(): String? = path

    fun recordDuration(): Int = duration

    /** A voice message is playing. */
    fun isPlaying(): Boolean = AudioController.getInstance().isPlaying()

    private fun release() {
        // stop can throw, for example right after start when no audio was captured; runCatching
        // ignores that so release and the null reset still happen.
        recorder?.runCatching { stop() }
        recorder?.release()
        recorder = null
    }

    companion object {
        private val INSTANCE by lazy { AudioRecorder() }

        @JvmStatic
        fun getInstance(): AudioRecorder = INSTANCE
    }
}
