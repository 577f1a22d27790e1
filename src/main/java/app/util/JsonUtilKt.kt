/*
 * Extension helpers that convert between JSON and objects through JsonUtil.moshi, using a
 * TypeToken to capture the type.
 */
package app.util

import com.google.gson.reflect.TypeToken

/**
 * A null receiver returns null without calling the adapter.
 */
inline fun <reified T> String?.fromJson(): T? {
    return this?.let { JsonUtil.moshi.adapter<T>(object: TypeToken<T>(){}.type).fromJson(this) }
}

fun Any?.toJson(): String {
    return JsonUtil.moshi.adapter<Any?>(object: TypeToken<Any?>(){}.type).toJson(this) ?: ""
}
