/*
 * A text view that counts down whole seconds with a CountDownTimer, stays disabled until the count
 * ends, then enables itself again; a new start cancels the running count and replaces it.
 */
package com.garrovia.chat.login.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 重发验证码的倒计时文字：倒计时中显示“N秒后重新发送”且不能点击，结束后显示“重新发送”。
 */
class CountDownText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    init {
        if (text.isNullOrEmpty()) text = "获取验证码"
    }

    /** 从 seconds 秒开始倒数；不大于 0 时直接可以重发 */
    fun start(seconds: Int) {
        timer?.cancel()
        if (seconds <= 0) return finish()
        isEnabled = false
        text = "${seconds}秒后重新发送"
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so 59,400 ms left shows as 60 and 400 ms shows as 1.
                text = "${(millisUntilFinished + 999) / 1000}秒后重新发送"
            }

            override fun onFinish() = finish()
        }.start()
    }

    fun setCountDown(seconds: Int) = start(seconds)

    private fun finish() {
        isEnabled = true
        text = "重新发送"
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks from updating a view that has left the window.
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
