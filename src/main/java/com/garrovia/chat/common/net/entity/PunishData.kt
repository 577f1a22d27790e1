package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why an account is punished, and the service account to contact about it.
 */
@Parcelize
data class PunishData(
    val title: String? = null,
    val content: String? = null,
    val userId: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
) : Parcelable
