/*
 * Provides an EditText with one icon in its end position. That icon either clears the text or acts
 * as a custom button, depending on style. setIconStyle stores the icon and style, and refreshIcon
 * decides whether the icon is shown. Text and focus changes rerun refreshIcon. onTouchEvent treats
 * an up-event over the icon as a tap on it.
 */
package com.garrovia.chat.common.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * 带右侧图标的输入框。默认（样式 0）图标是清除键：有焦点且有内容时显示，点它清空。
 * setIconStyle(图标, 1) 换成常显的功能图标，点它不清空，回调 setOnNoClearViewClick。
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * The icon drawable, shown in the end position only when refreshIcon allows it.
     */
    private var icon: Drawable? = null
    /**
     * 0 means a clear button; any other value means an always-visible icon whose tap calls
     * onNoClearViewClick.
     */
    private var style = 0
    private var onNoClearViewClick: (() -> Unit)? = null

    init {
        setIconStyle(android.R.drawable.ic_menu_close_clear_cancel, 0)
    }

    /** style 0：清除键；1：常显图标，点击回调 setOnNoClearViewClick */
    fun setIconStyle(iconRes: Int, style: Int) {
        val size = (18 * resources.displayMetrics.density).toInt()
        // mutate() keeps changes to this drawable from affecting other users of the same resource;
        // the bounds are set because setCompoundDrawablesRelative uses the bounds already on the
        // drawable.
        icon = ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply { bounds = Rect(0, 0, size, size) }
        this.style = style
        refreshIcon()
    }

    fun setOnNoClearViewClick(click: () -> Unit) {
        onNoClearViewClick = click
    }

    private fun refreshIcon() {
        // A non-zero style always shows the icon; style 0 shows it only while the field is focused
        // and not empty.
        val show = style != 0 || (hasFocus() && !text.isNullOrEmpty())
        val d = compoundDrawablesRelative
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(d[0], d[1], if (show) icon else null, d[3])
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refreshIcon()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        refreshIcon()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A tap counts only while the end icon is actually shown.
        val shown = compoundDrawablesRelative[2]
        if (shown != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingEnd && event.x <= width - paddingEnd
        ) {
            if (style == 0) setText("") else onNoClearViewClick?.invoke()
            // The up-event is consumed, so the text field does not handle it as a normal tap.
            return true
        }
        return super.onTouchEvent(event)
    }
}
