package com.garrovia.chat.home.ui.home.view

import com.drake.brv.BindingAdapter
import com.garrovia.chat.common.net.entity.ImRecentConversation

internal class ItemClickListener(
    fragment: RecentContactFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    private val fragment: RecentContactFragment = fragment

    override operator fun invoke(item: BindingAdapter.BindingViewHolder, position: Int) {
        this.onItemClick(item, position)
    }

    fun onItemClick(item: BindingAdapter.BindingViewHolder, position: Int) {
        // getModel casts to the requested type; position is not used.
        val conv: ImRecentConversation = item.getModel()

        // The fragment handles navigation, so this listener holds no state.
        fragment.handleConversationClick(conv)
    }
}
