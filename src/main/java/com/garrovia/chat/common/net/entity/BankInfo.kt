package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A bound bank card. BankInfo("", "", "", 0) is the empty placeholder row shown when none is bound.
 */
@Parcelize
data class BankInfo(
    val account: String? = "",//卡号
    val name: String? = "",//银行名
    val realName: String? = "",//持卡人
    val id: Int? = 0,
) : Parcelable
