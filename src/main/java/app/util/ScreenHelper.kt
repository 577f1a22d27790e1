package app.util

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Screen sizes and dp/sp/px conversion. Calls without a Context use the application set by
 * [init], or the system metrics before that.
 */
object ScreenHelper {

    private var app: Application? = null

    fun init(app: Application) {
        this.app = app
    }

    private fun metrics(context: Context? = null): DisplayMetrics =
        (context ?: app)?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics

    fun dpToPx(dp: Float, context: Context? = null): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)).toInt()

    fun dp2px(dp: Float, context: Context? = null): Int = dpToPx(dp, context)

    /** An offset given in dp, in pixels. */
    fun getOffset(dp: Float): Int = dpToPx(dp)

    /** A text size given in sp, in pixels. */
    fun numberToPx(sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()).toInt()

    fun pxToDp(px: Float): Int = (px / metrics().density + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int = metrics(context).widthPixels

    fun getScreenHeight(context: Context): Int = metrics(context).heightPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun screenHeight(context: Context): Int = getScreenHeight(context)

    /** Status bar height in pixels; 0 where the system does not define it. */
    fun getStatusBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Status bar height in dp, the unit the H5 pages take it in. */
    fun statusBarHeight(): Int {
        val context: Context = app ?: return 0
        return pxToDp(getStatusBarHeight(context).toFloat())
    }
}
