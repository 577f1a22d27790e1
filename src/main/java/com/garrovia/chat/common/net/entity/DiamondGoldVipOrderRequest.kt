package com.garrovia.chat.common.net.entity

/** Body of /vip/exchange: VIP bought with diamonds or gold. */
class DiamondGoldVipOrderRequest
