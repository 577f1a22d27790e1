/*
 * Shows a centered popup promoting profile completion, with a tip, an image and button text taken
 * from a RewardBean. show() first records the current time under FEMALE_MSG_PERFECT_GUIDE in MMKV.
 * It then builds the popup so that it cannot be closed by tapping outside. The button opens the
 * /user/realHeader route and dismisses the popup, while the close icon only dismisses it.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.show
import com.garrovia.chat.common.net.entity.RewardBean
import databinding.DialogFullnessInfoAdvantageBinding
import extension.setNonDoubleClickListener
import router.ArouterNavigator
import com.weltario.zuiai.R
import app.util.MmkvUtil

class FullnessInfoAdvantageDialog(context: Context, val bean: RewardBean?): CenterPopupView(context){
    private lateinit var binding: DialogFullnessInfoAdvantageBinding

    override fun onCreate() {
        super.onCreate()
        binding = DialogFullnessInfoAdvantageBinding.bind(popupImplView)
        bindData()
    }


    /**
     * With a null bean the tip, image and button text keep their layout defaults, but both click
     * handlers are still attached.
     */
    fun bindData() {
        if (bean != null) {
            binding.tvTip.text = bean.tip
            binding.ivContent.show(bean.icon) {
                placeholder(R.drawable.shape_f1f1f1_8)
            }

            binding.tvButton.text = bean.button
        }

        binding.tvButton.setNonDoubleClickListener {
            onHeaderClicked(it)
        }
        binding.ivClose.setNonDoubleClickListener {
            onCloseClicked(it)
        }
    }


    private fun onHeaderClicked(view: View?) {
        ArouterNavigator.navigate("/user/realHeader")
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_fullness_info_advantage
    }


    companion object {
        fun show(
            context: Context, bean: RewardBean?) {
            // The timestamp is written on each call, before the popup is built and shown.
            MmkvUtil.putLongSharded("FEMALE_MSG_PERFECT_GUIDE", System.currentTimeMillis())
           val dialog = FullnessInfoAdvantageDialog(context, bean)
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(dialog)
                    .show()
        }
    }


}
