package com.garrovia.chat.common.net.entity

/**
 * One banner slide: the picture and the in-app router opened on tap.
 */
data class BannerBean(
    val imageUrl: String? = null,
    val router: String? = null,
    val navigationBar: Int = 0,//打开网页时的导航栏设置
)
