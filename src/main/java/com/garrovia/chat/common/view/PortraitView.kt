/*
 * Stacks a circular avatar under an optional decorative frame image in one view. setAvatar loads
 * both images and shows the frame only when a frame URL is given. applyInset then shrinks the
 * avatar so the frame's border shows around it. Because the inset depends on the view's size, it
 * is recalculated both on size changes and on every setAvatar call.
 */
package com.garrovia.chat.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.garrovia.chat.common.extension.loadImage

/**
 * 头像加头像框：圆形头像居中，头像框（装扮）盖在上面；没有头像框时头像占满。
 */
class PortraitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val avatarIv = CircleImageView(context)
    private val frameIv = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        visibility = GONE
    }

    init {
        // The avatar is added first and the frame second, so the frame is drawn on top.
        addView(avatarIv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(frameIv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // width and height are zero before the first layout, so the inset is recalculated once the
        // real size is known.
        applyInset()
    }

    /** 头像框在时头像缩进，让出框的边 */
    private fun applyInset() {
        // The inset is one eighth of the shorter side; an 80×80 view with a frame gives 10 px on
        // each side, leaving a 60×60 avatar.
        val inset = if (frameIv.visibility == VISIBLE) minOf(width, height) / 8 else 0
        (avatarIv.layoutParams as LayoutParams).setMargins(inset, inset, inset, inset)
        // Changing margins on the existing layout params does not trigger a layout by itself, so
        // one is requested.
        avatarIv.requestLayout()
    }

    fun setAvatar(avatar: String?, frame: String?) {
        avatarIv.loadImage(avatar)
        frameIv.visibility = if (frame.isNullOrEmpty()) GONE else VISIBLE
        frameIv.loadImage(frame)
        applyInset()
    }
}
