/*
 * Groups nullable info, price, privilege and platform data, so any part may be absent.
 */
package com.garrovia.chat.common.net.entity

data class BuyVipResponse(
    val info: InfoBean?,
    val price: List<PriceBean>?,
    val privilege: List<PrivilegeBean>?,
    val platforms: List<PlatFormBean>?,
)
