/*
 * Shows a bottom sheet where the user picks a diamond package and a payment platform, then places
 * an order. The companion's show builds a dialog on the top activity only while no live one is
 * held, and onCreate binds the views, wires the handlers, then asks the view model to load goods
 * for the site. GoodsLoadedHandler fills the product grid and the platform list and restores the
 * selected product and the button label. Product clicks and platform picks are stored in the view
 * model, which onPayClick reads when submitting the order. reportPaying(1) runs on create, and
 * reportPaying(0) runs on dismiss unless paying was set.
 */
package com.garrovia.chat.common.dialog

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.garrovia.chat.common.extension.setSpanText
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.GoodsBean
import com.garrovia.chat.common.net.entity.GoodsResponse
import com.garrovia.chat.common.net.entity.Platform
import com.garrovia.chat.common.util.AppToast
import databinding.BuyDiamondListBinding
import goods.GoodsAdapter
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import app.user.ActivityStack
import app.user.AgreementNavigator
import app.user.UserManager
import app.chat.ui.PayPlatformAdapter
import com.weltario.zuiai.R
import app.util.CenteredImageSpan
import spans.UrlSpan
import app.util.MmkvUtil
import extension.ClickSpan
import extension.getColorRes
import extension.setNonDoubleClickListener
import app.settings.TopupDialogViewModel
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * site picks the goods list type sent to loadGoodsList, while page and type are only sent with the
 * page-show event in trackPageShow.
 */
