/*
 * A mutable holder for intimacy data; targetId starts as "" and the other fields are null or 0
 * until they are set.
 */
package com.garrovia.chat.common.net.entity

/**
 * Intimacy update for the chat with targetId, taken from a hidden type-12 message.
 */
class ImDegreeInfo {
    var targetId: String = ""
    var degree: String? = null
    var degreeImInput: String? = null
    var degreeIcon: String? = null
    var degreeLevel: Int = 0
    var degreeTip: String? = null
}
