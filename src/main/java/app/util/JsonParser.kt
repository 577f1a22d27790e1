/*
 * Wraps the shared Gson for parsing and serialising. It also flattens an object into a flat map
 * with string keys for query parameters, reading only the top-level fields of its Gson tree.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Gson-backed JSON parsing for config caches and request maps.
 */
object JsonParser {

    @JvmField
    val instance: JsonParser = this

    fun getInstance(): JsonParser = this

    fun getGson(): Gson = GsonHelper.get()

    fun <T> fromJson(json: String?, clazz: Class<T>): T = getGson().fromJson(json, clazz)

    fun <T> parse(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

    fun toJson(value: Any?): String = getGson().toJson(value)

    /**
     * Flattens an object's fields into a query map. Null fields are left out (Gson drops them);
     * numbers keep their written form, so 1 stays "1" rather than 1.0; nested values are sent as
     * JSON text.
     */
    fun toMap(value: Any?): Map<String, Any> {
        val tree = getGson().toJsonTree(value)
        // Anything that is not a JSON object, such as null, a list or a plain string, gives an
        // empty map.
        if (!tree.isJsonObject) return emptyMap()
        // LinkedHashMap keeps the fields in the order Gson wrote them.
        val map = LinkedHashMap<String, Any>()
        for ((key, element) in tree.asJsonObject.entrySet()) {
            toQueryValue(element)?.let { map[key] = it }
        }
        return map
    }

    /**
     * Example: a field tags = [1,2] becomes the string "[1,2]", a nested object becomes its JSON
     * text, and a JSON null returns null so the caller skips the key.
     */
    private fun toQueryValue(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonPrimitive -> element.asJsonPrimitive.let {
            when {
                it.isBoolean -> it.asBoolean
                it.isNumber -> it.asNumber
                else -> it.asString
            }
        }
        else -> element.toString()
    }
}
