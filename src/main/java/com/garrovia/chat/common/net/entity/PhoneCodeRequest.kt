/*
 * Builds a request map in init; a null phone or yidun_token leaves its key absent.
 */
package com.garrovia.chat.common.net.entity

class PhoneCodeRequest(val type: Int, val phone: String? = null, yidun_token: String? = null) :
    HashMap<String, Any>() {
    init {
        put("type", type)
        phone?.let { put("phone", it) }
        yidun_token?.let { put("yidun_token", it) }
    }
}
