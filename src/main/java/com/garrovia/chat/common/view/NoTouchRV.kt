/*
 * Provides a RecyclerView that only displays its items and never handles touches, so gestures
 * reach whatever lies beneath it.
 */
package com.garrovia.chat.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 只展示不响应触摸的列表（背景滚动用），触摸交给下层。
 */
class NoTouchRV @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Returning false from both touch hooks means the list never starts a drag or fling from touch
     * and the event is left unhandled for other views.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?) = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?) = false
}
