/*
 * Runs the diamond top-up screen: it loads the goods list through the view model, fills the
 * product grid and payment-method list, and starts payment for the chosen item. The view model
 * holds the shared state: the selected goods, the payment method and the pay flags. Both adapters
 * and the pay button write into that state, and the activity reads it to start payment and to
 * decide when to re-check the result. A loaded response is also kept in goodsResponse for the
 * resume check.
 */
package com.garrovia.chat.wallet.ui.topup

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import goods.GoodsAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.extension.setSpanText
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.net.entity.GoodsResponse
import com.garrovia.chat.common.net.entity.Platform
import com.garrovia.chat.common.util.AppToast
import chat.logging.LogManager
import chat.logging.LogType
import chat.logging.RemoteLog
import app.user.AgreementNavigator
import app.user.UserManager
import app.topup.TopupViewModel
import app.util.AppConfig
import com.weltario.zuiai.R
import app.binding2.GoodsItemBinding
import app.util.MmkvUtil
import app.util.ScreenHelper
import app.chat.ui.PayPlatformAdapter
import extension.ClickSpan
import extension.getColorRes
import extension.setNonDoubleClickListener
import zl.LinkSpan

@Route(path = "/wallet/topup")
class TopupNewActivity : BaseActivity<GoodsItemBinding>() {

    val viewModel by viewModels<TopupViewModel>()
    /**
     * Created in initGoodsList, which must run before the goods observer delivers a response.
     * Otherwise the lateinit access in onSuccess throws.
     */
    private lateinit var goodsAdapter: GoodsAdapter
    private var goodsResponse: GoodsResponse? = null

    override fun inflateBinding(): GoodsItemBinding {
        return GoodsItemBinding.inflate(layoutInflater)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init()
    }

    override fun initView() {
        binding.titleBar.setPadding(0, ScreenHelper.getStatusBarHeight(this), 0, 0)
        initServiceLink()
        initGoodsList()
        initProtocolText()
    }

