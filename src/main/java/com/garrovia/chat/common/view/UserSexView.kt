/*
 * Draws a small pill-shaped TextView whose colour and symbol show sex and whose number shows age.
 * The rounded background drawable is created once, and its colour is changed in place on each
 * update.
 */
package com.garrovia.chat.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 性别年龄标签：男蓝女粉，文字为“♂ 年龄”或“♀ 年龄”。
 */
class UserSexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val density = resources.displayMetrics.density
    /**
     * The corner radius is 8 dp converted with the screen density; at density 3 it is 24 px.
     */
    private val bg = GradientDrawable().apply { cornerRadius = 8 * density }

    init {
        textSize = 10f
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setPadding((5 * density).toInt(), 0, (5 * density).toInt(), 0)
        background = bg
    }

    /** sex 为 true 是男 */
    fun setSexAndAge(sex: Boolean, age: Int) {
        // bg is the view's own background instance, so setColor recolours it without assigning a
        // new background.
        bg.setColor(Color.parseColor(if (sex) "#4DA6FF" else "#FF6FA5"))
        // The age is appended as is, so 25 gives "♂ 25" and no range check is made.
        text = (if (sex) "♂ " else "♀ ") + age
    }
}
