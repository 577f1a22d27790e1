/*
 * Call origin codes: the message view sends 1, the call list sends 2.
 */
package com.garrovia.chat.common.net.entity

/**
 * Where a call was started from, sent along with the call.
 */
enum class TTCallSourceType(val value: Int) {
    messageView(1),
    callListView(2),
}
