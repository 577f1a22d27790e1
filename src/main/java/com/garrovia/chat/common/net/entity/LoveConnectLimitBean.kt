package com.garrovia.chat.common.net.entity

/** Pushed when the user hits the love-connect limit (socket code 1016). */
class LoveConnectLimitBean
