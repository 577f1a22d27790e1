/*
 * Shows the wallet's amount and diamond balance and links to the recharge, bill and record
 * screens. Each onStart asks the view model to load the balance. The balance observer registered
 * in initListeners then either fills the two texts or swaps the content for a no-network
 * placeholder, whose retry button loads again. Recharge first fetches the recharge type to choose
 * between native top-up and the customer service URL.
 */
package com.garrovia.chat.wallet.ui.wallet

import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import app.util.AppConfig
import databinding.WalletBinding
import extension.setNonDoubleClickListener
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import com.weltario.zuiai.R
import router.ArouterNavigator
import app.util.ScreenHelper
import viewmodel.WalletViewModel

@Route(path = "/wallet/index")
class WalletActivity : BaseActivity<WalletBinding>() {

    private val viewModel: WalletViewModel by viewModels()

    // Switches between the wallet content and the no-network placeholder.
    private fun setNoNetworkVisible(visible: Boolean) {
        binding.groupContent.isVisible = !visible
        binding.noNetworkLayout.root.isVisible = visible
        // The retry handler is set on every visibility change, shown or hidden. Pressing it reruns
        // loadBalance, and the result comes back through the same balance observer.
        binding.noNetworkLayout.retryButton.setNonDoubleClickListener { _: View ->
            viewModel.loadBalance()
        }
    }

    override fun layoutId(): Int = R.layout.activity_wallet
    override fun initData() {
    }

    override fun initView() {
        val statusHeight = ScreenHelper.getStatusBarHeight(this)
        // Top padding equal to the status bar height keeps the title bar's content below the
        // status bar.
        binding.titleBar.setPadding(0, statusHeight, 0, 0)
        binding.titleBar.setRightTvClick {
            ArouterNavigator.open("/wallet/record")
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0f)
            .init()
    }

    override fun createBinding(): WalletBinding =
        WalletBinding.inflate(layoutInflater)

    override fun initListeners() {
        binding.rechargeButton.setNonDoubleClickListener { _: View ->
            CommonConfigManager.fetchRechargeType { rechargeType ->
                if (rechargeType.nativePay == 1) {
                    ArouterNavigator.to("/wallet/topup") { withString("INFO_KEY", BuyDiamondViewFrontPage.WALLET_GO.frontPage) }
                } else {
                    AgreementNavigator.open(AppConfig.getCustomerServiceUrl())
                }
            }
        }
        binding.billButton.setNonDoubleClickListener { _: View ->
            AgreementNavigator.openBill()
        }

        viewModel.balanceState().observeState(this) {
            onSuccess { balance ->
                setNoNetworkVisible(false)
                binding.amountText.text = balance.amount
                binding.diamondText.text = balance.diamond
            }
            // Failure and error both show the placeholder, and the amount and diamond texts keep
            // whatever they last showed.
            onFailure { _, _ ->
                setNoNetworkVisible(true)
            }
            onError {
                setNoNetworkVisible(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart refreshes the balance each time the screen becomes visible again, for
        // example on returning from top-up.
        viewModel.loadBalance()
    }

}
