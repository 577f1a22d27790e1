/*
 * Turns keys inside a string into clickable links on a TextView; setClickSpanText is a plain
 * alias.
 */
package com.garrovia.chat.common.extension

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import extension.ClickSpan

/**
 * 显示 text，并把其中每个 span.key 第一次出现的位置变成可点击的链接（span.color 颜色，
 * showUnderline 决定有无下划线），点击时调用 span.onClickListener。
 */
fun TextView.setClickableText(text: String, showUnderline: Boolean, vararg spans: ClickSpan) {
    val spannable = SpannableString(text)
    spans.forEach { span ->
        val start = text.indexOf(span.key)
        if (start < 0) return@forEach
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = span.onClickListener(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = span.color
                ds.isUnderlineText = showUnderline
            }
        }, start, start + span.key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(spannable)
    // LinkMovementMethod is what routes taps to ClickableSpan, and the transparent highlight hides
    // the press background.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

fun TextView.setClickSpanText(text: String, showUnderline: Boolean, vararg spans: ClickSpan) =
    setClickableText(text, showUnderline, *spans)
