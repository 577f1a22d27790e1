/*
 * Moshi adapter for the paying-state push: reads userId and status by option index, fills absent
 * keys from a default instance, and always writes both fields.
 */
package com.garrovia.chat.common.net.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ReportPayingSocketBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportPayingSocketBean>() {

    /**
     * Index 0 is userId and index 1 is status; selectName returns these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ReportPayingSocketBean").append(')')
    }

    /** An absent key keeps the constructor's default; a null value throws unexpectedNull. */
    override fun fromJson(reader: JsonReader): ReportPayingSocketBean {
        // Null here means the key was not seen; a repeated key simply overwrites the earlier
        // value.
        var userId: String? = null
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)

                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both the name and its
                    // value must be skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"status":1} yields userId "" from the defaults and status 1.
        val defaults = ReportPayingSocketBean()
        return ReportPayingSocketBean(
                userId = userId ?: defaults.userId,
                status = status ?: defaults.status
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportPayingSocketBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both fields are written every time, userId first, even when they hold default values.
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
