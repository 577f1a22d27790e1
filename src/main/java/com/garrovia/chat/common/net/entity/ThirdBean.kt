package com.garrovia.chat.common.net.entity

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * 第三方绑定账号
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ThirdBean(
    val type: Int,
    val title: String,
    val account: String,
):Parcelable
