/*
 * Pairs a title and intro text with GiftIntro entries, whose price and rate are strings.
 */
package com.garrovia.chat.common.net.entity

data class GiftBoxIntro(
    val gifts: List<GiftIntro>,
    val intro: String,//介绍
    val title: String,
)
