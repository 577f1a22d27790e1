/*
 * Immutable value grouping one activity's display texts, image URL, router string and banners.
 */
package com.garrovia.chat.common.net.entity

data class AppActivityBean(
    val title: String,
    val imageUrl: String,
    val subTitle: String,
    val router: String,
    val jumpTxt: String,
    val banners: List<BannerBean>,
)
