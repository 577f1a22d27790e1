/*
 * Backs a top-up screen: it loads balance and goods through the repository into event flows, binds
 * goods and coupon views, and runs payment. requestPayInfo checks that the chosen payment app is
 * present, fetches order info, then either opens a pay URL or hands the order to the WeChat,
 * Alipay or Honor manager. Successful WeChat and Alipay callbacks call checkPayState. It queries
 * the order once and, if it is not yet paid, starts PayStateTimer to keep polling. orderSn,
 * countDownTimer, payInProgress and polling are shared across these calls, and paymentMethod must
 * be set before requestPayInfo runs.
 */
package app.topup

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.CouponBean
import com.garrovia.chat.common.net.entity.GoodsBean
import com.garrovia.chat.common.net.entity.GoodsResponse
import com.garrovia.chat.common.net.entity.PayInfoBean
import com.garrovia.chat.common.net.entity.Platform
import com.garrovia.chat.common.util.AppToast
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import chat.logging.LogManager
import chat.logging.LogType
import app.user.ActivityStack
import app.user.AgreementNavigator
import app.user.AlipayManager
import app.user.HonorManager
import app.user.UserInfoViewModel
import app.user.WechatPayManager
import app.repository.TopupRepository
import com.weltario.zuiai.R
import app.binding2.GoodsItemBinding
import app.binding2.TopupBinding
import app.util.AppEnvChecker
import unnamed.MutableEventFlow
import extension.getColorRes
import extension.getResString
import app.util.CenteredImageSpan

class TopupViewModel : BaseViewModel() {

    /**
     * Each manager and the repository is created lazily on first use and kept for the life of this
     * view model.
     */
    val walletManager by lazy { UserInfoViewModel() }
    val paymentManager by lazy { WechatPayManager() }
    val aliPay by lazy { AlipayManager() }
    val honorPay by lazy { HonorManager() }
    val topupRepository by lazy { TopupRepository() }

    /**
     * Serial of the order being tracked; null means there is nothing to poll, and checkPayState
     * does nothing.
     */
    var orderSn: String? = null
    /**
     * Length of one polling window, not the gap between queries: the timer ticks every 1000 ms, so
     * one window of 8 × 1000 = 8000 ms sends about eight state queries.
     */
    val pollIntervalSeconds = 8
    var countDownTimer: CountDownTimer? = null
    /**
     * Guards against duplicate pay requests from repeated taps; it is cleared once the pay-info or
     * exchange response arrives.
     */
    var payInProgress = false
    var paymentMethod: String? = ""
    var coupon: CouponBean? = null
    var goods: GoodsBean? = null
    var useLlp = false
    /**
     * Only read by bindCouponView, and cleared once a payment is confirmed.
     */
    var polling = false
    var payUrlOpened = false
    val goodsListLiveData = MutableEventFlow<GoodsResponse>()
    val balanceLiveData = MutableEventFlow<BalanceBean>()
    val payInfoLiveData = MutableEventFlow<PayInfoBean>()
    val payResultLiveData = MutableEventFlow<PayInfoBean>()

    private class PayStateTimer(
        private val viewModel: TopupViewModel,
        private val orderSn: String,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000L) {
        // Clearing orderSn when the window ends stops further polling, because checkPayState skips
        // a null serial.
        override fun onFinish() {
            viewModel.orderSn = null
        }

        // Each tick queries the serial captured at construction. The first paid response publishes
        // the result, refreshes the user and goods data, and cancels this timer.
        override fun onTick(millisUntilFinished: Long) {
            viewModel.launch({ viewModel.topupRepository.checkPayState(orderSn) }) { response ->
                if (response.isSuccess && response.data?.isPaySuccess() == true) {
                    viewModel.payResultLiveData.value = response
                    viewModel.walletManager.refreshUserInfo()
                    viewModel.loadGoodsList()
                    ActivityStack.getInstance().currentActivity?.let {
                        AppToast.show(it.getString(R.string.An))
                    }
                    viewModel.countDownTimer?.cancel()
                    viewModel.orderSn = null
                    viewModel.polling = false
                }
            }
        }
    }

    fun bindGoodsItem(binding: GoodsItemBinding, item: GoodsBean) {
    }

    fun bindGoodsButton(binding: TopupBinding, item: GoodsBean) {
        // Left does nothing when the button is missing from the container.
        val button = binding.goodsContainer.findViewById<RadioButton>(R.id.ia)
        if (button != null) {
            val bigIconId = if (item.canExchange()) R.mipmap.ne else R.drawable.g6
            val smallIconId = R.drawable.j9
            val smallIcon: Drawable? =
                ContextCompat.getDrawable(binding.root.context, smallIconId)
            // Compound drawable slots are left, top, right, bottom. The small icon goes in the
            // left slot and the item-dependent icon in the right slot, while the existing top and
            // bottom drawables are kept.
            val topIcon = button.compoundDrawables[1]
            val bottomIcon: Drawable? = ContextCompat.getDrawable(binding.root.context, bigIconId)

            button.setCompoundDrawablesWithIntrinsicBounds(
                smallIcon, topIcon, bottomIcon, button.compoundDrawables[3]
            )
        }
    }

