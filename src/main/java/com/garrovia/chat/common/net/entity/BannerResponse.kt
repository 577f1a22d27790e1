/*
 * The banner slides of a carousel; list may be null.
 */
package com.garrovia.chat.common.net.entity

data class BannerResponse(
    val list: List<BannerBean>? = null,
)
