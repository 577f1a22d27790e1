/*
 * Shows a bottom popup gift panel with one pager page per tab in panelGifts. Each tab becomes a
 * lazy fragment factory and a title in two matching lists, which feed a ViewPager2 adapter and the
 * tab indicator. While the popup is open, the balance labels follow GiftManager's cash changes. A
 * recharge tap fetches the recharge config and then either opens the in-app diamond list or the
 * recharge web page. The companion show builds the popup with XPopup and displays it.
 */
package com.garrovia.chat.common.view.gift

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.user.GiftManager
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.base.BaseBottomPopupView
import com.garrovia.chat.common.base.navigationIconColor
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.extension.setupMagicIndicator
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.PanelGifts
import app.util.AppConfig
import com.weltario.zuiai.R
import popup.ListenerPopupCallback
import com.lxj.xpopup.XPopup
import databinding.GiftDialogBinding

/**
 * fra supplies the fragment manager that hosts the tab pages; page and type are kept as mutable
 * properties.
 */
class NewGiftDialog(
    context: Context,
    val panelGifts: PanelGifts,
    val userId: String,
    var page: String = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage,
    var type: String = BuyDiamondDialogType.GIFT.type,
    var fra: FragmentActivity,
): BaseBottomPopupView(context) {

    private lateinit var bd: GiftDialogBinding
    private var fragmentAdapter: FragmentStateAdapter? = null

    /**
     * Index i of tabFragments and index i of tabTitles describe the same tab, so entries are
     * always added to both together.
     */
    private val tabFragments = ArrayList<() -> Fragment>()
    private val tabTitles = ArrayList<String>()
    override fun onCreate() {
        this.bd = GiftDialogBinding.bind(popupImplView)
        // The adapter reads tabFragments on each call, so the lists can still be filled after it
        // is created, provided that happens before it is attached to the pager.
        fragmentAdapter = object : FragmentStateAdapter(fra) {
            override fun createFragment(position: Int): Fragment {
                // Each call runs the factory again and yields a new fragment instance, since the
                // state adapter may rebuild pages it has dropped.
                return tabFragments[position]()
            }

            override fun getItemCount(): Int {
                return tabFragments.count()
            }

        }

        // tabs of type 2 show the user's gift bag, all others a gift list
        panelGifts.tabs.forEach {
            if (it.type == 2) {
                tabFragments.add {
                    GiftBagFragment.newInstance(this.userId)
                }
                tabTitles.add(it.title)
            } else {
                // The lambda captures the current tab, so each gift list page is built for its own
                // tab.
                tabFragments.add { GiftFragment.newInstance(panelGifts, this.userId, it) }
                tabTitles.add(it.title)
            }
        }
        // The adapter is attached only after both lists are filled, so its item count equals the
        // tab count; setupTabs then binds the indicator to the same pager and titles.
        bd.vpGift.adapter = fragmentAdapter
        setupTabs()

        // Every balance emitted by GiftManager rewrites both labels, with this popup passed as the
        // observer owner.
        GiftManager.instance.cashChanges.observeSticky(this) { it ->
            updateBalance(it)
        }

        bd.rechargeButton.setOnClickListener { it ->
            onRechargeClick(it)
        }
    }
    /**
     * Depends on bd, so it must run only after onCreate has bound the view.
     */
    fun setupTabs() {
        bd.tab.setupMagicIndicator(
            fra,
            bd.vpGift,
            tabFragments,
            tabTitles,
            R.color.tabSelectedColor,
            R.color.tabNormalColor,
            14f,
            16f,
            onTabIndexListener = {index ->
            }
        )
    }
    private fun updateBalance(it: BalanceBean) {
        bd.diamondView.text = it.diamond
        bd.amountView.text = it.amount
    }

    private fun onRechargeClick(view: View) {
        // The choice is made fresh on each tap: nativePay equal to 1 opens the in-app diamond
        // list, and any other value opens the recharge URL.
        CommonConfigManager.fetchRechargeType {
            if (it.nativePay == 1) {
                BuyDiamondListDialog.show(page = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage, type = BuyDiamondDialogType.GIFT.type)
            } else {
                AgreementNavigator.open(AppConfig.rechargeUrl())
            }
        }
    }

    /**
     * popupImplView, which onCreate binds to GiftDialogBinding, is inflated from this layout.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_new_gift

    companion object {
        /**
         * Drag and the shadow background are disabled, the status and navigation bars are light,
         * and the optional listener is wrapped in a ListenerPopupCallback. The shown popup is
         * returned so the caller can dismiss it.
         */
        fun show(
            context: Context,
            panelGifts: PanelGifts,
            userId: String,
            listener: ((Boolean, Float) -> Unit)? = null,
            page: String = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage,
            type: String = BuyDiamondDialogType.GIFT.type,
            fra : FragmentActivity
        ): BasePopupView {
            return XPopup.Builder(context)
                .enableDrag(false)
                .isLightStatusBar(true)
                .navigationBarColor(navigationIconColor())
                .isLightNavigationBar(true)
                .hasShadowBg(false)
                .setPopupCallback(ListenerPopupCallback(listener))
                .asCustom(NewGiftDialog(context, panelGifts, userId, page, type, fra))
                .show()
        }
    }
}
