package com.garrovia.chat.common.net.entity

import com.google.gson.JsonObject

/**
 * A message from the web page's JS bridge. action: 0 route, 1/2 share, 3 open a page, 4 fast
 * match state, 5 VIP charge, 10 send a store item, 14 open a browser, 15 report, ...
 */
data class H5Bean(
    val action: Int = -1,
    val route: String = "",
    val data: JsonObject? = null,
    val url: String = "",
    val isImmersive: Boolean? = true,
    val title: String = "",
    val subtitle: String = "",
    val imageUrl: String = "",
    val imageBase64: String? = null,
    val copy: String? = null,
    val isMatchCall: Boolean = false,
    val isMatching: Boolean = false,
    val goodsId: Int = 0,
    val payMethod: String = "",
)
