/*
 * Provides a full-size overlay holding one centred gift image. The image scales and fades in,
 * holds, then fades out, and the overlay hides itself when the sequence finishes. play() and
 * stop() both cancel the image's running animation first, so only one sequence drives it at a
 * time.
 */
package com.garrovia.chat.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.garrovia.chat.common.extension.loadImage

/**
 * 礼物特效层：盖在页面上，播放时礼物图放大弹出、停留后淡出，播完隐藏；不拦截触摸。
 */
class GiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val giftIv = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    init {
        // The image box is 60% of the screen width, square; on a 1080-pixel-wide screen it is
        // 648×648.
        val size = (resources.displayMetrics.widthPixels * 0.6f).toInt()
        addView(giftIv, LayoutParams(size, size, Gravity.CENTER))
        visibility = GONE
    }

    /** 播放一次礼物动画，播完（或被下一次打断）后回调 onEnd */
    fun play(url: String?, onEnd: (() -> Unit)? = null) {
        // The image view's animator is shared between calls, so cancelling first stops any
        // sequence still in progress before the new one is set up.
        giftIv.animate().cancel()
        giftIv.loadImage(url)
        giftIv.scaleX = 0.3f
        giftIv.scaleY = 0.3f
        giftIv.alpha = 0f
        visibility = VISIBLE
        // The timing is a 400 ms pop-in from scale 0.3 and alpha 0, then a 1600 ms hold and a 400
        // ms fade-out, about 2.4 s in total.
        giftIv.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(400).withEndAction {
            giftIv.animate().alpha(0f).setStartDelay(1600).setDuration(400).withEndAction {
                // ViewPropertyAnimator keeps its start delay for later animate() calls, so it is
                // reset here; otherwise the next play()'s pop-in would also wait 1600 ms.
                giftIv.animate().setStartDelay(0)
                visibility = GONE
                onEnd?.invoke()
            }.start()
        }.start()
    }

    /** 停止并隐藏 */
    fun stop() {
        giftIv.animate().cancel()
        visibility = GONE
    }
}
