/*
 * Opens a tapped link through AppRouter.handleRoute.
 */
package spans

import android.text.style.ClickableSpan
import android.view.View
import app.user.AppRouter

/**
 * A clickable stretch of text that opens [url] through the app router: web addresses as H5
 * pages, any other scheme as the in-app route named after "://" (so "x://kefu" opens "/kefu").
 */
class UrlSpan(private val url: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        val route = if (url.startsWith("http")) url else "tata://" + url.substringAfter("://")
        AppRouter.handleRoute(route)
    }
}
