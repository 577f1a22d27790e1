/*
 * isTop is private but can be changed through setTop; because it is a constructor property, the
 * change also alters equals and hashCode.
 */
package com.garrovia.chat.common.net.entity

/**
 * A close friend of the contact list; isTop 1 pins the friend to the top, degree is the intimacy.
 */
data class ImCloseFriendResponse(
    val uid: String = "",
    val nickname: String? = null,
    val avatar: String? = null,
    val degree: String? = null,
    private var isTop: Int = 0,
) {
    fun isTop(): Int = isTop

    fun setTop(top: Int) {
        isTop = top
    }
}
