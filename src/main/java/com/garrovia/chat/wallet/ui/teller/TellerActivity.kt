/*
 * Picks one of two binding fragments from the type in the intent extras and hosts it in
 * tellerContainer, passing all extras on as its arguments.
 */
package com.garrovia.chat.wallet.ui.teller

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.wallet.ui.teller.fragment.TellerBindBankFragment
import com.garrovia.chat.wallet.ui.teller.fragment.TellerBindThirdFragment
import com.weltario.zuiai.R
import databinding.ActivityTellerBinding
import recharge.TellerBindConstants

/**
 * 提现账户页：按 teller_bind_type 显示绑定微信（1）、支付宝（2）或银行卡（其余）的页面；
 * 收到的 extras 原样交给该页面（如银行卡多卡模式 MORE_CARD）。
 */
@Route(path = "/wallet/teller")
class TellerActivity : BaseActivity<ActivityTellerBinding>() {

    override fun createBinding() = ActivityTellerBinding.inflate(layoutInflater)

    override fun initView() {
        // With no extras an empty bundle is used, so the type reads as 0 and the fragment still
        // gets non-null arguments.
        val extras = intent.extras ?: Bundle()
        val type = extras.getInt(TellerBindConstants.BIND_TYPE_KEY, 0)
        binding.titleBar.setTitle(getString(R.string.teller_title))
        // On recreation the restored fragment is kept instead of a second one being added.
        if (supportFragmentManager.findFragmentById(R.id.tellerContainer) == null) {
            val fragment = if (type == 1 || type == 2) TellerBindThirdFragment() else TellerBindBankFragment()
            fragment.arguments = extras
            supportFragmentManager.beginTransaction().add(R.id.tellerContainer, fragment).commitNow()
        }
    }
}
