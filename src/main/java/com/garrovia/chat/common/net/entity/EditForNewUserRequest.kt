package com.garrovia.chat.common.net.entity

/**
 * The profile a new user fills in at registration; sex is sent as text.
 */
data class EditForNewUserRequest(
    val nickname: String = "",
    val avatar: String = "",
    val sex: String = "",
    val birthday: String = "",
    val inviteCode: String = "",
    val phone: String = "",
    val code: String = "",
)
