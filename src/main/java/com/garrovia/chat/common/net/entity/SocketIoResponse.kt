package com.garrovia.chat.common.net.entity

/**
 * A socket.io push: code says what it is, data carries it.
 */
data class SocketIoResponse(
    val code: Int = 0,
    var data: SocketDataBean? = null,
)
