/*
 * Singleton that records voice clips to timestamped files and plays audio through one shared
 * MediaPlayer and one MediaRecorder. Recording and playback share the filePath field, so
 * getAudioDuration and getFilePath report the last recorded or played path. Outcomes reach callers
 * through PlaybackCallback: the play callback fires on completion, on a start failure or on
 * stopPlaybackAndReset, and the record callback on stop, timeout or failure. A main-looper handler
 * ends recordings after 60 seconds. The isRecordBlocked and isPlayBlocked checks show a toast when
 * they return true, and nothing in this class calls them itself.
 */
package app.voice

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.user.VideoCallNotificationManager
import app.user.UserManager
import app.util.MmkvUtil
import app.util.NotificationHelper
import chat.logging.DebugLog
import com.weltario.zuiai.R
import manager.CallState
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.util.AppToast

/**
 * The constructor is private, so the only instance is the one handed out by the companion's
 * instance property.
 */
class VoiceManager private constructor() {
    private var recordCallback: PlaybackCallback? = null
    private var playCallback: PlaybackCallback? = null
    /**
     * Written by playFile, startPlayback and startRecording, and read by getAudioDuration,
     * getFilePath and setSpeakerAndResume.
     */
    private var filePath: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Bound to the main looper, so the recording timeout runnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned only in playFile and startPlayback, so setSpeakerMode does nothing until one of
     * them has run.
     */
    private var audioManager: AudioManager? = null

    // Durations under one second count as zero; longer ones get a small padding.
    fun getAudioDuration(): Int {
        var i = 0
        if (TextUtils.isEmpty(this.filePath)) {
            return 0
        }
        // A separate player is used only to read the length, so the shared mediaPlayer is left
        // alone; it is released in finally even when prepare throws.
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(this.filePath)
            mediaPlayer.prepare()
            i = mediaPlayer.getDuration()
            // For example, 1500 ms becomes 2000 and 800 ms becomes 0; if prepare throws, i stays
            // 0.
            if (i >= 1000) {
                i += 500
            } else {
                i = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaPlayer.release()
        }
        if (i < 0) {
            return 0
        }
        return i
    }

