/*
 * View model for a top-up dialog. submitOrder checks that the chosen payment app is installed,
 * asks the repository for pay info, then either opens a returned payment URL or hands the info to
 * pay, which dispatches to the WeChat, Alipay or Honor manager. When a WeChat or Alipay callback
 * reports true, checkPayState queries the order status once, then keeps querying on a timer until
 * it succeeds or the timer ends. The paying flag blocks a second submission while a request is in
 * flight. A confirmed payment sets paySuccess, refreshes user info and reloads the goods list when
 * goodsListType is set.
 */
package app.settings

import com.weltario.zuiai.R
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.dialog.LoadingDialog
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
import app.repository.TopupRepository
import app.user.ActivityStack
import app.user.AgreementNavigator
import app.user.AlipayManager
import app.user.HonorManager
import app.user.UserInfoViewModel
import app.user.WechatPayManager
import app.util.AppEnvChecker
import app.util.JsonHelper
import unnamed.MutableEventFlow

class TopupDialogViewModel : BaseViewModel() {

    //支付订单号，支付状态查询计时结束后置空
    var orderSn: String? = null
    val stateManager by lazy { UserInfoViewModel() }

    val wechatPay by lazy { WechatPayManager() }
    val aliPay by lazy { AlipayManager() }

    val honorPay by lazy { HonorManager() }

    //支付状态查询计时时间
    val countdownSeconds = 8

    val repository by lazy { TopupRepository() }
    /**
     * Kept as a field so checkPayState can cancel an earlier poll before starting a new one, and a
     * tick can stop the timer once payment is confirmed.
     */
    var countDownTimer: CountDownTimer? = null


    val goodsResult = MutableEventFlow<GoodsResponse>()
    val paySuccess = MutableLiveData<Boolean>()

    val payResult = MutableLiveData<Boolean>()
    /**
     * Compared against the Platform constants in submitOrder and pay; any other value, including
     * the empty default, makes submitOrder reset paying and send nothing.
     */
    var payType: String? = ""

    private var selectedGoods: GoodsBean?=null


    fun setSelectedGoods(item: GoodsBean?) {
        selectedGoods=item
    }

    fun getSelectedGoods():GoodsBean?{
        return selectedGoods
    }
    /**
     * When non-null, a confirmed payment reloads the goods list with this order type.
     */
    var goodsListType: Int? = null


