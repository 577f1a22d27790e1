/*
 * Ties one recording to one dialog. show starts AudioRecorder and displays the dialog only if that
 * succeeded. The record button forwards its touches to handleTouch, which tracks whether the
 * finger is in the cancel zone. dismissDialog then stops the recorder and sends, discards or
 * rejects the take.
 */
package com.garrovia.chat.im.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import chatkit.AudioRecorder
import com.garrovia.chat.common.util.AppToast

/**
 * Shown while the record button is held: recording runs until the finger lifts. Sliding up over
 * the cancel line throws the recording away; recordings shorter than a second are not sent.
 */
class RecordAudioDialog private constructor(context: Context, private val onSend: () -> Unit) : Dialog(context) {
    private val tip = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        setTextColor(Color.WHITE)
        setBackgroundColor(0xCC000000.toInt())
        text = TEXT_RECORDING
    }
    /**
     * 60dp in pixels. At density 3 a finger 200px above the button cancels, while one 100px above
     * does not.
     */
    private val cancelDistance = 60 * context.resources.displayMetrics.density
    private var cancelled = false

    init {
        setContentView(tip)
        // Back presses and outside touches do not dismiss it; dismissDialog is the path that stops
        // the recorder.
        setCancelable(false)
    }

    /** Touches of the record button, relative to it. */
    fun handleTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // ACTION_UP is evaluated too, so the release position decides the outcome.
                // ACTION_DOWN is ignored, and cancelled keeps its initial false.
                cancelled = event.y < -cancelDistance
                tip.text = if (cancelled) TEXT_RELEASE_CANCEL else TEXT_RECORDING
            }
            MotionEvent.ACTION_CANCEL -> cancelled = true
        }
    }

    /** Ends the recording: sent unless cancelled or too short. */
    fun dismissDialog() {
        // A dialog that never showed, because recording failed to start, does nothing here; so
        // does a second call after dismiss.
        if (!isShowing) return
        val recorder = AudioRecorder.getInstance()
        // Stopped before the checks so the duration read below covers the finished take.
        recorder.stopRecord()
        when {
            cancelled -> recorder.cancelRecord()
            recorder.recordDuration() < 1 -> {
                recorder.cancelRecord()
                AppToast.show(TEXT_TOO_SHORT)
            }
            else -> onSend()
        }
        // onSend has already run by this point, before the dialog closes.
        dismiss()
    }

    companion object {
        private const val TEXT_RECORDING = "手指上滑，取消发送"
        private const val TEXT_RELEASE_CANCEL = "松开手指，取消发送"
        private const val TEXT_TOO_SHORT = "说话时间太短"

        /** Starts recording and shows the dialog; without a microphone nothing is shown. */
        fun show(context: Context, onSend: () -> Unit): RecordAudioDialog {
            val dialog = RecordAudioDialog(context, onSend)
            // The dialog is returned either way, so callers can forward touches and call
            // dismissDialog without checking.
            if (AudioRecorder.getInstance().startRecord()) dialog.show() else AppToast.show("无法录音")
            return dialog
        }
    }
}
