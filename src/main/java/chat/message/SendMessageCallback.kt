/*
 * Reports the result of sending one message back to MessageViewModel and updates that message's
 * status. On success, the message gets status 2 and stores the constructor's code in
 * innerChatDailyExpression. On failure, the server error code is mapped to a toast, a one-time
 * dialog, or navigation to recharge or verification, and the message then gets status 3. Both
 * paths run on the main dispatcher in viewModelScope before they publish the message through
 * updatedMessageLive.
 */
package chat.message

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.weltario.zuiai.R
import app.user.ActivityStack
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.util.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import router.Router

/**
 * The constructor's code is used only in onSuccess, because onError's code parameter shadows it.
 * The flag decides whether error 120010 is handled at all.
 */
class SendMessageCallback(
    private val viewModel: MessageViewModel,
    private val info: ImMessageInfo,
    private val code: Int,
    private val flag: Boolean
) : V2TIMSendCallback<V2TIMMessage> {
    /**
     * Upload progress is ignored.
     */
    override fun onProgress(progress: Int) {}

    override fun onSuccess(message: V2TIMMessage?) {
        // Main dispatcher is required because LiveData.setValue must be called on the main thread.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            info.status = 2
            info.innerChatDailyExpression = code
            viewModel.updatedMessageLive.setValue(info)
        }
    }

    override fun onError(code: Int, desc: String?) {
        Log.i("im", "msg error $code || $desc")
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // The when has no else branch, so codes not listed here, such as 120007 or 120009,
            // only get the failed status below.
            when (code) {
                120001 -> {
                    AppToast.show(BaseApplication.getInstance().getString(R.string.msg_error_120001))
                }

                120002 -> {
                    AppToast.show(BaseApplication.getInstance().getString(R.string.msg_error_120002))
                }

                120003 -> {
                    AppToast.show(BaseApplication.getInstance().getString(R.string.msg_error_120003))
                }

                120004 -> {
                    // When nativePay equals 1, the in-app diamond purchase dialog opens; any other
                    // value shows a toast and opens the recharge web page.
                    CommonConfigManager.fetchRechargeType { config ->
                        if (config.nativePay == 1) {
                            BuyDiamondListDialog.show(
                                page = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage,
                                type = BuyDiamondDialogType.CHAT.type
                            )
                        } else {
                            AppToast.show("钻石不足，请充值")
                            AgreementNavigator.navigateTo(
                                AppConfig.rechargeUrl(),
                            )
                        }
                    }
                }

                120005 -> {
                    AppToast.show("对方暂不支持发送消息")
                }

                120006 -> {
                    // The view model flag lets the clear dialog for 120006 appear only once,
                    // because the flag is set before the dialog is shown and later errors then
                    // skip it.
                    val requestSent = viewModel.isSendLimited()
                    if (!requestSent) {
                        viewModel.setSendLimited(true)
                        viewModel.showClearDialog(null, 120006)
                    }
                }

                120008 -> {
                    // A non-empty description from the server replaces the default text. Codes
                    // 120013 and 120014 follow the same rule.
                    if (desc.isNullOrEmpty()) {
                        AppToast.show("对方账号涉嫌违规，无法发送消息")
                    } else {
                        AppToast.show(desc)
                    }
                }

                120010 -> {
                    // When flag is false, 120010 produces no dialog and only the failed status is
                    // applied.
                    if (flag) {
                        val requesting = viewModel.isSafetyChecked()
                        if (!requesting) {
                            viewModel.setSafetyChecked(true)
                            viewModel.showClearDialog(
                                "检测到你的账户存在安全问题，为保证正常使用请立即完成实名认证",
                                120010
                            )
                        }
                    }
                }

                120011 -> {
                    // The dialog appears only while isRealNameVerified() returns false and a
                    // current activity exists. If there is no activity, setRealNameNeeded is not
                    // called.
                    val shown = viewModel.isRealNameVerified()
                    if (!shown) {
                        val currentActivity = ActivityStack.getInstance().currentActivity
                        currentActivity?.let {
                            viewModel.setRealNameNeeded(true)
                            // Because the dialog cannot be cancelled, it closes only through its
                            // buttons. Confirm opens the verification page, and cancel passes
                            // 120011 back to handleErrorCode.
                            BaseDialog.show(
                                it,
                                "认证后收益翻倍",
                                "现在收益为最低档位，认证后收益才能翻倍哦",
                                "",
                                "去认证",
                                cancelable = false,
                                onConfirm = {
                                    Router.navigate("/user/realHeader")
                                },
                                onCancel = {
                                    viewModel.handleErrorCode(120011)
                                }
                            )
                        }
                    }
                }

                120012 -> {
                    AppToast.show("今日主动发起私信数量已达上限")
                }

                120013 -> {
                    if (desc.isNullOrEmpty()) {
                        AppToast.show("账号存在风险，无法使用该功能")
                    } else {
                        AppToast.show(desc)
                    }
                }

                120014 -> {
                    if (desc.isNullOrEmpty()) {
                        AppToast.show("本账号涉嫌违规，无法发送消息")
                    } else {
                        AppToast.show(desc)
                    }
                }
            }
            // This runs after every branch, including unmatched codes, so each failed send ends
            // with status 3 and is published.
            info.status = 3
            viewModel.updatedMessageLive.setValue(info)
        }
    }
}
