package com.garrovia.chat.common.net.entity

/**
 * A user's decoration set (avatar frame, coloured nickname, pendant, honour title, chat bubble).
 * Every part is optional; null means not worn.
 */
data class DecorationBean(
    val avatarFrame: String? = null,
    val colorNickname: String? = null,
    val pendant: String? = null,
    val rightBubble: String? = null,//自己发出的气泡
    val title: Title? = null,
) {
    /** Honour title icon; width is the icon width in px. */
    data class Title(
        val icon: String? = null,
        val width: Int? = null,
    )
}
