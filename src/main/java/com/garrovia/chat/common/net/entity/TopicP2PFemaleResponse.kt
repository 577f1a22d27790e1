/*
 * Server answer listing common-word topics; list is null when absent.
 */
package com.garrovia.chat.common.net.entity

data class TopicP2PFemaleResponse(
    val list: List<CommonWordBean>? = null,
)
