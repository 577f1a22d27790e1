/*
 * Online-state entry with a timestamp in seconds, a remark and a decoration.
 */
package com.garrovia.chat.common.net.entity

/**
 * Online state of a chat partner; online 1 is online. timestamp (seconds) is when it was last set,
 * so an older message cannot overwrite a newer state.
 */
data class UserOnlineBean(
    val userId: String = "",
    var online: Int = 0,
    var timestamp: Long = 0,
    var remark: String? = null,
    var decoration: DecorationBean? = null,
) {
    /**
     * Getter renamed onlineState so isOnline() below can keep the JVM name.
     */
    @get:JvmName("onlineState")
    val isOnline: Int get() = online

    fun isOnline(): Int = online
}
