package com.garrovia.chat.home.ui.home.view

import android.view.View
import com.drake.brv.BindingAdapter
import com.garrovia.chat.common.net.entity.ImRecentConversation

internal class ItemLongClickListener(
    fragment: RecentContactFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    private val fragment: RecentContactFragment = fragment

    override operator fun invoke(item: BindingAdapter.BindingViewHolder, position: Int) {
        this.onItemLongClick(item, position)
    }

    fun onItemLongClick(item: BindingAdapter.BindingViewHolder, position: Int) {
        // getModel casts to the requested type; a mismatched model throws.
        val v: ImRecentConversation = item.getModel()
        val itemView: View = item.itemView
        // The row view is passed along as the anchor for the menu.
        fragment.showPinnedMenuStatic(v, itemView)
    }
}
