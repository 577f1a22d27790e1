package com.garrovia.chat.common.net.entity

/**
 * A checked profile item (/user/infoCheck); type 5 is the voice signature, with the uploaded audio
 * in info and its local copy and length.
 */
data class EditInfoBean(
    val type: Int = 0,
    var info: String? = null,
    var audioLength: Int = 0,
    var audioLocalPath: String? = null,
)
