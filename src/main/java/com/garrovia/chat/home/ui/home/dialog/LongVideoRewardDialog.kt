/*
 * Shows a centered popup with a reward amount, unit and title from an optional bean, and lets the
 * user flip a card to reveal the result. Tapping the flip button hides the intro row and shows the
 * card. Tapping the card runs a two-step rotation, and FlipEndListener starts its second step.
 * Tapping the result panel, or any of the confirm, cancel or extra buttons, dismisses the popup.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import app.binding3.LongVideoRewardBinding
import extension.setNonDoubleClickListener
import app.resources.AppResources.LayoutIds
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.net.entity.CustomBean
import com.lxj.xpopup.XPopup

class LongVideoRewardDialog(context: Context, val info: CustomBean? = null) :
    CenterPopupView(context) {

    companion object LongVideoRewardLauncher {

        private fun showOpenPanel(binding: LongVideoRewardBinding, v: View) {
            binding.ll.visibility = View.GONE
            binding.clOpen.visibility = View.VISIBLE
        }

        /**
         * Outside taps and the back key both close the popup, at any stage of the flip.
         */
        fun show(context: Context, info: CustomBean? = null) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(LongVideoRewardDialog(context, info))
                .show()
        }
    }

    private lateinit var binding: LongVideoRewardBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // popupImplView holds the content of getImplLayoutId, so it can be bound only after
        // super.onCreate. A null info leaves all three texts empty.
        val binding = LongVideoRewardBinding.bind(popupImplView)
        this.binding = binding
        binding.amountText.text = info?.amount
        binding.unitText.text = info?.unit
        binding.titleText.text = info?.title
        binding.flipButton.setNonDoubleClickListener(block = { showOpenPanel(binding, it) })
        binding.clResult.setNonDoubleClickListener(block = this::onCloseButtonClick)
        binding.clOpen.setNonDoubleClickListener(block = this::onFlipClick)
        binding.confirmButton.setNonDoubleClickListener(block = this::onConfirmClick)
        binding.cancelButton.setNonDoubleClickListener(block = this::onCancelClick)
        binding.extraButton.setNonDoubleClickListener(block = this::onExtraClick)
    }

    fun flipToResult() {
        // 这里开启了两个翻转动画操作，注意是先旋转90度，此时对翻牌的图片设置背景图片实现视觉呈现结果之图，在第二个动作90度反过来，一次翻牌动画完结
        val binding = binding
        // A large camera distance keeps the Y rotation from looking stretched or clipped. Scaling
        // it by density keeps the effect alike across screens.
        binding.clOpen.cameraDistance = binding.clOpen.resources.displayMetrics.density * 10000;
        val closeAni = ObjectAnimator.ofFloat(binding.clOpen, "rotationY", 0f, -90f)
        closeAni.duration = 250
        closeAni.interpolator = LinearInterpolator()
        // The card goes 0 to -90 and then 90 to 0, so it keeps turning the same way. Both edge-on
        // angles look the same, so the jump between them is hidden, and the whole flip takes 500
        // ms.
        val objectAnimatorEnd = ObjectAnimator.ofFloat(binding.clOpen, "rotationY", 90f, 0f)
        objectAnimatorEnd.duration = 250
        objectAnimatorEnd.interpolator = LinearInterpolator()
        closeAni.addListener(FlipEndListener(binding, objectAnimatorEnd));
        closeAni.start();
    }

    private fun onCloseButtonClick(view: View) {
        dismiss()
    }

    private fun onFlipClick(view: View) {
        flipToResult()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onExtraClick(view: View) {
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_long_video_reward
    }
}
