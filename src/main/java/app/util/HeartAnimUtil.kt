/*
 * Builds a short-lived vertical box holding a drawn heart and an optional line with the count
 * left, and centres it in the parent. Two chained view animations then play, and the box is
 * removed at the end. HeartDrawable paints the heart shape scaled to whatever bounds it is given.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView

/**
 * The "heart sent" effect: a red heart pops up in the middle of [parent] with the greetings left
 * today, then floats up and fades out. [gift] is the picture address the server names for the
 * effect; with no image loader in this build the heart is drawn in its place.
 */
object HeartAnimUtil {

    fun showHeart(parent: ViewGroup, gift: String?, leftCount: Int? = null) {
        val context = parent.context
        // 96 dp in pixels is both the heart's side and how far the box rises; at density 3.0 that
        // is 288 px.
        val size = ScreenHelper.dpToPx(96f, context)
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(ImageView(context).apply { setImageDrawable(HeartDrawable()) }, LinearLayout.LayoutParams(size, size))
        }
        // The count line appears only when leftCount is given; a value of 0 still shows "今日剩余0次".
        if (leftCount != null) {
            box.addView(TextView(context).apply {
                text = "今日剩余${leftCount}次"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setShadowLayer(4f, 0f, 1f, Color.BLACK)
            })
        }
        // Gravity.CENTER puts the box in the middle of the parent whatever size the box wraps to.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        parent.addView(box, params)
        // The box starts at 30% of its size and grows to full size over 300 ms.
        box.scaleX = 0.3f
        box.scaleY = 0.3f
        box.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction {
            // After a 700 ms hold, the box moves up by one heart size and fades out over 600 ms,
            // so the whole effect lasts about 1.6 s.
            box.animate().translationY(-size.toFloat()).alpha(0f).setStartDelay(700).setDuration(600)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The box is removed only here, so it stays in the parent until the fade
                        // has finished.
                        parent.removeView(box)
                    }
                })
        }
    }

    /** A filled heart drawn from two cubic curves. */
    private class HeartDrawable : Drawable() {
        /**
         * An opaque pink-red fill with anti-aliased edges.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFF4D6D.toInt() }

        override fun draw(canvas: Canvas) {
            val w = bounds.width().toFloat()
            val h = bounds.height().toFloat()
            val path = Path().apply {
                // The path uses local coordinates from (0,0) to (w,h): the tip sits at 90% of the
                // height and the lobes meet at 25%. With a 288 px box, the tip is at y = 259.2 px.
                moveTo(w / 2, h * 0.9f)
                // Left half: control points reach past the left edge (x = -0.1w) and above the top
                // (y = -0.05h) to round the lobe, ending at the centre notch.
                cubicTo(-w * 0.1f, h * 0.45f, w * 0.2f, -h * 0.05f, w / 2, h * 0.25f)
                // The right half mirrors the left one, back down to the tip, which closes the
                // outline.
                cubicTo(w * 0.8f, -h * 0.05f, w * 1.1f, h * 0.45f, w / 2, h * 0.9f)
                close()
            }
            canvas.save()
            // The path is built at the origin, so the canvas is shifted to the bounds' top-left
            // corner and restored afterwards.
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            canvas.drawPath(path, paint)
            canvas.restore()
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * Always translucent, because the heart leaves the corners of its box transparent.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
