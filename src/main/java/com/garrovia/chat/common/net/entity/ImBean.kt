/*
 * faceUrl and nickName are private and read only through these getters; as constructor properties,
 * they are still parcelled.
 */
package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The chat partner handed to the P2P chat and system-notification screens.
 */
@Parcelize
data class ImBean(
    val userId: String? = null,
    private val faceUrl: String? = null,
    private val nickName: String? = null,
) : Parcelable {
    fun getFaceUrl(): String? = faceUrl
    fun getNickName(): String? = nickName
}