    /**
     * Cancels any running timer and returns at once if there is no order number. If the first
     * query does not confirm payment, a timer sends one more query on each one-second tick, and
     * its finish clears orderSn so later calls return early.
     */
    fun checkPayState() {
        countDownTimer?.cancel()
        // The local copy is captured by the timer's queries, so they keep polling this order even
        // after the field changes.
        val orderSn = this.orderSn ?: return

        launch({ repository.checkPayState(orderSn) }, { payResult ->
            if (payResult.isSuccess && payResult.data != null && payResult.data!!.isPaySuccess()) {
                paying = false
                paySuccess.value = true
                stateManager.refreshUserInfo()
                goodsListType?.let { loadGoodsList(it) }

                ActivityStack.instance.currentActivity?.let { activity ->
                    AppToast.show(activity.getString(R.string.pay_success))
                }
                this.orderSn = null
            } else {
                // With countdownSeconds at 8, the timer runs for 8 * 1000 = 8000 ms with a 1000 ms
                // interval.
                countDownTimer = object :
                    CountDownTimer((countdownSeconds * 1000).toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Each tick starts its own request, so a response can still arrive after
                        // onFinish and update the state.
                        launch({ repository.checkPayState(orderSn) }, { payResult ->
                            if (payResult.isSuccess && payResult.data != null && payResult.data!!.isPaySuccess()
                            ) {
                                paying = false
                                //支付成功
                                paySuccess.value = true
                                stateManager.refreshUserInfo()
                                goodsListType?.let { loadGoodsList(it) }
                                ActivityStack.instance.currentActivity?.let { activity ->
                                    AppToast.show(activity.getString(R.string.pay_success))
                                }
                                // Stops the remaining ticks so no further queries follow a
                                // confirmed payment.
                                countDownTimer?.cancel()
                                this@TopupDialogViewModel.orderSn = null
                            }
                        })
                    }

                    override fun onFinish() {
                        this@TopupDialogViewModel.orderSn = null
                    }
                }

                countDownTimer?.start()
            }
        })
    }

    var paying: Boolean=false
    @SuppressLint("StaticFieldLeak")
    var loadingPopup: BasePopupView?= null
    /**
     * Only the WeChat and Alipay callbacks start status polling, and only when they report true.
     * Alipay uses the top activity from ActivityStack rather than the passed one and does nothing
     * if there is none.
     */
    fun pay(activity: Activity, data:PayInfoBean){

        when (payType) {
            Platform.WECHAT_PAY -> {
                wechatPay.pay(data) {
                    if (it) {
                        checkPayState()
                    }
                }
            }

            Platform.ALI_PAY -> {
                val topActivity = ActivityStack.instance.topActivity
                topActivity?.let {
                    aliPay.payWithAlipay(it, data) {
                        if (it) {
                            checkPayState()
                        }
                    }
                }
            }

            Platform.HONOR_PAY -> {
                // The Honor path hands the payment to HonorManager and starts no polling here.
                honorPay.handlePayment(activity, data)
            }
        }
    }

    fun submitOrder(activity: Activity, goodsId:Int,bean: CouponBean?=null){
        // Cleared first so the status of an earlier order is not polled for this one.
        orderSn=null
        when (payType) {
            Platform.WECHAT_PAY -> {
                // A failed install check returns before paying is set, so a later submission is
                // still allowed.
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    LogManager.log(LogType.recharge, "Recharge TopupDialogViewModel-->not install alipay")

                    AppToast.show(activity.getString(R.string.wechat_not_installed))
                    return
                }
            }

            Platform.ALI_PAY -> {
                if (!AppEnvChecker.isAlipayInstalled(activity)) {
                    LogManager.log(LogType.recharge, "Recharge TopupDialogViewModel-->not install alipay")
                    AppToast.show(activity.getString(R.string.alipay_not_installed))
                    return
                }
            }
        }
        // A second call made while a request is in flight does nothing.
        if(!paying){
            paying=true
            if(payType== Platform.WECHAT_PAY||payType== Platform.ALI_PAY||payType== Platform.HONOR_PAY){
                loadingPopup = LoadingDialog.show(
                    activity, activity.getString(
                        R.string.loading
                    )
                )
                launch({repository.getPayInfo(goodsId,payType ?: "",
                    "")}, {
                    paying=false
                    if(it.isSuccess){
                        // Stores the order number that checkPayState later polls.
                        orderSn=it.data?.sn?:""
                        payResult.value=true
                        if(it.data != null){
                            val payInfoBean =it.data!!
                            // For example, payChannel 2 with a non-empty payUrl opens that URL in
                            // a page, while payChannel 1 always goes through the native SDK in
                            // pay.
                            if (payInfoBean.payChannel != 1 && !payInfoBean.payUrl.isNullOrEmpty()) {
                                AgreementNavigator.open(payInfoBean.payUrl ?: "")
                            } else {
                                pay(activity,payInfoBean)
                            }
                        }
                    }else{
                        payResult.value=false
                    }
                    LogManager.log(LogType.recharge, "Recharge Topup-->payBtn>result:"+JsonHelper.getGson().toJson(it.data))
                    // Runs after both success and failure, so the loading dialog is closed either
                    // way.
                    loadingPopup?.dismiss()
                })
            } else {
                paying=false
            }
        }
    }

    /**
     * Redeems goods through the repository with no payment app involved. On success it sets
     * paySuccess and shows a toast through the application context. Either way it clears paying.
     */
    fun exchange(goodsId: Int){
        launch({repository.exchange(goodsId)},{
            paying=false
            if(it.isSuccess){
                paySuccess.value=true
                AppToast.show(BaseApplication.instance.getString(R.string.pay_success))
            }
        })
    }

    /**
     * The response is emitted to goodsResult. The same call runs after a confirmed payment so that
     * observers get a fresh list.
     */
    fun loadGoodsList(orderType: Int) {
        launch({ repository.getGoodsList(orderType) }, {
            goodsResult.setValue(it)
        })
    }
}
