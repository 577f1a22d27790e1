package com.garrovia.chat.common.net.entity

/** Body of /v2/vip/createOrder: the VIP goods and the pay method chosen on the H5 page. */
class CreateVipOrderRequest(val goodsId: Int, val payMethod: String)
