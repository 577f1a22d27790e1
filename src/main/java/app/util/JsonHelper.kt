/*
 * A facade over the shared Gson. Parsing and serialising forward to that Gson, and flattening to a
 * map forwards to JsonParser. The several accessors (instance, getInstance, JsonParser, parser)
 * return the same singletons, so Java and Kotlin callers can use either style.
 */
package app.util

import com.google.gson.Gson

/**
 * JSON entry point for IM payloads, socket messages and H5 bridge data; everything goes through
 * the shared Gson of [GsonHelper].
 */
object JsonHelper {

    /** Reached as JsonHelper.JsonParser by the repositories that flatten requests to maps. */
    @JvmField
    val JsonParser: app.util.JsonParser = app.util.JsonParser

    @JvmField
    val instance: JsonHelper = this

    @JvmField
    val gson: Gson = GsonHelper.get()

    fun getInstance(): JsonHelper = this

    fun getGson(): Gson = gson

    fun parser(): app.util.JsonParser = JsonParser

    /**
     * Gson returns null for null or empty input, even though the return type says T.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /**
     * Converts a value that arrived untyped (a JSON string or an already-parsed map/tree) into
     * [clazz]; null stays null.
     */
    fun <T> fromJsonObject(value: Any?, clazz: Class<T>): T? = when (value) {
        // A string is parsed as JSON text; any other value is first turned into a JSON tree and
        // then mapped onto clazz.
        null -> null
        is String -> gson.fromJson(value, clazz)
        else -> gson.fromJson(gson.toJsonTree(value), clazz)
    }

    fun toJson(value: Any?): String = gson.toJson(value)

    fun toMap(value: Any?): Map<String, Any> = JsonParser.toMap(value)
}
