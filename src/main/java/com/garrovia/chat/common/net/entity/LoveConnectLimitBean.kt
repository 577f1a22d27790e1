package com.garrovia.chat.common.net.entity

import com.squareup.moshi.JsonClass

/** Pushed when the user hits the love-connect limit (socket code 1016). */
@JsonClass(generateAdapter = true)
class LoveConnectLimitBean
