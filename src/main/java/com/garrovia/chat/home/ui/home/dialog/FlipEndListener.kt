/*
 * Completes the first half of a card flip: when the closing rotation ends, the card shows the
 * opened-reward image, the second rotation starts, and the open card is hidden while the title and
 * result panel appear.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import app.binding3.LongVideoRewardBinding
import app.resources.AppResources.ImageIds

class FlipEndListener(val binding: LongVideoRewardBinding, private val mObjectAnimatorEnd: ObjectAnimator) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        val binding = binding
        // The image changes while the card is edge-on, so the swap is never seen.
        binding.resultImage.setImageResource(ImageIds.ic_reward_opened)
        mObjectAnimatorEnd.start();
        binding.tvTopTitle.visibility = View.VISIBLE
        binding.clOpen.visibility = View.GONE
        binding.clResult.visibility = View.VISIBLE
    }
}
