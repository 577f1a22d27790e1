package im

import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import converter.MessageConverter

/**
 * Chat-screen operations on single messages: conversion, deleting this side's copies, recalling.
 */
object MessageHelper {

    fun convert(message: V2TIMMessage?): ImMessageInfo? = MessageConverter.toMessageInfo(message)

    /** Deletes the messages from the logged-in user's history; done runs either way. */
    fun delete(messages: List<ImMessageInfo>, done: () -> Unit) {
        V2TIMManager.getMessageManager().deleteMessages(messages.mapNotNull { it.timMessage }, object : V2TIMCallback {
            override fun onSuccess() = done()
            override fun onError(code: Int, desc: String?) = done()
        })
    }

    fun recall(message: ImMessageInfo, onSuccess: () -> Unit, onError: () -> Unit) {
        V2TIMManager.getMessageManager().revokeMessage(message.timMessage, object : V2TIMCallback {
            override fun onSuccess() = onSuccess()
            override fun onError(code: Int, desc: String?) = onError()
        })
    }
}