class BuyDiamondListDialog(
    val context: FragmentActivity, val site: Int,
    var page: String = BuyDiamondDialogFrontPage.UNKNOWN_GO.frontPage,
    var type: String = BuyDiamondDialogType.UNKNOWN.type
) :
    BottomPopupView(context) {
    private lateinit var binding: BuyDiamondListBinding

    private var goodsResponse: GoodsResponse? = null
    private var adapter: GoodsAdapter? = null
    /**
     * Set by ProductClickHandler and not cleared in this class, so once any product is clicked,
     * onDismiss skips reportPaying(0).
     */
    private var paying = false
    private val viewModel: TopupDialogViewModel = TopupDialogViewModel()

    companion object {
        // Strong reference used only by dismissCurrent, while instance is the weak reference that
        // show checks before building a new dialog.
        private var currentDialog: BuyDiamondListDialog? = null
        var instance: WeakReference<BuyDiamondListDialog>? = null

        fun dismissCurrent() {
            currentDialog?.dismiss()
        }

        fun show(
            site: Int = 0,
            page: String = BuyDiamondDialogFrontPage.UNKNOWN_GO.frontPage,
            type: String = BuyDiamondDialogType.UNKNOWN.type
        ) {
            // While a dialog is still held, a second call does nothing, and its site, page and
            // type are ignored.
            if (instance?.get() == null) {
                var fromType = site
                // No site given: derive it from the screen currently on top
                if (fromType == 0) {
                    val activityStack = ActivityStack.getInstance()
                    if (activityStack.isP2PMessageActivity) {
                        fromType = 1
                    } else if (activityStack.isAudioChatActivity || activityStack.isVideoChatActivity) {
                        fromType = 2
                    }

                }
                // With no current activity, no dialog is built and instance stays null, so a later
                // call can try again.
                val currentActivity = ActivityStack.getInstance().currentActivity ?: return
                val dialog = BuyDiamondListDialog(currentActivity, fromType, page, type)
                currentDialog = dialog
                XPopup.Builder(currentActivity)
                    .autoOpenSoftInput(false)
                    .asCustom(dialog)
                    .show()
                // Cleared again in onDestroy, which lets the next show build a fresh dialog.
                instance = WeakReference(dialog)
            }
        }
    }

    /**
     * The binding must exist before the observer, the click listeners and the setup methods touch
     * its views, and goodsListType is set before the load starts.
     */
    override fun onCreate() {
        super.onCreate()
        viewModel.goodsListType = site
        binding = BuyDiamondListBinding.bind(popupImplView)
        observeViewModel()
        setupPaymentList()
        setupServiceLink()
        setupProtocolText()
        viewModel.loadGoodsList(site)
        UserManager.getInstance().reportPaying(1)
        trackPageShow()
    }

    /**
     * A dismissal without a product ever being clicked tells UserManager that paying has stopped.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (!paying) {
            UserManager.getInstance().reportPaying(0)
        }
    }

    fun setupServiceLink() {
        val mContent = "充值遇见问题？点击联系在线客服"
        val onlineService = "在线客服"
        // The span covers only the "在线客服" substring, and indexOf finds it because it is a literal
        // part of mContent.
        val span = SpannableStringBuilder(mContent).apply {
            val startIndex = mContent.indexOf(onlineService)
            setSpan(
                UrlSpan("demoapp://kefu"),
                startIndex,
                startIndex + onlineService.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod the TextView would not pass clicks to the URL span.
        binding.serviceTv.movementMethod = LinkMovementMethod.getInstance()
        binding.serviceTv.text = span
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observeViewModel() {
        // Only the success state is handled here, and it passes the GoodsResponse to
        // GoodsLoadedHandler.
        viewModel.goodsResult.observeState(this) {
            onSuccess(GoodsLoadedHandler(this@BuyDiamondListDialog))
        }

        binding.button.setNonDoubleClickListener { onPayClick(it) }
        LiveEventBus.get<Boolean>("CHARGE_PAY_SUCCESS").observe(this, ::onChargeSuccess)
    }

    /**
     * Ordering needs the agreement box checked, and with no selected goods the click does nothing
     * and nothing is reported.
     */
    private fun onPayClick(view: View) {
        if (!binding.agreeCheckBox.isChecked) {
            AppToast.show("请阅读并同意《用户充值协议》")
            return
        }
        viewModel.getSelectedGoods()?.let {
            viewModel.submitOrder(context, it.id)
            reportPay(it.price)
            LogManager.log(LogType.recharge, "Recharge Topup-->payBtn>Goods:${it.num}钻石+送${it.awardDiamond}钻石")
        }
    }

    /**
     * The Boolean carried by the event is ignored, and any post asks the view model to check the
     * payment state.
     */
    private fun onChargeSuccess(value: Boolean) {
        viewModel.checkPayState()
    }

    fun setupProtocolText() {
        val context = binding.root.context
        binding.protocolTv.setSpanText(
            "我已阅读并同意《用户充值协议》",
            false,
            ClickSpan(context.getColorRes(R.color.protocol_link), "《用户充值协议》", ProtocolClickHandler)
        )
    }

    fun setupPaymentList() {
        // A zero change duration makes rebinding an item, for example when the selection moves,
        // redraw without the fade animation.
        binding.goodsRecyclerView.itemAnimator?.changeDuration = 0L
        binding.paymentRecyclerView.itemAnimator?.changeDuration = 0L

        // The adapter starts empty and is filled by GoodsLoadedHandler once the goods arrive.
        adapter = GoodsAdapter(context, ArrayList(), ProductClickHandler(this))
        binding.goodsRecyclerView.apply {
            layoutManager = GridLayoutManager(this.context, 2)
            this.adapter = this@BuyDiamondListDialog.adapter
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_buy_diamond_list

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private inner class ProductClickHandler(private val dialog: BuyDiamondListDialog) :
        Function1<GoodsBean, Unit> {
        override fun invoke(goodsBean: GoodsBean) {
            dialog.paying = true
            dialog.viewModel.setSelectedGoods(goodsBean)
            // With num 100 and awardDiamond 20 the label ends in "得100+20", and with an award of 0
            // it ends in "得100".
            dialog.binding.button.setButtonText(buildString {
                append("立即支付 得")
                append(goodsBean.num)
                val awardDiamond = goodsBean.awardDiamond
                append(if (awardDiamond > 0) "+$awardDiamond" else "")
            })

        }
    }

    private inner class GoodsLoadedHandler(private val dialog: BuyDiamondListDialog) :
        Function1<GoodsResponse, Unit> {
        override fun invoke(response: GoodsResponse) {
            dialog.goodsResponse = response
            // A pay mode stored under PAY_MODE_KEY takes precedence over the server default; the
            // platform list below reads the same stored mode, with defaultPay as its fallback.
            dialog.viewModel.payType = MmkvUtil.getStringSharded("PAY_MODE_KEY", response.defaultPay)
            val products = dialog.goodsResponse?.products

            // When products is null the grid keeps its earlier items.
            if (products != null) {
                dialog.adapter?.setItems(products)
            }

            val companion = PayPlatformAdapter.PayPlatformCompanion
            val recyclerView = dialog.binding.paymentRecyclerView
            val productList = response.platforms
            val defaultPlatform = response.defaultPay
            // The platform list gets its own default, and picks made in it go straight to
            // viewModel.payType through PayPlatformSelectHandler.
            companion.setup(
                recyclerView,
                productList,
                defaultPlatform,
                PayPlatformSelectHandler(dialog)
            )
            val productIndices = response.products.indices

            // The adapter's selection survives a reload only when its position still fits the new
            // list, so -1 or an index past a shorter list leaves the selection and label
            // unchanged.
            val selectedProductIndex = dialog.adapter?.getSelectedPosition()
            if (selectedProductIndex?.let { productIndices.contains(it) } == true) {
                val currentGoods: GoodsBean = response.products[selectedProductIndex]

                dialog.binding.button.setButtonText(buildString {
                    append("立即支付 得")
                    append(currentGoods.num)
                    val awardDiamond = currentGoods.awardDiamond
                    append(if (awardDiamond > 0) "+$awardDiamond" else "")
                })

                dialog.viewModel.setSelectedGoods(currentGoods)
            }
        }
    }

    private object ProtocolClickHandler : Function1<View, Unit> {
        override fun invoke(view: View) {
            AgreementNavigator.openRechargeAgreement()
        }
    }

    /**
     * The appended text ends in two spaces, and the icon replaces the last one. For a 10-character
     * label the builder has length 12 and the span covers index 11 to 12. If the drawable is null,
     * the text is not set and the button keeps its old label.
     */
    private fun TextView.setButtonText(priceText: String) {
        // The last of the two trailing spaces is covered by the icon span
        val builder = SpannableString("$priceText  ")
        val start = builder.length
        val shopIcon = ContextCompat.getDrawable(this.context, R.drawable.ic_diamond)
        shopIcon?.setBounds(0, 0, shopIcon.intrinsicWidth, shopIcon.intrinsicHeight)
        shopIcon?.let {
            // The image span is built with the value 2, and SPAN_MARK_MARK keeps the span a
            // zero-width point if text is inserted at either end.
            builder.setSpan(CenteredImageSpan(it, 2), start - 1, start, Spanned.SPAN_MARK_MARK)
            text = builder
        }
    }

    private inner class PayPlatformSelectHandler(private val dialog: BuyDiamondListDialog) :
        Function1<String, Unit> {
        override fun invoke(platform: String) {
            // The platform string is stored as given, and reportPay maps it to a code for the
            // payment event.
            dialog.viewModel.payType = platform
        }
    }

    fun reportPay(price: String) {
        // ALI_PAY maps to "1", WECHAT_PAY maps to "2", and any other value, including an unset
        // one, sends an empty string.
        val payType = viewModel.payType.let {
            if (it == Platform.ALI_PAY) "1" else if (it == Platform.WECHAT_PAY) "2" else ""
        }

        RemoteLog.pushEvent(55, payType, price)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the weak reference is what lets the companion's show build a new dialog.
        instance = null
    }

    fun trackPageShow() {
        // Sends the page and type given at construction, which default to the UNKNOWN values when
        // the caller passes none.
        RemoteLog.pushEvent(
            54, page, type
        )
    }
}
