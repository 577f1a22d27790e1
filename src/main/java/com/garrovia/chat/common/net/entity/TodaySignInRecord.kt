package com.garrovia.chat.common.net.entity

/**
 * This week's sign-in days; todaySignIn 1 when today is already signed.
 */
data class TodaySignInRecord(
    val todaySignIn: Int = 0,
    val signInList: List<SignIn> = emptyList(),
    val desc: String = "",
    val activityDesc: String = "",
)
