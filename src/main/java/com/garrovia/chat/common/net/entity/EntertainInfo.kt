package com.garrovia.chat.common.net.entity

/** A user's entertainment-hall info (/entertainment/info): info carries the call price and video card. */
class EntertainInfo(val info: HomeEntertainmentUser? = null)
