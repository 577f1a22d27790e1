/*
 * Fills one bank-card list row with a title numbered by position and the card name, or a prompt
 * hint when the name is missing.
 */
package com.garrovia.chat.mine.ui.bind.view

import com.drake.brv.BindingAdapter
import com.garrovia.chat.common.net.entity.BankInfo
import databinding.ItemBandBankBinding

val BankItemBinder: (BindingAdapter.BindingViewHolder.() -> Unit) = {
    val itemModel = getModel<BankInfo>()
    val binding = getBinding<ItemBandBankBinding>()
    binding.tvTitle.text = "银行卡" + if (modelPosition != 0) "$modelPosition" else ""
    if ((itemModel.name ?: "").isNotEmpty()) {
        binding.tvContent.text = itemModel.name
    } else {
        // The text is cleared so a recycled row keeps no earlier name and the hint can show.
        binding.tvContent.text = ""
        binding.tvContent.hint = "请绑定"
    }
}
