package com.garrovia.chat.common.net.entity

/**
 * A life photo of the user's profile; photoBig is the full picture.
 */
data class LivePhotoBean(
    val imageUrl: String = "",
    val photoBig: String = "",
    val isWarning: Boolean = false,//审核不通过，需要替换
    val isChecking: Boolean = false,//审核中
)
