package com.garrovia.chat.common.net.entity

/** Body of /v2/vip/createOrder. */
class CreateVipOrderRequest
