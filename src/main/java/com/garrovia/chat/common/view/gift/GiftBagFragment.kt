/*
 * Shows the user's gift bag as a paged grid, lets them pick one gift, and sends the chosen gift to
 * the user whose id arrives under the "UID" argument. Each resume reloads the bag through
 * GiftManager and passes it to renderGifts, which keeps panelGifts, selectedGift and selectedIndex
 * in step. When there is no selection yet, or after a send that used up the last unit of the
 * selected gift, renderGifts also rebuilds the grid, the page indicator and the listeners. The
 * adapter reads panelGifts and selectedIndex directly, so both must be set before it is notified.
 */
package com.garrovia.chat.common.view.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.Gift
import com.garrovia.chat.common.net.entity.PanelGifts
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager
import app.util.AppConfig
import com.weltario.zuiai.R
import databinding.FragmentGiftBagBinding
import databinding.ItemGiftBinding
import extension.dpToPx
import extension.getColorRes
import extension.setNonDoubleClickListener
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.user.GiftManager

class GiftBagFragment : BaseFragment<FragmentGiftBagBinding>() {
    private var uid: String = ""
    var panelGifts: PanelGifts? = null
    private var selectedGift: Gift? = null
    private var selectedIndex = 0
    private var adapter = GiftAdapter()
    private var giftCount = 1
    /**
     * Builds the fragment with the target uid in its arguments, where readArguments reads it back.
     */
    companion object {
        @JvmStatic
        fun newInstance(uid: String): GiftBagFragment {
            return GiftBagFragment().apply {
                arguments = Bundle().apply {
                    putString("UID", uid)
                }
            }
        }
    }


    override fun onPrepare() {

    }

    override fun onReady() {

    }

