/*
 * Record-then-play button driven by a five-value state field. A click starts recording after a
 * microphone permission check. While recording, a 60 s CountDownTimer reports elapsed time and an
 * ObjectAnimator drives progress, which onDraw paints as a ring. FeedApi does the actual recording
 * and playback, and its callbacks feed back into stopRecording and stopPlaying. Owners hook in
 * through the on* lambdas and can call cancelCurrent to stop whatever is running.
 */
package com.garrovia.chat.mine.ui.edit.detail.view

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.util.AppToast
import com.weltario.zuiai.R
import extension.dpToPx
import extension.getColorRes
import extension.numberDpToPx
import extension.requestPermissions
import extension.setNonDoubleClickListener
import media.FeedApi
import com.lxj.xpopup.XPopup
import util.PermissionChecker

class RecordButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Receives elapsed milliseconds while recording, from 0 up to timeCount.
     */
    var onRecording: (Long) -> Unit = {}
    var onRecordStart: () -> Unit = {}
    var onRecordStop: () -> Unit = {}
    var onPlaying: () -> Unit = {}
    var onPlayStop: () -> Unit = {}

    val MAX_TIME = 60
    /**
     * Total recording length in ms. It is shared by the timer and the animator, so progress
     * reaching 1 coincides with the timer finishing.
     */
    val timeCount = 60000L
    var countDownTimer: CountDownTimer? = null

    /**
     * The animator sets this by property name, so renaming it breaks the animation. The setter's
     * postInvalidate makes each update redraw the arc.
     */
    var progress = 0f
        set(value) {
            field = value
            postInvalidate()
        }
    val paint = Paint()
    var animator: ObjectAnimator? = null
    var rectF: RectF? = null
    var audioPath: String? = null
    val audioPlayer = FeedApi.getInstance()

    /**
     * 1 初始状态
     * 2 正在录制
     * 3 录制完成
     * 4 正在播放
     * 5 播放完成
     */
    var state = 1

    init {
        paint.isAntiAlias = true
        paint.color = getColorRes(context, R.color.record_ring)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = context.dpToPx(4f).toFloat()

        // States 3 and 5 both start playback of audioPath; state 4 stops it.
        setNonDoubleClickListener {
            when (state) {
                1 -> {
                    //开始录音
                    checkPermissionAndRecord()
                }

                2 -> {
                    //结束录音
                    audioPlayer.stopRecord()
                    stopRecording()
                }

                3 -> {
                    //开始播放
                    audioPlayer.startPlay(audioPath, playCallback)
                    startPlaying()
                }

                4 -> {
                    //停止播放
                    audioPlayer.stopPlay()
                    stopPlaying()
                }

                5 -> {
                    //开始播放
                    audioPlayer.startPlay(audioPath, playCallback)
                    startPlaying()
                }
            }
        }
    }

    /**
     * The request result arrives asynchronously: granted starts recording, refused shows the
     * explanation dialog. The PermissionChecker call runs right after the request is issued, not
     * after its result.
     */
    fun checkPermissionAndRecord() {
        requestPermissions(
            XXPermissions.with(context as FragmentActivity)
                .permission(Manifest.permission.RECORD_AUDIO)
        ) { _, granted ->
            if (granted) {
                startRecording()
            } else {
                showPermissionRefusedDialog()
            }
        }
        PermissionChecker.checkPermission(context, Manifest.permission.RECORD_AUDIO)
    }

    fun startPlaying() {
        state = 4
        onPlaying()
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(R.drawable.ic_record)
    }

    fun stopPlaying() {
        state = 5
        onPlayStop()
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(R.drawable.ic_record)
    }

    /**
     * onTick reports elapsed time as timeCount minus the time remaining, e.g. 45000 ms left gives
     * 15000. onFinish reports the full 60000 and then stops recording.
     */
    fun startRecording() {
        state = 2
        onRecordStart()
        setImageResource(R.mipmap.ic_stop)
        countDownTimer = object : CountDownTimer(timeCount, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                onRecording(timeCount - millisUntilFinished)
            }

            override fun onFinish() {
                onRecording(timeCount)
                stopRecording()
            }
        }.apply {
            start()
        }
        // recordCallback routes FeedApi's result back into stopRecording.
        audioPlayer.startRecord(recordCallback)
        animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f)
        animator?.duration = timeCount
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    /**
     * Returns to the idle icon and clears the ring.
     */
    fun reset() {
        state = 1
        setImageResource(R.mipmap.ic_mic)
        progress = 0f
        postInvalidate()
    }

    fun stopRecording() {
        // progress is the fraction of 60 s, so 0.0334 is about 2 s (0.0334 * 60000 ≈ 2004 ms).
        // Below that, a toast is shown and the button returns to state 1.
        if (state == 2 && progress < 0.0334) {
            AppToast.show(context.getString(R.string.recording_too_short)) {
                setGravity(Gravity.BOTTOM, 0, 203.numberDpToPx())
            }
            countDownTimer?.cancel()
            animator?.cancel()
            reset()
        } else {
            // An accepted recording moves to state 3 and takes its file path from finishRecord,
            // which later clicks pass to startPlay.
            state = 3
            onRecordStop()
            audioPath = audioPlayer.finishRecord()
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.ic_record)
            countDownTimer?.cancel()
            progress = 0f
            postInvalidate()
            animator?.cancel()
        }
    }

    /**
     * For callers outside the view: stops recording in state 2 or playback in state 4. Other
     * states are left unchanged.
     */
    fun cancelCurrent() {
        when (state) {
            2 -> {
                //结束录音
                audioPlayer.stopRecord()
                stopRecording()
                animator?.cancel()
            }

            4 -> {
                //停止播放
                audioPlayer.stopPlay()
                stopPlaying()
            }
        }
    }

    val recordCallback = object : FeedApi.Callback {
        override fun onResult(success: Boolean?) {
            stopRecording()
        }
    }

    /**
     * Playback ending in FeedApi moves the button to state 5, so the next click replays.
     */
    val playCallback = object : FeedApi.Callback {
        override fun onResult(success: Boolean?) {
            stopPlaying()
        }
    }

    private fun showPermissionRefusedDialog() {
        val permissionText = context.getString(R.string.permission_voice_sign)
        XPopup.Builder(context).asCustom(
            BasePermissionRefusedDialog(
                context, permissionText, R.mipmap.ic_mic_permission
            )
        ).show()
    }

    /**
     * Cancels the animator so it stops setting progress once the view is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * Nothing is drawn until onSizeChanged has set rectF. The arc starts at 270° (the top) and
     * sweeps 360 × progress, e.g. progress 0.5 gives 180°.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        rectF?.let {
            canvas.drawArc(it, 270f, 360 * progress, false, paint)
        }
    }

    /**
     * Insets the arc bounds by the 4 dp stroke width on every side.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val line = context.dpToPx(4f)
        rectF = RectF(
            line.toFloat(),
            line.toFloat(),
            (w - line).toFloat(),
            (h - line).toFloat()
        )
    }
}
