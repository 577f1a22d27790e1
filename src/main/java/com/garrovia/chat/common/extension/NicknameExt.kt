/*
 * Sets a nickname's text, optional colour and weight on a TextView.
 */
package com.garrovia.chat.common.extension

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

/**
 * 昵称：有彩色昵称（"#RRGGBB"，多色时取第一个）就用它的颜色，bold 时加粗。
 */
fun setNickname(textView: TextView, nickname: String?, colorNickname: String?, bold: Boolean) {
    textView.text = nickname
    // "#FF0000,#00FF00" yields "#FF0000". A null or unparsable colour leaves the current text
    // colour untouched, because parseColor's exception is swallowed.
    colorNickname?.split(',')?.firstOrNull()?.trim()?.let { runCatching { textView.setTextColor(Color.parseColor(it)) } }
    textView.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}
