package com.garrovia.chat.common.net.entity

/**
 * banner放在list列表，配置的嵌套form，不跳转
 * */
data class HomeListBannerBean(
    val banner: String?,
) : HomeListBean()
