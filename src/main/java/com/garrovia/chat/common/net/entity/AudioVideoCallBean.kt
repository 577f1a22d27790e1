package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A voice or video call handed to the call screens. type: 1 dialing out, 2 incoming (roomId of the
 * invitation; callContent is the line shown while it rings), 3 connected.
 */
@Parcelize
data class AudioVideoCallBean(
    val userId: String? = null,
    val targetId: String? = null,
    val nickname: String? = null,
    val nickName: String? = null,
    val faceUrl: String? = null,
    val headSex: Int? = null,
    val r3DPicUrl: String? = null,
    val roomId: String? = null,
    var type: Int = 0,
    val callContent: String? = null,
    val fastMatchLogId: Int? = null,
    val isCamera: Boolean? = null,
    val isGirl: Boolean = false,
) : Parcelable
