/*
 * Wraps a pair flag, where only 1 makes isPair true, and an optional mutable user detail that
 * starts as null.
 */
package com.garrovia.chat.common.net.entity

data class CardLikeResponse(
    val pair: Int,
    var bean: UserDetailBean? = null,
){
    val isPair get() = pair == 1

}
