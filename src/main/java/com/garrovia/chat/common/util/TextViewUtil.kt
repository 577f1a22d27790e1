/*
 * Converts server HTML to styled text and hands it to a callback, optionally forcing one pixel
 * size.
 */
package com.garrovia.chat.common.util

import android.content.Context
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.core.text.HtmlCompat
import androidx.core.text.toSpannable

object TextViewUtil {

    /** 把服务端给的 HTML 文字转成带样式的文字（字号为像素）交给 onResult；空文字给空串 */
    fun setText(context: Context, html: String?, textSize: Int = 0, onResult: (CharSequence) -> Unit) {
        if (html.isNullOrEmpty()) {
            onResult("")
            return
        }
        val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toSpannable()
        // A size of 0 or below keeps the HTML's own sizes; otherwise the span covers the whole
        // text.
        if (textSize > 0) text.setSpan(AbsoluteSizeSpan(textSize), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        onResult(text)
    }
}
