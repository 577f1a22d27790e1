package com.garrovia.chat.common.net.entity

/** A VIP price option of the VIP page (/vip). */
class PriceBean
