/*
 * roomId and streamId may be null, but type must always be given.
 */
package com.garrovia.chat.common.net.entity

data class AnswerHangupRequest(
    val roomId: String?,
    val streamId: String?,
    val type: Int
)
