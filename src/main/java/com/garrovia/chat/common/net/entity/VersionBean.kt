package com.garrovia.chat.common.net.entity

/**
 * The latest app version the server offers; isForce blocks the app until it is installed.
 */
data class VersionBean(
    val version: String? = null,
    val title: String? = null,
    val info: String? = null,
    val url: String? = null,
    val isForce: Boolean = false,
    val isUpdate: Boolean = false,
)
