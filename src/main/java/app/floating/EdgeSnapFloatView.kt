/*
 * Makes a floating window follow the finger and, on release, glide toward the nearer side edge.
 * onTouch moves the window by each event's raw-coordinate difference and marks a drag once the
 * finger leaves the slop around the down point. On up or cancel, it computes a target from
 * layoutParams and the screen size read at construction. animateMoveTo then spreads that offset
 * over 300 ms of frames.
 */
package app.floating

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.util.ScreenHelper
import com.garrovia.chat.common.base.BaseApplication
import kotlin.jvm.internal.Ref
import floatview.BaseFloatView
import extension.numberDpToPx

/**
 * 支持吸边的悬浮窗基类
 * @param fixOffset 窗口完全到屏幕边缘时，正好是左边距是-xxdp,右边距是 屏幕宽度+xxdp
 */
open class EdgeSnapFloatView(private val fixOffset: Int) : BaseFloatView() {
    /**
     * Screen size is read once when the view is created, so a later rotation or resize does not
     * change the snap targets.
     */
    private var screenWidth = ScreenHelper.getScreenWidth(BaseApplication.getContext())
    private var screenHeight = ScreenHelper.getScreenHeight(BaseApplication.getContext())
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    private var downTouchX: Float = 0f
    private var downTouchY: Float = 0f
    private var isDragged = false
    private var orientation = 0

    // 0 为水平方向，1 为垂直方向
    open fun setOrientation(direction: Int) {
        this.orientation = direction
        if (direction != 0 && direction != 1) {
            throw IllegalArgumentException("You cannot pass in directions other than horizontal or vertical")
        }
    }

    /**
     * updateViewLayout throws IllegalArgumentException when the view is not attached to the window
     * manager; that case is only printed, and layoutParams keeps the shifted values.
     */
    override fun moveBy(dx: Int, dy: Int) {
        layoutParams.x += dx
        layoutParams.y += dy
        try {
            windowManager.updateViewLayout(rootView, layoutParams)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Down and move return false, so those events are not consumed. Up and cancel return
        // isDragged, so a drag consumes the release and the view's click listener does not receive
        // it.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.rawX
                lastTouchY = event.rawY
                downTouchX = event.rawX
                downTouchY = event.rawY

                // Reset on each down so a tap after an earlier drag is not counted as a drag.
                isDragged = false
                false
            }

            MotionEvent.ACTION_MOVE -> {
                //计算偏移量，刷新视图
                val curX = event.rawX
                val curY = event.rawY
                moveByFloat(curX - lastTouchX, curY - lastTouchY)
                //判断是否为拖拽动作
                if (!isDragged && exceedsTouchSlop(
                        downTouchX, event.rawX,
                        downTouchY, event.rawY
                    )
                ) {
                    isDragged = true
                }

                // The last point is updated on every move, so each step moves by one event's
                // difference, while the slop check compares against the down point.
                lastTouchX = event.rawX
                lastTouchY = event.rawY
                false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val startX = layoutParams.x.toFloat()
                val startY = layoutParams.y.toFloat()
                val rawFinalY = event.rawY
                val rawFinalX = event.rawX
                //水平方向：判断吸附于左侧还是右侧
                if (orientation == 0) {
                    //判断当前位置距离哪个边近，向哪个边靠拢
                    val targetX: Float = if (rawFinalX < screenWidth / 2f) {
                        //距离左边更近
                        0f - fixOffset
                    } else {
                        screenWidth.toFloat() - layoutParams.width + fixOffset
                    }
                    // Y changes only when the top is above 60dp or the bottom is past screenHeight
                    // minus 200dp; inside that band only x animates.
                    if (startY < numberDpToPx(60) || layoutParams.height + startY > screenHeight - numberDpToPx(
                            200
                        )
                    ) {
                        //超出上下边界
                        val targetY: Float = if (rawFinalY < screenHeight / 2f) {
                            //移动到上方
                            numberDpToPx(60).toFloat()
                        } else {
                            //移动到下方
                            (screenHeight - (numberDpToPx(70) + layoutParams.height)).toFloat()
                        }
                        animateMoveTo(computeOffsetDelta(targetX, startX), targetY - startY)
                    } else {
                        //未超出上下边界
                        animateMoveTo(computeOffsetDelta(targetX, startX), 0f)
                    }
                }
                isDragged
            }

            else -> {
                false
            }
        }
    }

    /**
     * Returns the gap from rawMoveX to rawFinalX, pushed 5dp further in its own direction.
     * Example: 900 from 600 gives 300 + 5dp, and -20 from 100 gives -120 - 5dp. A zero gap counts
     * as positive.
     */
    fun computeOffsetDelta(rawFinalX: Float, rawMoveX: Float): Float {
        val originDelta = rawFinalX - rawMoveX
        return if (originDelta < 0f) {
            originDelta - numberDpToPx(5)  //移动到屏幕左侧，减去偏移量
        } else {
            originDelta + numberDpToPx(5) //移动到屏幕右侧 加上偏移量
        }
    }

    open fun animateMoveTo(deltaX: Float, deltaY: Float) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300
        // These holders keep the previous frame's value, so each update moves only by the growth
        // since then, and the steps sum to deltaX and deltaY.
        val lastX = Ref.FloatRef()
        val lastY = Ref.FloatRef()
        animator.addUpdateListener {
            val curX = (it.animatedValue as Float * deltaX)
            val curY = (it.animatedValue as Float * deltaY)
            moveByFloat(curX - lastX.element, curY - lastY.element)
            lastX.element = curX
            lastY.element = curY
        }
        animator.start()
    }

}
