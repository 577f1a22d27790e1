/*
 * A mutable holder whose fields the caller sets one by one before it is sent. Every field starts
 * as null except type, which is 0. It is a plain class, so it compares by identity.
 */
package com.garrovia.chat.common.net.entity

/**
 * Device identifiers reported to /app/gather/device; type is the app stage that reports them.
 */
class DeviceRequest {
    var type: Int = 0
    var deviceToken: String? = null
    var oaid: String? = null
    var device2: String? = null
    var device3: String? = null
    var model: String? = null
    var fingerprint: String? = null
    var ua: String? = null
    var yidun_token: String? = null
    var androidId: String? = null
    var imei: String? = null
    var shumeiDevice: String? = null
}
