package app.util

import android.app.Activity
import android.view.WindowManager

/**
 * 网页页的窗口设置：X5 的视频和动画需要硬件加速。
 */
object WebSetup {
    fun setup(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }
}
