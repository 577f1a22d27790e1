/*
 * Holds a message key with a mutable integer state.
 */
package com.garrovia.chat.common.net.entity

data class GiveMeFlowerBean(
        val msgKey: String,
        var state: Int
)
