package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of a real-person avatar verification: auditState 1 is under review; certifyId identifies
 * the face verification.
 */
@Parcelize
data class VerifyResultBean(
    var auditState: Int = 0,
    val certifyId: String? = null,
) : Parcelable
