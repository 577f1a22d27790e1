/*
 * A mutable holder for one log line or event plus device details, all null until the caller sets
 * them. It is a plain class, so two requests are never equal unless they are the same instance.
 */
package com.garrovia.chat.common.net.entity

/**
 * A log line or tracking event sent to /app/log, with the device it came from.
 */
class HTlogRequest {
    var log: String? = null
    var eventId: Int? = null
    var code: String? = null
    var value: String? = null
    var deviceToken: String? = null
    var model: String? = null
    var device2: String? = null
    var device3: String? = null
    var channel: String? = null
    var osv: String? = null
    var sysV: String? = null
    var network: String? = null
    var tt_ua: String? = null
}
