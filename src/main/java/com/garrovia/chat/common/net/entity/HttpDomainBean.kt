package com.garrovia.chat.common.net.entity

/**
 * The server domains from the domain list; they replace the current ones when API and socket are set.
 */
data class HttpDomainBean(
    val apiUrl: String = "",
    val socketUrl: String = "",
    val h5Url: String = "",
)
