/*
 * Login result carrying account, punishment and profile data, passed between screens as a
 * Parcelable.
 */
package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of a login. isPunished 0 is a normal account, anything else shows punishData; isnew 1
 * sends the user to fill in the profile first. Passed to that screen as a Parcelable.
 */
@Parcelize
data class LoginResponse(
    val uid: String? = null,
    val token: String? = null,
    val avatar: String? = null,
    val nickname: String? = null,
    val inviteCode: String? = null,
    var loginType: Int = 0,
    var isnew: Int = 0,
    @get:JvmName("punishedState")
    val isPunished: Int = 0,
    val punishData: PunishData? = null,
    var baseInfo: UserBaseInfoResponse? = null,
) : Parcelable {
    /**
     * True only when isnew is exactly 1; 0 or any other value counts as an existing account.
     */
    val isNew: Boolean get() = isnew == 1

    /**
     * The property's getter is renamed punishedState so this Int function can own the JVM name
     * isPunished.
     */
    fun isPunished(): Int = isPunished
}
