/*
 * Draws an ImageView clipped to a circle centred in the view, with a diameter equal to the shorter
 * side. The clip path is rebuilt whenever the size changes and applied around the normal image
 * drawing in onDraw.
 */
package com.garrovia.chat.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆形头像：按宽高中较短的一边裁成圆形后绘制。
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val clip = Path()

    init {
        // CENTER_CROP is applied only when the layout XML did not set android:scaleType itself, so
        // the image fills the circle by default without overriding an explicit choice.
        if (attrs?.getAttributeValue(ANDROID_NS, "scaleType") == null) scaleType = ScaleType.CENTER_CROP
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clip.reset()
        // For a 100×60 view the circle is centred at (50, 30) with radius 30, so the wider sides
        // are cut off.
        clip.addCircle(w / 2f, h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // Saving before clipping and restoring afterwards keeps the clip from affecting anything
        // drawn on the same canvas after this view.
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
