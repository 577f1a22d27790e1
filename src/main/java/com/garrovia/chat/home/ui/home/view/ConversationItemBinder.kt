package com.garrovia.chat.home.ui.home.view

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.drake.brv.BindingAdapter
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.UserOnlineBean
import com.garrovia.chat.home.databinding.ItemImPinnedBinding

internal class ConversationItemBinder(
    fragment: RecentContactFragment
) : (BindingAdapter.BindingViewHolder) -> Unit {
    private val fragment: RecentContactFragment = fragment

    override operator fun invoke(itempinned: BindingAdapter.BindingViewHolder) {
        this.bindItem(itempinned)
    }

    fun bindItem(itempinned: BindingAdapter.BindingViewHolder) {
        val itempinned1: BindingAdapter.BindingViewHolder = itempinned
        // getModel casts to the requested type, so a non-conversation model throws here.
        val conv: ImRecentConversation = itempinned1.getModel()

        val bining: ItemImPinnedBinding
        val v: ViewBinding? = itempinned1.viewBinding
        // The binding is created once per holder and reused on later binds.
        if (v == null) {
            // Create the binding through its static bind(View) method and cache it on the holder
            val bindingClass = ItemImPinnedBinding::class.java
            bining =
                bindingClass.getMethod("a", View::class.java).invoke(null, itempinned1.itemView) as ItemImPinnedBinding
            itempinned1.viewBinding = bining
        } else {
            bining = v as ItemImPinnedBinding
        }

        val users: Map<String, UserOnlineBean> = fragment.getViewModelOf().onlineUsers
        val tvUnread: TextView = bining.tvUnread
        // 0 and 8 are View.VISIBLE and View.GONE; a zero count hides the badge, but its text is
        // still set.
        tvUnread.visibility = if (conv.unreadCount > 0) 0 else 8
        tvUnread.text = conv.unreadCount.toString()

        // tvOnline
        val tvOnline: View = bining.tvOnline
        val user: UserOnlineBean? = users[conv.userId]
        // Only isOnline == 1 counts as online; a missing user entry hides the indicator.
        tvOnline.visibility = if (user?.isOnline == 1) 0 else 8

        bining.avatar.load(conv.faceUrl)

        // tvName
        val tvName: TextView = bining.tvName
        val remark: String? = user?.remark
        // A non-empty remark from onlineUsers overrides the conversation's showName.
        tvName.text = if (remark.isNullOrEmpty()) {
            conv.showName
        } else {
            user?.remark
        }
    }
}