    fun bindCouponView(binding: TopupBinding) {
        // The coupon's text is shown only while not polling and when a coupon is set; every other
        // case falls through to the default text and colour.
        if (!polling) {
            val currentCoupon = coupon
            if (currentCoupon != null) {
                binding.volumeItem.setContent(currentCoupon.diamondText ?: "")
                binding.volumeItem.setContentTextColor(binding.root.context.getColorRes(R.color.C1))
                return
            }
        }
        binding.volumeItem.setContent(binding.root.context.getResString(R.string.xn))
        binding.volumeItem.setContentTextColor(binding.root.context.getColorRes(R.color.i1))
    }

    fun setTextWithIcon(textView: TextView, text: String) {
        // The two trailing spaces give a gap plus one character for the icon. For example, "100"
        // becomes "100  " with length 5, and the span covers index 4 to 5.
        val spannableString = SpannableString(text + "  ")
        val len = spannableString.length
        val iconId = R.drawable.h2
        val drawable = ContextCompat.getDrawable(textView.context, iconId)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable?.let {
            spannableString.setSpan(
                CenteredImageSpan(it, DynamicDrawableSpan.ALIGN_CENTER),
                len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The text view is only set when the drawable resolves.
            textView.setText(spannableString)
        }
    }

    fun loadBalance() {
        launch({ topupRepository.getBalance() }) { response ->
            balanceLiveData.value = response
        }
    }

    fun loadGoodsList() {
        launch({ topupRepository.getGoodsList() }) { response ->
            goodsListLiveData.value = response
        }
    }

    fun requestPayInfo(activity: Activity, goodsId: Int, coupon: CouponBean? = null) {
        // Dropping the old serial and cancelling its timer first keeps polling for a previous
        // order from reporting against the new one.
        orderSn = null
        countDownTimer?.cancel()

        // Only WeChat and Alipay are checked for an installed app; a missing app returns before
        // payInProgress is touched.
        when (paymentMethod) {
            Platform.WECHAT_PAY -> {
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    AppToast.show(activity.getString(R.string.Bo))
                    LogManager.log(LogType.recharge, "Recharge Topup-->not install wechat")
                    return
                }
            }

            Platform.ALI_PAY -> {
                if (!AppEnvChecker.isAlipayInstalled(activity)) {
                    AppToast.show(activity.getString(R.string.V))
                    LogManager.log(LogType.recharge, "Recharge Topup-->not install aliPay")
                    return
                }
            }
        }

        if (!payInProgress) {
            payInProgress = true
            if (paymentMethod == Platform.WECHAT_PAY || paymentMethod == Platform.ALI_PAY || paymentMethod == Platform.HONOR_PAY) {
                launch({ topupRepository.getPayInfo(goodsId, paymentMethod ?: "", coupon?.id?.toString() ?: "") }) { response ->
                    payInfoLiveData.value = response
                    if (response.isSuccess) {
                        orderSn = response.data?.sn ?: ""
                        // Channels other than 1 open the pay URL when one is given
                        response.data?.let {
                            // Channel 1 always goes through the native SDK, even when a URL is
                            // present. payUrlOpened records which path was taken.
                            if (it.payChannel == 1) {
                                payUrlOpened = false
                                startPay(activity, it)
                            } else if (it.payUrl.isNullOrEmpty()) {
                                payUrlOpened = false
                                startPay(activity, it)
                            } else {
                                payUrlOpened = true
                                AgreementNavigator.open(it.payUrl ?: "")
                            }
                        }
                    }
                    // Reset after every response, whether successful or not, so the user can try
                    // again.
                    payInProgress = false
                }
            } else {
                payInProgress = false
            }
        }
    }

    private fun startPay(activity: Activity, payInfoBean: PayInfoBean) {
        // useLlp is true only when the server sends 1.
        useLlp = payInfoBean.useLLP == 1
        when (paymentMethod) {
            Platform.WECHAT_PAY -> paymentManager.pay(payInfoBean) { success ->
                if (success) {
                    checkPayState()
                }
            }

            Platform.ALI_PAY -> aliPay.payWithAlipay(activity, payInfoBean) { success ->
                if (success) {
                    checkPayState()
                }
            }

            // Honor has no completion callback here, so this method starts no state check for it.
            Platform.HONOR_PAY -> honorPay.handlePayment(activity, payInfoBean)
        }
    }

    fun checkPayState() {
        // Cancelling first means only one timer ever polls, since an unpaid result below starts a
        // new one.
        countDownTimer?.cancel()
        orderSn?.let {
            // The serial is captured now, so the new timer keeps polling this order even if
            // orderSn changes later.
            launch({ topupRepository.checkPayState(it) }) { response ->
                if (response.isSuccess && response.data?.isPaySuccess() == true) {
                    payResultLiveData.value = response
                    walletManager.refreshUserInfo()
                    loadGoodsList()
                    ActivityStack.getInstance().currentActivity?.let { current ->
                        AppToast.show(current.getString(R.string.An))
                    }
                    orderSn = null
                    polling = false
                } else {
                    // An unpaid or failed query opens a fresh 8000 ms polling window instead of
                    // retrying at once.
                    countDownTimer = PayStateTimer(
                        this,
                        it,
                        pollIntervalSeconds * 1000L
                    )
                    countDownTimer?.start()
                }
            }
        }
    }

    fun exchange(goods: Int) {
        // The exchange response reuses the goods-list flow, so observers get the updated goods
        // directly.
        launch({ topupRepository.exchange(goods) }) { response ->
            goodsListLiveData.value = response
            payInProgress = false
            if (response.isSuccess) {
                // Uses the application context for the toast because no activity is passed in.
                AppToast.show(BaseApplication.getInstance().getString(R.string.An))
            }
        }
    }
}
