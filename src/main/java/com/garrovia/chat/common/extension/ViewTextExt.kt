/*
 * Extension helpers that put images, text and click handling onto Android views. The avatar loader
 * hands the address to Glide with a circle crop. The text helpers turn null into empty text or a
 * hidden view. The span helpers wrap the given text in a SpannableString, add colour, bold or
 * click spans at the first match of each key, and then set it as the view's text in a single call.
 */
package com.garrovia.chat.common.extension

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** 加载网络图片（同 loadImage） */
fun ImageView.load(url: Any?) = loadImage(url)

/** 圆形头像 */
fun ImageView.loadAvatar(url: Any?) {
    // A null or empty address clears the image instead of starting a Glide load, so the view does
    // not keep showing an earlier picture.
    if (url == null || url == "") {
        setImageDrawable(null)
        return
    }
    Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(this)
}

/** 设置文字；null 显示为空 */
fun TextView.setTextSafe(value: CharSequence?) {
    text = value ?: ""
}

/** 有文字时显示，空文字时隐藏 */
fun TextView.setTextOrGone(value: CharSequence?) {
    text = value
    // Null and empty text both hide the view, and any other text makes it visible again, so a
    // reused view is restored.
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** 昵称文字；colorNickname 为装扮的彩色昵称颜色（#RRGGBB），没有时用默认颜色 */
fun TextView.setNicknameStyle(nickname: CharSequence?, colorNickname: String?) {
    text = nickname
    // runCatching turns a string that Color.parseColor rejects, such as "abc", into null, so it
    // gets the default colour just like a missing one.
    val color = colorNickname?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    setTextColor(color ?: Color.parseColor("#222222"))
}

/** 显示 text，其中第一次出现的 key 用 color 标出并可点击 */
fun TextView.setClickableSpan(text: String, color: Int, key: String, onClick: () -> Unit) {
    val spannable = SpannableString(text)
    // Only the first match gets the span; if key does not occur, the text is still shown with no
    // span.
    val start = text.indexOf(key)
    if (start >= 0) {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(spannable)
    // A ClickableSpan only receives taps when the view uses LinkMovementMethod, and the
    // transparent highlight hides the pressed-state background.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/** 给多个视图设同一个点击监听 */
fun Activity.setOnClickListeners(listener: View.OnClickListener, vararg views: View) {
    views.forEach { it.setOnClickListener(listener) }
}

/** 显示 text，并把其中的 keywords 用 color 标出（bold 时加粗） */
fun TextView.highlightKeywords(text: String, color: Int, bold: Boolean, vararg keywords: String) {
    val spannable = SpannableString(text)
    keywords.forEach { key ->
        val start = text.indexOf(key)
        // A keyword that does not occur is skipped; for "Hi Bob" with keywords "Bob" and "Zed",
        // only characters 3 to 6 are styled.
        if (start < 0) return@forEach
        spannable.setSpan(android.text.style.ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) spannable.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(spannable)
}
