/*
 * A frame that takes every touch inside it for itself: movement past the touch slop drags it by
 * changing its translation, and a press released without dragging becomes a click that reaches the
 * callback.
 */
package com.garrovia.chat.im.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * 视频通话的小窗：可在父布局内拖动，轻点（没有拖动）时回调 onSmallVideoClick 交换大小窗。
 */
class DragSmallVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onSmallVideoClick()
    }

    private var callback: Callback? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragged = false

    init {
        setOnClickListener { callback?.onSmallVideoClick() }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Intercepting always means child views never receive touches, so the whole frame drags or
     * clicks as one.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX; downY = event.rawY; dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Once dragged is set, every later move follows the finger, even below the slop.
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true
                    moveBy(dx, dy)
                    // Distances are measured from the last event, so each step adds only the new
                    // movement.
                    downX = event.rawX; downY = event.rawY
                }
            }
            // A drag ends without a click.
            MotionEvent.ACTION_UP -> if (!dragged) performClick()
        }
        return true
    }

    /** Moves within the parent, never past its edges. */
    private fun moveBy(dx: Float, dy: Float) {
        val parent = parent as? View ?: return
        // Bounds come from the layout position: with left 500, right 700 and a parent 1080 wide,
        // translationX stays between -500 and 380, so the frame never leaves the parent.
        translationX = (translationX + dx).coerceIn(-left.toFloat(), (parent.width - right).toFloat())
        translationY = (translationY + dy).coerceIn(-top.toFloat(), (parent.height - bottom).toFloat())
    }
}
