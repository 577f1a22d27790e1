/*
 * Turns IM messages into flat records for a report, and writes a list of them as JSON to a cache
 * file, returning its path.
 */
package com.garrovia.chat.common.util

import app.util.JsonHelper
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.CustomBean
import com.google.gson.GsonBuilder
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.File

/**
 * 举报附带的聊天记录：IM 消息转成 ReportMsg，整理好的列表写成 JSON 文件交给 OSS 上传。
 */
object IMHistoryUtil {

    /** 一条聊天记录：time 为秒，seq 为同一秒内的先后 */
    data class ReportMsg(
        val msgId: String,
        val sender: String?,
        val isSelf: Boolean,
        val time: Long,
        val seq: Long,
        val elemType: Int,
        val text: String?,
        val image: String?,
        val custom: CustomBean?
    )

    fun toReportMsg(msg: V2TIMMessage): ReportMsg {
        /**
         * Custom payload bytes are decoded as UTF-8 JSON; any parse failure yields null instead of
         * throwing.
         */
        val custom = msg.customElem?.data?.let {
            runCatching { JsonHelper.fromJson(String(it, Charsets.UTF_8), CustomBean::class.java) }.getOrNull()
        }
        /**
         * A missing msgID becomes ""; text falls back to the custom element's description when
         * there is no text element.
         */
        return ReportMsg(
            msg.msgID ?: "", msg.sender, msg.isSelf, msg.timestamp, msg.seq, msg.elemType,
            msg.textElem?.text ?: msg.customElem?.description, msg.imageElem?.path, custom
        )
    }

    /** 写进缓存目录下的 JSON 文件，返回文件路径；pretty 为真时带缩进 */
    fun serialize(list: List<ReportMsg>, pretty: Boolean): String {
        val gson = if (pretty) GsonBuilder().setPrettyPrinting().create() else JsonHelper.getGson()
        // Files are named by the current millis, so two calls in the same millisecond write to the
        // same file.
        val file = File(BaseApplication.instance.cacheDir, "im_history_${System.currentTimeMillis()}.json")
        file.writeText(gson.toJson(list))
        return file.absolutePath
    }
}
