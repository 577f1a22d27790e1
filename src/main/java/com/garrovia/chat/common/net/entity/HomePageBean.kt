package com.garrovia.chat.common.net.entity

/**
 * A page of the home user list. banner is a picture put into the list, bannerList the carousel put
 * into it; lastId is the cursor for the next page.
 */
data class HomePageBean<T>(
    val list: List<T> = emptyList(),
    val lastId: Int? = null,
    val banner: String? = null,
    val bannerList: List<BannerBean> = emptyList(),
)