    override fun readArguments() {
        // A missing argument becomes an empty uid rather than null.
        uid = arguments?.getString("UID","")?:""
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGiftBagBinding {
        return FragmentGiftBagBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up bag changes made while the fragment was hidden.
        GiftManager.getInstance().loadGiftBag { gifts ->
            renderGifts(gifts)
        }
    }

    private fun setupListeners() {
        binding.btnSend.setNonDoubleClickListener {
            selectedGift?.let {
                GiftManager.getInstance().sendGift(requireContext(), uid, it,
                    giftCount,true){ result->
                    if (result){
                        GiftManager.getInstance().loadGiftBag {
                            // This reads the list from before the reload. If the selected gift had
                            // exactly one unit, this send used it up, so renderGifts is told to
                            // reset the selection to index 0 and rebuild. Otherwise the current
                            // selectedIndex is kept.
                            val bo = !panelGifts?.gifts.isNullOrEmpty()&&panelGifts?.gifts?.get(selectedIndex)?.num==1
                            renderGifts(it,bo)
                        }
                    }
                }
            }
        }
        binding.tvDiamond.setOnClickListener {

            // A nativePay of 1 opens the in-app diamond purchase dialog. Any other value opens the
            // recharge web page instead.
            CommonConfigManager.fetchRechargeType { networkConfig ->
                if (networkConfig.nativePay==1){
                    BuyDiamondListDialog.show(page = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage, type = BuyDiamondDialogType.GIFT.type)
                }else{
                    AgreementNavigator.open(AppConfig.rechargeUrl())
                }
            }
        }
    }

    /**
     * This runs from renderGifts each time the selection is reset, so it replaces the layout
     * manager, the adapter and the indicator every time.
     */
    private fun setupViews() {
        setupListeners()
        observeBalance()
        val gpm =
            PagerGridLayoutManager(2, 4)
        gpm.setPagerChangedListener(object :
            PagerGridLayoutManager.PagerChangedListener {
            override fun onPagerCountChanged(pagerCount: Int) {

            }

            override fun onPagerIndexSelected(prePagerIndex: Int, currentPagerIndex: Int) {
                // A -1 index means no page is selected, so the indicator is only moved between
                // real pages.
                if (prePagerIndex != -1 && currentPagerIndex != -1) {
                    binding.indicatorGiftPage.navigator.onPageSelected(currentPagerIndex)
                }
            }
        })
        gpm.setMaxScrollOnFlingDuration(100)
        binding.rvGift.layoutManager = gpm
        adapter = GiftAdapter()
        binding.rvGift.adapter = adapter

        val navigator = CircleNavigator(context)
        // Page count is (size - 1) / 8 + 1, which rounds up to whole pages. For example, 9 gifts
        // gives 8 / 8 + 1 = 2 and 8 gifts gives 1. An empty list gives -1 / 8 + 1 = 1, because
        // Kotlin division truncates toward zero. A null list also gives 1.
        navigator.setCircleCount(((panelGifts?.gifts?.size?:1) - 1) / 8 + 1)
        navigator.setFollowTouch(false)
        navigator.setSelectColor(navigator.context.getColorRes(R.color.indicator_selected))
        navigator.setUnSelectColor(navigator.context.getColorRes(R.color.indicator_unselected))
        navigator.setCircleSpacing(navigator.context.dpToPx(8f))
        binding.indicatorGiftPage.navigator = navigator
    }

    private fun renderGifts(panelGifts: PanelGifts?,isUpdate:Boolean = false) {
        // Any exception thrown while rendering is discarded by runCatching, so a failed render
        // leaves the previous UI in place.
        runCatching {
            if (binding != null) {
                this.panelGifts = panelGifts

                binding.indicatorGiftPage.isVisible =panelGifts?.gifts?.isNotEmpty() == true
                binding.llEmpty.isVisible = panelGifts?.gifts?.isEmpty() == true
                if (selectedGift == null||isUpdate) {
                    // The first gift is selected, or null when the bag is empty.
                    selectedGift = panelGifts?.gifts?.takeIf { it.isNotEmpty() }?.get(0)
                    selectedIndex = 0
                    setupViews()
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun observeBalance() {
        // The observer is tied to this fragment's lifecycle. Being sticky, it also receives the
        // latest balance right away.
        GiftManager.getInstance().cashChanges.observeSticky(this) { balance ->
            updateBalance(balance)
        }
    }

    private fun updateBalance(balance: BalanceBean) {
        binding.tvDiamond.text = balance.diamond
        binding.tvAmount.text = balance.amount
    }

    fun selectGift(position: Int) {
        // The Boolean payloads go to the three-argument onBindViewHolder, which only toggles the
        // selected state. The old and new cells are therefore not fully rebound.
        adapter.notifyItemChanged(selectedIndex, false)
        adapter.notifyItemChanged(position, true)
        selectedGift = panelGifts?.gifts?.get(position)
        selectedIndex = position// Update the selected index

    }

    fun showGiftDetail(position: Int) {
        selectedGift = panelGifts?.gifts?.get(position)
        selectedGift?.let { GiftBagPropExplainDialog.show(requireContext(),it) }
        selectedIndex = position // Update the selected index
    }

    private inner class GiftAdapter : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            val binding = ItemGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GiftViewHolder(binding)
        }
        /**
         * The click listener captures the bound position. The first tap on a cell selects it, and
         * a tap on the already selected cell opens its detail dialog.
         */
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            val gift = panelGifts?.gifts?.get(position)
            holder.itemView.isSelected = selectedIndex == position
            holder.vb.ivGift.loadImage(gift?.icon)
            holder.vb.tvCount.text=gift?.num.toString()
            holder.vb.tvCount.isVisible=true
            holder.vb.ivGiftPrice.isVisible=false
            holder.vb.tvName.text=gift?.name
            holder.vb.ivTag.loadImage(gift?.badgeDot)
            holder.itemView.setOnClickListener { view ->
                if (position == selectedIndex) {
                    showGiftDetail(position) // Show detail on click
                }
                // After showGiftDetail, selectedIndex equals position, so this branch does not
                // also run on the same tap.
                if (position != selectedIndex) {
                    selectGift(position) // Select the gift on first click
                }
            }
        }
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                // The first payload is taken as the selected flag sent by selectGift.
                holder.itemView.isSelected = payloads[0] as Boolean
            }else{
                onBindViewHolder(holder, position)
            }
        }
        override fun getItemCount(): Int {
            // With no bag loaded, the grid is empty.
            return panelGifts?.gifts?.size?:0
        }
        inner class GiftViewHolder(val vb: ItemGiftBinding) : RecyclerView.ViewHolder(vb.root)
    }
}
