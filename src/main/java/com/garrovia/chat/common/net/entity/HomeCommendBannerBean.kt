/*
 * Wraps banner items so they can sit among HomeListBean entries.
 */
package com.garrovia.chat.common.net.entity

data class HomeCommendBannerBean(
    val banner: List<BannerBean>
) : HomeListBean()
