/*
 * TextView helpers for setting a colour resource and for marking every occurrence of given keys as
 * clickable coloured spans. The vararg overload copies its arguments into an array and calls the
 * array version.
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
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import extension.ClickSpan

/**
 * Resolves the colour resource against this view's context before setting it.
 */
fun TextView.setTextColorRes(@ColorRes resId: Int) {
    setTextColor(ContextCompat.getColor(context, resId))
}

/**
 * Shows [text] with each span's key (every place it occurs) drawn in the span's colour and
 * clickable; underlined only when [showUnderline].
 */
@JvmName("setSpanTextArray")
fun TextView.setSpanText(text: String, showUnderline: Boolean, spans: Array<ClickSpan>) {
    val content = SpannableString(text)
    for (span in spans) {
        // An empty key would never advance the search loop below, so it is skipped.
        if (span.key.isEmpty()) continue
        var start = text.indexOf(span.key)
        while (start >= 0) {
            content.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = span.onClickListener(widget)

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = span.color
                    ds.isUnderlineText = showUnderline
                }
            }, start, start + span.key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so overlapping copies are not linked: key "aa"
            // in "aaa" gives one span, at 0 to 2.
            start = text.indexOf(span.key, start + span.key.length)
        }
    }
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    this.text = content
}

fun TextView.setSpanText(text: String, showUnderline: Boolean, vararg spans: ClickSpan) =
    setSpanText(text, showUnderline, arrayOf(*spans))
