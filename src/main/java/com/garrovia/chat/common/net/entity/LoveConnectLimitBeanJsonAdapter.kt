/*
 * Moshi adapter for the field-less limit bean: reading consumes a whole object and discards it,
 * and writing emits an empty object.
 */
package com.garrovia.chat.common.net.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance goes unused because no fields need nested adapters.
 */
class LoveConnectLimitBeanJsonAdapter(
    @Suppress("UNUSED_PARAMETER") moshi: Moshi
) : JsonAdapter<LoveConnectLimitBean>() {

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoveConnectLimitBean").append(')')
    }

    /** The bean has no fields: every name in the object is skipped. */
    override fun fromJson(reader: JsonReader): LoveConnectLimitBean {
        reader.beginObject()
        // Loops until the object ends, so a push with any keys or nested values still parses to
        // the same empty bean.
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return LoveConnectLimitBean()
    }

    /**
     * A null value throws; wrapping the adapter with nullSafe writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: LoveConnectLimitBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
