/*
 * Mutable holder of the sender, the display text and the tap router for an offline push.
 */
package com.garrovia.chat.common.net.entity

/**
 * What the receiver's offline push shows for a chat message, and the router a tap opens.
 */
class OfflineMessageBean {
    var sender: String? = null
    var nickname: String? = null
    var faceUrl: String? = null
    var content: String? = null
    var router: String? = null
}
