package com.garrovia.chat.common.net.entity

/** Exchange products and their result (/money/productlist, /money/exchangeV2). */
class ExchangeResponse
