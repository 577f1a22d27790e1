/*
 * Shows a vertical list of bank-card rows filled by BankItemBinder under a title bar, remembers
 * the id of the last tapped row, and closes from the title bar's back button.
 */
package com.garrovia.chat.mine.ui.bind.view

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.BankInfo
import app.binding2.TitleListBinding
import com.weltario.zuiai.R
import app.settings.SettingsViewModel
import app.user.UserInfoViewModel

@Route(path = "/mine/bindAli")
class BindAliActivity : BaseActivity<TitleListBinding>() {
    // Id of the bank entry last clicked in the list, 0 when it has none
    private var selectedBankId: Int = 0
    private val bankViewModel by viewModels<SettingsViewModel>()
    private val aliViewModel by viewModels<UserInfoViewModel>()
    override fun initView() {
        // Each BankInfo model uses the item_band_bank layout and is filled by BankItemBinder.
        binding.recyclerView.linear(RecyclerView.VERTICAL).setup {
            addType<BankInfo>(R.layout.item_band_bank)
            onBind(BankItemBinder)
            onClick(R.id.item_bank) {
                // A null id is stored as 0, the same value as no selection.
                selectedBankId = getModel<BankInfo>().id ?: 0
            }
        }

    }

    override fun initListener() {
        binding.titleBar.setIvBackClick { finish() }
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Supplies the TitleListBinding whose recyclerView and titleBar initView and initListener use.
     */
    override fun inflateBinding() =TitleListBinding.inflate(layoutInflater)
}
