package com.garrovia.chat.common.net.entity

/** Reward of a successful sign-in (/v2/checkin/exec): what the day gave. */
data class SignSuccess(
    val text: String = "",
)
