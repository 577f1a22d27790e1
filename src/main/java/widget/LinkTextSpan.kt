/*
 * Draws a tappable span with an optional colour and no underline, and routes taps through
 * AppRouter.
 */
package widget

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.user.AppRouter

/**
 * 提示文字里可点的一段：颜色取 textColor（#RRGGBB），点击按 router 跳转。
 */
class LinkTextSpan(private val router: String?, private val textColor: String?) : ClickableSpan() {

    override fun onClick(widget: View) {
        // A null or empty router makes the tap do nothing.
        router?.takeIf { it.isNotEmpty() }?.let { AppRouter.handleRoute(it) }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // An unparsable colour throws inside runCatching, and the colour set by super stays.
        textColor?.let { runCatching { ds.color = Color.parseColor(it) } }
        ds.isUnderlineText = false
    }
}
