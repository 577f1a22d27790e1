/*
 * Holds one page's data: the withdrawable amount, binding tips, FAQ, verification and audit flags,
 * and the platform, product and account lists.
 */
package com.garrovia.chat.common.net.entity

/**
 * bankCardMax is the only var, so it alone can be reassigned after construction.
 */
data class TellerDrawPage(
    val amount: String, //可提现金额
    val bindAlipayTip: String,
    val bindBankCardTip: String,
    val bindWeixinTip: String,
    val faq: String, //常见问题
    val idcardVerify: Int, //是否实名认证
    val mobileHasBind: Int, //是否绑定了手机号码
    val platforms: List<Platform>,
    val products: List<Product>,
    val needAudit: Boolean, //是否需要审核 true: 需要审核，false：不需要审核
    val dialogContent: String,
    var bankCardMax: Int,
    val bankCardIsMultiple: Int,
    val newPlatforms: List<Platform>,
    val alipayAccounts: List<Platform>,
)
