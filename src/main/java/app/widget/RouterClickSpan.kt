package app.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.user.AppRouter

/** A linked part of a notice text: a tap opens its router; no router, no link. */
class RouterClickSpan(private val router: String?) : ClickableSpan() {

    override fun onClick(widget: View) {
        router?.takeIf { it.isNotEmpty() }?.let { AppRouter.handleRoute(it) }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = 0xFF4D79FF.toInt()
        ds.isUnderlineText = false
    }
}
