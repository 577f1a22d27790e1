/*
 * Binds a call-tip chat row. It reuses the holder's cached view binding or creates one. It clears
 * the text view. For custom beans with routeType 1, it shows the title with route spans over
 * matching phrases. MessageAdapterSetup installs it as the adapter's onBind callback, so the
 * clearing step keeps a recycled row from keeping an earlier message's text or movement method.
 */
package com.garrovia.chat.im.view

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.net.entity.SystemNotificationBean
import databinding.ItemCallTipBinding
import com.drake.brv.BindingAdapter
import span.RouteSpan

internal val CallTipBinder: (BindingAdapter.BindingViewHolder) -> Unit = { holder ->
    val messageInfo = holder.getModel() as ImMessageInfo
    val itemBinding: ItemCallTipBinding = if (holder.viewBinding == null) {
        // The binding's static bind method is looked up by its name "d"
        (ItemCallTipBinding::class.java.getMethod("d", View::class.java)
            .invoke(null, holder.itemView) as ItemCallTipBinding).also { holder.viewBinding = it }
    } else {
        // Once cached on the holder, the binding is reused, so the lookup by name runs only on a
        // holder's first bind.
        holder.viewBinding as ItemCallTipBinding
    }
    itemBinding.tvContent.movementMethod = null
    itemBinding.tvContent.text = null
    messageInfo.customBean?.takeIf { it.routeType == 1 }?.let { customBean ->
        val title = customBean.title
        // Spans attach to ranges of the title; other custom bean types leave the row cleared.
        val spannableStringBuilder = SpannableStringBuilder(title)
        customBean.routers?.forEachIndexed { _, notification ->
            val systemNotificationBean = notification as SystemNotificationBean
            val text = systemNotificationBean.text
            // Only the first occurrence gets a span, because indexOf returns the earliest match.
            // For example, text "call" in title "call me, call" spans 0 to 4 only.
            if (text != null && title.contains(text)) {
                val start = title.indexOf(text)
                spannableStringBuilder.setSpan(
                    RouteSpan(systemNotificationBean.router, systemNotificationBean.textColor),
                    start, start + text.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // LinkMovementMethod routes taps in the text view to clickable spans in its text.
        itemBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        itemBinding.tvContent.text = spannableStringBuilder
    }
}
