/*
 * Context and Number extensions that pass color, dimension, string and screen-size lookups on to
 * ContextCompat, Resources or ScreenHelper.
 */
package extension

import android.content.Context
import androidx.core.content.ContextCompat
import app.util.ScreenHelper

fun Context.getColorRes(resId: Int): Int {
    return ContextCompat.getColor(this,resId)
}

/**
 * 获取dimens中的值
 */
fun Context.getDimen(resId: Int): Float = resources.getDimension(resId)

fun Context.dpToPx(dp: Float): Int {
    return ScreenHelper.dpToPx(dp,this)
}


/**
 * Unlike Context.dpToPx, this passes no Context to ScreenHelper and converts the value as a Float.
 */
fun Number.numberDpToPx(): Int = ScreenHelper.dpToPx(toFloat())

/** 4.dpToPx() 的写法，同 numberDpToPx */
fun Number.dpToPx(): Int = numberDpToPx()


fun Context.getScreenWidth(): Int {
    return ScreenHelper.getScreenWidth(this)
}

fun Context.getScreenHeight(): Int {
    return ScreenHelper.getScreenHeight(this)
}


fun Context.getStatusBarHeight(): Int {
    return ScreenHelper.getStatusBarHeight(this)
}


fun Context.getResString(resId: Int): String {
    return resources.getString(resId)
}

/**
 * Converts through ScreenHelper.numberToPx, which is a different call from the dp conversions
 * above.
 */
fun Number.numberToPx(): Int {
    return ScreenHelper.numberToPx(this.toFloat())
}
