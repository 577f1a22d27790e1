/*
 * Centered popup that shows one bag gift's name, description, icon and remaining count, with a
 * close button that dismisses it. Callers open it through the companion show function.
 */
package com.garrovia.chat.common.view.gift

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.Gift
import com.weltario.zuiai.R
import databinding.PopupGiftBagPropBinding
import com.lxj.xpopup.XPopup

class GiftBagPropExplainDialog(context: Context, private val gift: Gift) : CenterPopupView(context) {
    private lateinit var binding: PopupGiftBagPropBinding
    override fun getImplLayoutId(): Int { return R.layout.popup_gift_bag_prop}
    override fun onCreate() {
        super.onCreate()
        // The popup's content view is inflated from the layout returned by getImplLayoutId, and it
        // is bound here.
        binding = PopupGiftBagPropBinding.bind(popupImplView)
        binding.tvName.text = gift.name
        binding.tvInfo.text = gift.info
        binding.ivGold.loadImage(gift.icon)
        binding.tvNum.text = "${gift.num}"
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun E() {
        super.E()

    }
    companion object {
        /**
         * Builds and shows a new popup instance for the given gift on each call.
         */
        fun show(context: Context, gift: Gift) {
            XPopup.Builder(context)
                .asCustom(GiftBagPropExplainDialog(context, gift))
                .show()
        }
    }
}
