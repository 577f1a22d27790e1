package com.garrovia.chat.common.net.entity

/**
 * Whether the male user's fast match is now on.
 */
data class MatchSwitchBean(
    val isMatching: Boolean = false,
)
