/*
 * Moshi adapter that reads and writes ThirdBean as a JSON object keyed type, title and account.
 * fromJson collects each value into a nullable local while scanning the keys, then builds the bean
 * after the object ends. toJson writes the three keys in a fixed order.
 */
package com.garrovia.chat.common.net.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ThirdBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThirdBean>() {

    /**
     * selectName returns each key's index in this list, so type is 0, title 1 and account 2;
     * reordering the list would break the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "title",
            "account")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ThirdBean").append(')')
    }

    override fun fromJson(reader: JsonReader): ThirdBean {
        var type: Int? = null
        var title: String? = null
        var account: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1. An explicit JSON null for a known key throws at
            // once, rather than leaving its local unset.
            when (reader.selectName(options)) {
                0 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)

                2 -> account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account",
                        "account", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // extra fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, so missingProperty throws; for
        // example {"type":1,"title":"x"} fails on account.
        return ThirdBean(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                account = account ?: throw Util.missingProperty("account", "account", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ThirdBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.endObject()
    }
}
