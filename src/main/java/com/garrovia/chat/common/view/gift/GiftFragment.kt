/*
 * Fills one tab of a gift panel with a paged grid of gifts and lets the user pick a gift and a
 * quantity to send to uid. readArguments decides where the list comes from: the panel's own gifts
 * for its first tab, or an asynchronous GiftManager load for any other tab. showGifts refreshes
 * the page indicator and the adapter whenever the list is replaced. Tapping an item changes
 * selectedIndex, the count popup sets giftCount, and the send button passes both to GiftManager.
 */
package com.garrovia.chat.common.view.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.user.GiftManager
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.Gift
import com.garrovia.chat.common.net.entity.GiftTab
import com.garrovia.chat.common.net.entity.PanelGifts
import com.lxj.xpopup.enums.PopupPosition
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import com.weltario.zuiai.R
import databinding.FragmentGiftBinding
import databinding.ItemGiftBinding
import extension.dpToPx
import extension.getColorRes
import extension.setNonDoubleClickListener
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator
import com.lxj.xpopup.XPopup

/**
 * 礼物面板的一个 tab：礼物按 2 行 4 列分页，选一个礼物和数量后送给 uid（钻石支付）。
 * 面板的第一个 tab 用面板自带的礼物，其余 tab 按 type/subtype 取列表。
 */
class GiftFragment : BaseFragment<FragmentGiftBinding>() {
    /**
     * The recipient ID, read from the "UID" argument; it stays empty if the argument is missing.
     */
    private var uid = ""
    private var gifts: List<Gift> = emptyList()
    private var numOptions: List<Int> = emptyList()
    /**
     * The position of the highlighted gift; it starts at 0, so the first gift is preselected.
     */
    private var selectedIndex = 0
    /**
     * The quantity to send; readArguments replaces it with the first panel option, and it stays 1
     * when there are no options.
     */
    private var giftCount = 1
    private val adapter = GiftAdapter()

    companion object {
        @JvmStatic
        fun newInstance(panelGifts: PanelGifts, uid: String, tab: GiftTab): GiftFragment {
            return GiftFragment().apply {
                // The keys "PANEL", "UID" and "TAB" must match the ones readArguments reads back.
                arguments = Bundle().apply {
                    putParcelable("PANEL", panelGifts)
                    putString("UID", uid)
                    putParcelable("TAB", tab)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGiftBinding.inflate(inflater, container, false)

    override fun readArguments() {
        uid = arguments?.getString("UID", "") ?: ""
        val panel = arguments?.getParcelable<PanelGifts>("PANEL")
        numOptions = panel?.numOptions.orEmpty()
        giftCount = numOptions.firstOrNull() ?: 1
        val tab = arguments?.getParcelable<GiftTab>("TAB")
        // Only the tab equal (by ==) to the panel's first tab uses the gifts bundled in the panel;
        // if both panel and tab are missing, gifts stays empty.
        if (panel != null && tab == panel.tabs.firstOrNull()) {
            gifts = panel.gifts
        } else if (tab != null) {
            // This loads asynchronously; a null result becomes an empty list, and the views are
            // touched only if the fragment's view exists, otherwise initView's showGifts shows the
            // stored list.
            GiftManager.getInstance().loadGifts(uid, tab) { loaded ->
                gifts = loaded?.gifts.orEmpty()
                if (view != null) showGifts()
            }
        }
    }

    override fun initView() {
        // Each page holds 2 rows of 4 gifts, matching the 8-per-page page count in showGifts.
        binding.rvGift.layoutManager = PagerGridLayoutManager(2, 4).apply {
            setPagerChangedListener(object : PagerGridLayoutManager.PagerChangedListener {
                override fun onPagerCountChanged(pagerCount: Int) {}
                override fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int) {
                    // -1 is skipped so the indicator only receives real page indexes.
                    if (currentPagerIndex != -1) binding.indicatorGiftPage.onPageSelected(currentPagerIndex)
                }
            })
        }
        binding.rvGift.adapter = adapter
        showGifts()
        showCount()
    }

    override fun initObserver() {
        // Balance updates from GiftManager fill the diamond and amount labels.
        GiftManager.getInstance().cashChanges.observeSticky(this) { balance ->
            binding.tvDiamond.text = balance.diamond
            binding.tvAmount.text = balance.amount
        }
    }

    override fun initListener() {
        // With no quantity options the count button does nothing; otherwise the popup opens above
        // it, and the chosen position indexes numOptions.
        binding.tvCount.setNonDoubleClickListener { view ->
            if (numOptions.isEmpty()) return@setNonDoubleClickListener
            XPopup.Builder(requireContext()).atView(view).popupPosition(PopupPosition.Top)
                .asCustom(GiftCountDialog(requireContext(), numOptions) { position ->
                    giftCount = numOptions[position]
                    showCount()
                }).show()
        }
        binding.btnSend.setNonDoubleClickListener {
            // getOrNull sends nothing when the list is empty or the index is out of range.
            gifts.getOrNull(selectedIndex)?.let { gift ->
                GiftManager.getInstance().sendGift(requireContext(), uid, gift, giftCount, false) {}
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showGifts() {
        // A new navigator is built on each call; the circle count is 1 for 0 gifts ((−1 → 0) / 8 +
        // 1), 1 for 8 gifts and 2 for 9 gifts.
        val navigator = CircleNavigator(context)
        // 2 行 4 列，每页 8 个
        navigator.setCircleCount((gifts.size - 1).coerceAtLeast(0) / 8 + 1)
        navigator.setSelectColor(navigator.context.getColorRes(R.color.indicator_selected))
        navigator.setUnSelectColor(navigator.context.getColorRes(R.color.indicator_unselected))
        navigator.setCircleSpacing(navigator.context.dpToPx(8f))
        binding.indicatorGiftPage.navigator = navigator
        // With no gifts the single circle is hidden.
        binding.indicatorGiftPage.isVisible = gifts.isNotEmpty()
        // The whole list may have been replaced, so every item is rebound.
        adapter.notifyDataSetChanged()
    }

    private fun showCount() {
        binding.tvCount.text = "×$giftCount"
    }

    /**
     * Reads the fragment's gifts and selectedIndex directly, so swapping the list and calling
     * notifyDataSetChanged is enough to refresh it.
     */
    private inner class GiftAdapter : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {
        inner class GiftViewHolder(val vb: ItemGiftBinding) : RecyclerView.ViewHolder(vb.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GiftViewHolder(ItemGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = gifts.size

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            val gift = gifts[position]
            // The selected state lets the item's background show which gift is picked.
            holder.itemView.isSelected = selectedIndex == position
            holder.vb.ivGift.loadImage(gift.icon)
            holder.vb.ivTag.loadImage(gift.badgeDot)
            holder.vb.tvName.text = gift.name
            holder.vb.ivGiftPrice.text = getString(R.string.gift_price, gift.price)
            holder.itemView.setOnClickListener {
                val last = selectedIndex
                // bindingAdapterPosition is read at click time rather than using the bound
                // position, because items can move after binding.
                selectedIndex = holder.bindingAdapterPosition
                // Both the old and the new rows are rebound, so only one item ever shows as
                // selected.
                notifyItemChanged(last)
                notifyItemChanged(selectedIndex)
            }
        }
    }
}
