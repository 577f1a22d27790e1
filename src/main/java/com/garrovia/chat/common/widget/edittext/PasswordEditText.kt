/*
 * Provides an EditText that starts with the password masked and puts an eye icon in its end
 * position. A tap on the icon flips between plain and masked text. showPassword applies the chosen
 * state to the transformation method, the icon's opacity and the cursor.
 */
package com.garrovia.chat.common.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * 密码输入框：默认隐藏密码，点右侧眼睛图标切换明文/密文（明文时图标不透明）。
 */
class PasswordEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * The drawable is mutated so changing its alpha does not affect other users of the same
     * resource; its bounds are set to 18 dp because setCompoundDrawablesRelative uses the existing
     * bounds.
     */
    private val eye = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view)?.mutate()?.apply {
        val size = (18 * resources.displayMetrics.density).toInt()
        bounds = Rect(0, 0, size, size)
    }
    /**
     * Tracks whether the text is currently shown in plain form.
     */
    private var visible = false

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val d = compoundDrawablesRelative
        // The start, top and bottom drawables are kept; only the end slot gets the eye.
        setCompoundDrawablesRelative(d[0], d[1], eye, d[3])
        showPassword(false)
    }

    private fun showPassword(show: Boolean) {
        visible = show
        // HideReturnsTransformationMethod shows the characters as typed, and
        // PasswordTransformationMethod masks them.
        transformationMethod = if (show) HideReturnsTransformationMethod.getInstance()
        else PasswordTransformationMethod.getInstance()
        // The eye is fully opaque when the text is visible and dimmed to 100 of 255 when it is
        // masked.
        eye?.alpha = if (show) 255 else 100
        // The cursor is put back at the end of the text after the transformation changes.
        setSelection(text?.length ?: 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The icon zone spans from width − totalPaddingEnd to width − paddingEnd; an up-event
        // there toggles the state and is consumed.
        if (event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingEnd && event.x <= width - paddingEnd
        ) {
            showPassword(!visible)
            return true
        }
        return super.onTouchEvent(event)
    }
}
