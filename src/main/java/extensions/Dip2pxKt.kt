package extensions

import android.content.Context
import app.util.ScreenHelper

/** dp 转 px */
fun dip2px(context: Context, dp: Float): Int = ScreenHelper.dpToPx(dp, context)