    override fun initData() {
        reportPageView()
        viewModel.loadGoodsList()
        // Paired with reportPaying(0) in onDestroy, so the paying flag is set for as long as this
        // screen exists.
        UserManager.getInstance().reportPaying(1)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        binding.payBtn.setNonDoubleClickListener(::onPayClick)
        binding.titleBar.setIvBackClick { finish() }
        binding.titleBar.setRightMoreClick {
            AgreementNavigator.openWebPage(AppConfig.getTopupMoreUrl())
        }
        viewModel.goodsListLiveData.observeState(this) {
            onSuccess { response ->
                showNoNetwork(false)
                goodsResponse = response
                binding.diamondTv.text = response.diamond
                // A stored method under "PAY_MODE_KEY" wins. The server's defaultPay is used only
                // when nothing is stored.
                viewModel.paymentMethod = MmkvUtil.getStringSharded("PAY_MODE_KEY", response.defaultPay)
                goodsAdapter.products = response.products
                // The adapter is given defaultPay only as its fallback: it reads the stored method
                // itself, so its highlighted item matches viewModel.paymentMethod.
                PayPlatformAdapter.setup(
                    binding.paymentRecyclerView,
                    response.platforms,
                    response.defaultPay
                ) {
                    viewModel.paymentMethod = it
                }
                // Guards the selected index against a response with fewer products or a negative
                // position. In those cases no goods are bound, and viewModel.goods keeps its
                // previous value.
                if (response.products.size > goodsAdapter.selectedPosition && goodsAdapter.selectedPosition >= 0) {
                    val goods = response.products[goodsAdapter.selectedPosition]
                    viewModel.bindGoodsItem(binding, goods)
                    viewModel.goods = goods
                }
            }
            onFailure { _, _ ->
                showNoNetwork(true)
            }
            onError {
                showNoNetwork(true)
            }
        }
        // A payment-success broadcast on this bus key triggers a server-side check of the pay
        // state.
        LiveEventBus.get<Boolean>("CHARGE_PAY_SUCCESS").observe(this) {
            viewModel.checkPayState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.getInstance().reportPaying(0)
    }

    /**
     * 从后台到前台刷新判断充值有没刷新
     */
    override fun onResume() {
        super.onResume()
        // The check runs only if goods have loaded and Alipay is paid through the useLlp route, or
        // if a pay URL was opened. It never runs before the first successful load unless
        // payUrlOpened is already set.
        if ((goodsResponse != null && viewModel.paymentMethod == Platform.ALI_PAY && viewModel.useLlp) || viewModel.payUrlOpened) {
            viewModel.checkPayState()
        }
    }

    private fun showNoNetwork(show: Boolean) {
        binding.nsv.visibility = if (show) View.GONE else View.VISIBLE
        binding.noNetworkLayout.root.visibility = if (show) View.VISIBLE else View.GONE
        // The retry listener is set again on every call, so both the failure and success paths
        // leave it in place.
        binding.noNetworkLayout.retryBtn.setNonDoubleClickListener(::retryLoad)
    }

    fun initProtocolText() {
        val context = binding.root.context
        val protocol = "《用户充值协议》"
        val protocolText = "我已阅读并同意$protocol"
        val clickSpan = ClickSpan(context.getColorRes(R.color.protocol_link), protocol) {
            AgreementNavigator.openRechargeAgreement()
        }
        binding.protocolTv.setSpanText(protocolText, false, arrayOf(clickSpan))
    }

    fun initServiceLink() {
        val text = "如充值未到账，请联系在线客服"
        val ss = SpannableStringBuilder(text)
        val start = text.indexOf("在线客服")
        // Hard-coded to the text's length. In the 14-character string, "在线客服" starts at index 10,
        // so the span covers 10 to 14. Any change to the text must update this value.
        val end = 14 // start + "在线客服".length
        ss.setSpan(LinkSpan("tata://kefu", R.color.service_link), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the span would be drawn but taps on it would not be
        // delivered.
        binding.serviceTv.movementMethod = LinkMovementMethod.getInstance()
        binding.serviceTv.text = ss
    }

    fun initGoodsList() {
        // A zero change duration makes item rebinds, such as moving the selection highlight, show
        // at once without RecyclerView's change cross-fade.
        binding.goodsRecyclerView.itemAnimator?.changeDuration = 0L
        binding.paymentRecyclerView.itemAnimator?.changeDuration = 0L
        // The adapter starts empty. Products arrive later in onSuccess, and a tap both stores and
        // binds the chosen goods.
        goodsAdapter = GoodsAdapter(this, arrayListOf()) {
            viewModel.goods = it
            viewModel.bindGoodsItem(binding, it)
        }
        binding.goodsRecyclerView.apply {
            layoutManager = GridLayoutManager(this@TopupNewActivity, 2)
            adapter = goodsAdapter
        }
    }

    fun reportPageView() {
        val fromPage = intent.getStringExtra("INFO_KEY")
        // A missing or empty "INFO_KEY" extra is reported as the UNKNOWN_GO front page.
        val newFromPage = if (fromPage.isNullOrEmpty()) {
            BuyDiamondViewFrontPage.UNKNOWN_GO.frontPage
        } else fromPage
        RemoteLog.pushEvent(56, newFromPage)
    }

    fun reportPayment(price: String?) {
        // Alipay maps to "1" and WeChat Pay to "2". Any other method sends an empty channel.
        val payChannel: String = when (viewModel.paymentMethod) {
            Platform.ALI_PAY -> "1"
            Platform.WECHAT_PAY -> "2"
            else -> ""
        }
        RemoteLog.pushEvent(57, payChannel, price)
    }

    private fun onPayClick(view: View) {
        // Payment is blocked until the agreement box is checked.
        if (!binding.agreeCheckBox.isChecked) {
            AppToast.show("请阅读并同意《用户充值协议》")
        } else {
            // Nothing happens when no goods are selected. Otherwise the pay request starts first,
            // and the event and local log follow.
            viewModel.goods?.let { goods ->
                val goodId = goods.id
                viewModel.requestPayInfo(this, goodId)
                reportPayment(goods.price)
                LogManager.log(
                    LogType.recharge,
                    "Recharge Topup-->payBtn>Goods:" + "${goods.num}钻石+送" + "${goods.awardDiamond}" + "钻石"
                )
            }
        }
    }

    private fun retryLoad(view: View) {
        viewModel.loadGoodsList()
    }
}
