/*
 * One record row; nickname and isOnline are var so they can be changed in place, while the other
 * fields stay fixed.
 */
package com.garrovia.chat.common.net.entity

data class CallRecordsResponse(
    val id: Int,
    val uid: String,
    var nickname: String,
    val avatar: String,
    val type: Int,
    val subtype: Int,
    val tip: String,
    val tipRed: Int,
    val time: String,
    var isOnline: Int,
    val decoration: DecorationBean?,
)
