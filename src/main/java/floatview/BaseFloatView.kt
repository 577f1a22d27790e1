package floatview

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import kotlin.math.abs

/**
 * 悬浮窗拖动基类：挂到悬浮窗上后接收窗口的触摸，按手指移动窗口位置。
 */
open class BaseFloatView : View.OnTouchListener {

    lateinit var windowManager: WindowManager
        private set
    lateinit var rootView: View
        private set
    lateinit var layoutParams: WindowManager.LayoutParams
        private set

    /** Called by the window when it shows: the touches of [root] move the window from now on. */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(windowManager: WindowManager, root: View, params: WindowManager.LayoutParams) {
        this.windowManager = windowManager
        this.rootView = root
        this.layoutParams = params
        root.setOnTouchListener(this)
    }

    open fun moveBy(dx: Int, dy: Int) {
        layoutParams.x += dx
        layoutParams.y += dy
        windowManager.updateViewLayout(rootView, layoutParams)
    }

    fun moveByFloat(dx: Float, dy: Float) = moveBy(dx.toInt(), dy.toInt())

    /** Whether the finger went further than the system's touch slop between the two points. */
    fun exceedsTouchSlop(x1: Float, x2: Float, y1: Float, y2: Float): Boolean {
        val slop = ViewConfiguration.get(rootView.context).scaledTouchSlop
        return abs(x2 - x1) >= slop || abs(y2 - y1) >= slop
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean = false
}
