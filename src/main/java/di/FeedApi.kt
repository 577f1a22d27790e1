package di

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import floatview.BaseFloatView

/**
 * 悬浮窗：把内容视图加到系统窗口上（需要悬浮窗权限），可设大小、位置、拖动方式。
 */
class FeedApi<X>(context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val params = WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        format = PixelFormat.TRANSLUCENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
    }
    private var contentView: View? = null
    private var draggable: BaseFloatView? = null

    var isShowing = false
        private set

    fun setContentView(view: View?): FeedApi<X> = apply { contentView = view }

    fun setDraggable(draggable: BaseFloatView): FeedApi<X> = apply { this.draggable = draggable }

    fun setGravity(gravity: Int): FeedApi<X> = update { params.gravity = gravity }

    fun setWidth(width: Int): FeedApi<X> = update { params.width = width }

    fun setHeight(height: Int): FeedApi<X> = update { params.height = height }

    fun setXOffset(x: Int): FeedApi<X> = update { params.x = x }

    fun setYOffset(y: Int): FeedApi<X> = update { params.y = y }

    /** The window's layout params, to change flags before or after showing. */
    fun getWindowParams(): WindowManager.LayoutParams = params

    fun getContentView(): View? = contentView

    fun show(): FeedApi<X> = apply {
        val view = contentView ?: return@apply
        if (isShowing) {
            windowManager.updateViewLayout(view, params)
            return@apply
        }
        windowManager.addView(view, params)
        isShowing = true
        draggable?.attach(windowManager, view, params)
    }

    fun cancel() {
        if (!isShowing) return
        isShowing = false
        contentView?.let { runCatching { windowManager.removeView(it) } }
    }

    private fun update(change: () -> Unit): FeedApi<X> = apply {
        change()
        if (isShowing) contentView?.let { windowManager.updateViewLayout(it, params) }
    }
}
