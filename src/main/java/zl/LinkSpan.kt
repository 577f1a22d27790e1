/*
 * Styles a span with a colour resource and no underline, and hands taps to AppRouter with the
 * given url.
 */
package zl

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.user.AppRouter
import com.garrovia.chat.common.base.BaseApplication

/**
 * A clickable stretch of text in the colour [colorRes], no underline, that opens [url] through the
 * app router (e.g. "tata://kefu").
 */
class LinkSpan(private val url: String, private val colorRes: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        // Resolved against the application context on every draw, not against the activity showing
        // the text.
        ds.color = ContextCompat.getColor(BaseApplication.instance, colorRes)
    }

    override fun onClick(widget: View) {
        AppRouter.handleRoute(url)
    }
}
