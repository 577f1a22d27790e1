/*
 * Slides a view vertically between a resting offset and its parent's bottom edge, reporting the
 * view's translation to heightChange on each animation frame. prepare records the resting offset
 * that show returns to and parks the view at the bottom; hide animates down over 240 ms, show
 * animates back over 300 ms.
 */
package app.ui

import android.view.View
import app.anim.BaseViewAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class SlideAnimator(val heightChange: ((up: Boolean, distance: Float) -> Unit)? = null) :
    BaseViewAnimator() {

    var translationX = 0f
    var translationY = 0f


    var initialTranslationX = 0f
    var initialTranslationY = 0f

    // When set, prepare() leaves the current translation untouched
    var keepPosition = false


    override fun hide() {

        if (isHidden){
            return
        }
        // Distance from the view's top to the parent's bottom: a parent 1000 px tall and a top of
        // 600 gives 400, putting the view's top at the parent's bottom edge.
        translationY = (view.parent as View).measuredHeight - view.top.toFloat()

        recordAnimator(
            view.animate()
                .translationY(translationY)
                .setInterpolator(FastOutSlowInInterpolator())
                .setUpdateListener { animation ->
                    heightChange?.invoke(
                        false,
                        view.translationY
                    )
                }
                .setDuration(240)
                .withLayer()
        ).start()

    }

    override fun show() {
        view.animate()
            .translationY(initialTranslationY)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(300)
            .setUpdateListener { animation ->
                heightChange?.invoke(
                    true,
                    -(view.translationY)
                )
            }
            .withLayer()
            .start()


    }


    fun moveToBottom() {

        view.translationY = (view.parent as View).measuredHeight - view.top.toFloat()
    }

    override fun prepare() {

        // The offset is recorded before moving, so a later show returns to where the view sat
        // before prepare.
        if (!keepPosition) {
            initialTranslationX = view.translationX
            initialTranslationY = view.translationY

            moveToBottom()
            translationX = view.translationX
            translationY = view.translationY

        }

    }
}
