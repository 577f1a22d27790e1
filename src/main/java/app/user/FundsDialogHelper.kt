/*
 * Routes a low-balance user to recharge, and plays a flower-sending animation once the balance
 * result comes back. The top-up dialog and the direct top-up call both fetch the recharge type
 * from CommonConfigManager. A nativePay value of 1 opens an in-app purchase dialog, and any other
 * value shows a toast and opens the recharge web page. The flower animation registers a balance
 * observer, sends the flower, and plays the Lottie view only on success. The view that last played
 * is kept in cachedAnimation for the next call.
 */
package app.user

import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.dialog.TopupDialog
import com.garrovia.chat.common.extension.doOnAnimationEnd
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.util.AppToast
import app.util.AppConfig
import com.weltario.zuiai.R
import java.lang.ref.SoftReference

object FundsDialogHelper {
    /**
     * Holds the view that played on the last successful send. The next call cancels and resets it,
     * so it is set only inside the success branch.
     */
    var cachedAnimation: SoftReference<LottieAnimationView>? = null

    fun showTopupDialog(
        context: Context,
        contentTxt: String = context.getString(R.string.insufficient_funds_3_minute),
        cancelTxt: String = context.getString(R.string.continue_call),
        page: String = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage,
        type: String = BuyDiamondDialogType.VIDEO.type,
        onCanceled: () -> Unit = {},
        onConfirm: () -> Unit = {}
    ) {
        // The caller's onConfirm runs first. The recharge type is fetched after it, so caller work
        // is not held up by that request.
        BaseDialog.show(
            context,
            content = contentTxt,
            cancelText = cancelTxt,
            confirmText = context.getString(R.string.go_topup),
            onCancel = {
                onCanceled()
            },
            onConfirm = {
                onConfirm()
                CommonConfigManager.fetchRechargeType {
                    // Only nativePay == 1 uses the in-app diamond list. Any other value, including
                    // 0, falls through to the web page.
                    if (it.nativePay == 1) {
                        BuyDiamondListDialog.show(2, page, type)
                    } else {
                        AppToast.show("钻石不足，请充值")
                        AgreementNavigator.open(AppConfig.rechargeUrl())
                    }
                }
            }
        )
    }

    fun showTopup(
        context: Context,
        fromPage: String = BuyDiamondViewFrontPage.UNKNOWN_GO.name,
    ) {
        // Uses the same branch as the dialog's confirm path, but with no confirmation step.
        // fromPage is passed through to TopupDialog.
        CommonConfigManager.fetchRechargeType {
            if (it.nativePay == 1) {
                TopupDialog.show(context, fromPage)
            } else {
                AppToast.show("钻石不足，请充值")
                AgreementNavigator.open(AppConfig.rechargeUrl())
            }
        }
    }

    fun playSendFlowerAnimation(
        owner: LifecycleOwner,
        toUid: String,
        animLottie: LottieAnimationView,
        onSend: (BalanceBean) -> Unit = {}
    ) {
        // Acts on the view stored by an earlier successful call, not on animLottie. On the first
        // call, or once the soft reference is cleared, both lines do nothing.
        cachedAnimation?.get()?.cancelAnimation()
        cachedAnimation?.get()?.setAnimation("lottie/send_flower.json")
        // Each call builds its own WalletViewModel. The balance observer is attached before
        // sendFlower, so the result of this send is seen.
        WalletViewModel().run {
            balance.observeState(owner) {
                onSuccess {
                    cachedAnimation = SoftReference(animLottie)
                    onSend.invoke(it)
                    animLottie.isVisible = true
                    animLottie.playAnimation()
                    // Hides the view again when playback ends, so it stays visible only while the
                    // animation runs.
                    animLottie.doOnAnimationEnd {
                        animLottie.isVisible = false
                    }
                }
            }
            sendFlower(toUid)
        }
    }
}
