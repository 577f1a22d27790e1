/*
 * Holds one picture's size, full-image address and thumbnail address, and can be passed between
 * Android components as a Parcelable.
 */
package com.garrovia.chat.common.net.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Pic(
    val height: Int,
    val url: String, //原图地址
    val width: Int,
    val smallPic: String, //缩略图地址
) : Parcelable