    fun isRecordBlocked(): Boolean {
        if (UserManager.Companion.getInstance().isNotifyEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_blocked_tip));
            return true
        }
        if (UserManager.Companion.getInstance().isHeartEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_busy_tip));
            return true
        }
        return false
    }

    /**
     * Checks run in order and the first match decides which toast is shown, so a notify-enabled
     * user gets the blocked tip even during a call.
     */
    fun isPlayBlocked(): Boolean {
        if (UserManager.Companion.getInstance().isNotifyEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_blocked_tip));
            return true
        }
        if (VideoCallNotificationManager.hasOverlays()) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_blocked_tip));
            return true
        }
        if (UserManager.Companion.getInstance().isHeartEnabled) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_busy_tip));
            return true
        }
        if (CallState.isInCall()) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_busy_tip));
            return true
        }
        return false
    }

    fun setSpeakerMode(on: Boolean) {
        if (on) {
            // The speaker branch and the earpiece branch each set a mode and then write back the
            // current volume of their own stream, so the level is unchanged.
            val audioManager = this.audioManager
            audioManager?.setSpeakerphoneOn(true)
            audioManager?.setMode(0)
            if (audioManager != null) {
                val streamVolume = audioManager.getStreamVolume(3)
                audioManager.setStreamVolume(3, streamVolume, 0)
                return
            }
            return
        }
        val audioManager2 = this.audioManager
        audioManager2?.setSpeakerphoneOn(false)
        audioManager2?.setMode(3)
        if (audioManager2 != null) {
            val streamVolume2 = audioManager2.getStreamVolume(0)
            audioManager2.setStreamVolume(0, streamVolume2, 0)
        }
    }

    fun applyLoudSpeakerSetting(loud: Boolean) {
        if (loud) {
            // The loud flag only decides whether the stored OPEN_LOUD_SPEAK preference, which
            // defaults to false, is applied at all.
            setSpeakerMode(MmkvUtil.getBooleanSharded("OPEN_LOUD_SPEAK", false))
        }
    }

    fun playFile(filePath: String?, callback: PlaybackCallback?, loudSpeaker: Boolean = true) {
        this.filePath = filePath
        this.playCallback = callback
        try {
            val audioManager = BaseApplication.getInstance().getSystemService("audio") as AudioManager
            this.audioManager = audioManager
            applyLoudSpeakerSetting(loudSpeaker)
            // A fresh player replaces any current one without releasing it.
            MediaPlayer().also { this.mediaPlayer = it }.reset()
            this.mediaPlayer?.setDataSource(filePath)
            this.mediaPlayer?.setOnCompletionListener { releasePlayer()
                notifyPlayFinished(true)
            }
            this.mediaPlayer?.prepareAsync()
            // The prepared listener is set after prepareAsync has been called, and playback starts
            // only once preparation finishes.
            this.mediaPlayer?.setOnPreparedListener { mp -> mp.start() }
        } catch (e: Exception) {
            // Any failure in setup shows a toast, frees the player and reports false to the
            // callback.
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_play_failed), 0);
            releasePlayer()
            notifyPlayFinished(false)
        }
    }

    fun setSpeakerAndResume(on: Boolean) {
        // When nothing is playing, the route is not changed.
        if (!isPlaying()) {
            return
        }
        setSpeakerMode(on)
        if (!on) {
            val callback = this.playCallback
            // Switching to the earpiece restarts the same file from the start, passing false so
            // the saved preference does not switch the speaker back on.
            stopPlayer()
            playFile(this.filePath, callback, false)
        }
    }

    fun playResource(resId: Int) {
        try {
            if (isPlaying()) {
                // Stopping first also fires the old play callback with false and clears it, so a
                // looping resource never inherits that callback.
                stopPlaybackAndReset()
            }
            val application = BaseApplication.getInstance()
            // MediaPlayer.create prepares the player itself, so start can follow at once.
            this.mediaPlayer = MediaPlayer.create(application, resId)
            this.mediaPlayer?.setLooping(true)
            this.mediaPlayer?.start()
            NotificationHelper.start(application)
        } catch (e: Exception) {
        }
    }

    /**
     * Same setup as playFile but with no speaker change; the result is true even when the catch
     * branch ran.
     */
    fun startPlayback(filePath: String?, callback: PlaybackCallback?): Boolean {
        this.filePath = filePath
        this.playCallback = callback
        try {
            val audioManager = BaseApplication.getInstance().getSystemService("audio") as AudioManager
            this.audioManager = audioManager
            MediaPlayer().also { this.mediaPlayer = it }.reset()
            this.mediaPlayer?.setDataSource(filePath)
            this.mediaPlayer?.setOnCompletionListener { releasePlayer()
                notifyPlayFinished(true)
            }
            this.mediaPlayer?.prepareAsync()
            this.mediaPlayer?.setOnPreparedListener { mp -> mp.start() }
        } catch (e: Exception) {
            AppToast.show(BaseApplication.getInstance().getString(R.string.voice_play_failed), 0);
            releasePlayer()
            notifyPlayFinished(false)
        }
        return true
    }

    fun notifyPlayFinished(isComplete: Boolean) {
        this.playCallback?.onResult(isComplete)
        // Only drops the reference; callers release the player before calling this.
        this.mediaPlayer = null
    }

    fun notifyRecordFinished(isComplete: Boolean) {
        this.recordCallback?.onResult(isComplete)
        this.mediaRecorder = null
    }

    fun releasePlayer() {
        this.mediaPlayer?.release()
        this.mediaPlayer = null
    }

    fun stopPlaybackAndReset() {
        NotificationHelper.stop(BaseApplication.getInstance())
        releasePlayer()
        // The callback hears false before it is cleared, so it is told once.
        notifyPlayFinished(false)
        this.playCallback = null
    }

    fun releaseRecorder() {
        // Clearing the handler cancels a pending 60-second timeout, so a manual stop is not
        // followed by a second result.
        this.handler.removeCallbacksAndMessages(null)
        this.mediaRecorder?.release()
        this.mediaRecorder = null
    }

    fun stopRecording() {
        releaseRecorder()
        notifyRecordFinished(true)
        this.recordCallback = null
    }

    fun startRecording(callback: PlaybackCallback?) {
        this.recordCallback = callback
        try {
            // Each recording gets a new name from the current time in milliseconds, so earlier
            // recordings are not overwritten.
            this.filePath = recordPathPrefix + System.currentTimeMillis() + ".aac"
            this.mediaRecorder = MediaRecorder().also { it.setAudioSource(1) }
            this.mediaRecorder?.setOutputFormat(6)
            this.mediaRecorder?.setOutputFile(this.filePath)
            this.mediaRecorder?.setAudioEncoder(3)
            this.mediaRecorder?.prepare()
            this.mediaRecorder?.start()
            // Any timeout from an earlier recording is dropped before the new one is scheduled.
            this.handler.removeCallbacksAndMessages(null)
            // Recording stops on its own after 60 seconds.
            this.handler.postDelayed(Runnable {
                releaseRecorder()
                notifyRecordFinished(true)
                this.recordCallback = null
                AppToast.show(BaseApplication.getInstance().getString(R.string.voice_record_timeout), 0)
            }, 60000L)
        } catch (e: Exception) {
            DebugLog.error(TAG, "startRecord failed", e.toString())
            // On failure the half-built recorder is released and the callback gets false;
            // recordCallback is kept until the next start or stop.
            releaseRecorder()
            notifyRecordFinished(false)
        }
    }

    fun getFilePath(): String? {
        return this.filePath
    }

    fun stopPlayer() {
        releasePlayer()
    }

    fun isPlaying(): Boolean {
        // False both when no player exists and while one is still preparing.
        return this.mediaPlayer != null && this.mediaPlayer!!.isPlaying()
    }

    private object SingletonHolder {
        private val manager = VoiceManager()

        fun instance(): VoiceManager {
            return manager
        }
    }

    interface PlaybackCallback {
        fun onResult(success: Boolean?)
    }

    companion object {
        @JvmStatic
        val instance: VoiceManager = SingletonHolder.instance()
        private val TAG: String = VoiceManager::class.java.getSimpleName()
        private val recordPathPrefix: String = VoiceFileHelper.getVoiceDir() + "auto_"
        const val MIN_DURATION_MS = 1000
        const val DURATION_PADDING_MS = 500
    }
}
