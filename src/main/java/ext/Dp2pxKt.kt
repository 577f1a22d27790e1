package ext

import android.content.Context
import app.util.ScreenHelper

/** dp 转 px */
fun Context.dp2px(dp: Float): Int = ScreenHelper.dpToPx(dp, this)

@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)
