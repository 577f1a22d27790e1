package app.util

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Moshi helpers sharing a single Moshi built with no custom adapters, so only the types it can
 * handle without registration are supported.
 */
object JsonUtil {

    /**
     * 获取全局单例的 Moshi 实例。
     */
    val moshi: Moshi
        get() = MOSHI

    /**
     * 将 JSON 字符串转换为指定泛型类型的对象。
     * 使用反射 Type 方式自动获取泛型类型信息。
     *
     * @param T 目标类型的泛型
     * @param json 要转换的 JSON 字符串
     * @return 泛型类型的对象，如果 json 为 null，则返回 null
     */
    inline fun <reified T : Any?> fromJson2(json: String?): T? {
        // A Gson TypeToken is used only to capture the full generic Type, such as List<Foo>, which
        // is then handed to Moshi.
        return if (json != null) moshi.adapter<T>(
            object : TypeToken<T>() {}
                .type
        ).fromJson(json) else null
    }

    /**
     * 将指定对象转换为 JSON 字符串。
     *
     * @param t 要转换的对象
     * @return 转换后的 JSON 字符串
     */
    inline fun <reified T : Any?> toJson(t: T): String {
        val adapter = moshi.adapter<T>(
            object : TypeToken<T>() {}
                .type
        )
        val text = adapter.toJson(t)
        // Falls back to an empty string, so callers never receive null.
        return if (text != null) text else ""
    }

    /**
     * 获取指定类型的 Moshi 类型适配器，并解析 JSON。
     *
     * @param T 目标类型的泛型
     * @param json JSON 字符串
     * @param type 目标类型
     * @return 转换后的对象，如果 json 为 null，则返回 null
     */
    fun <T : Any?> fromJsonWithType(json: String?, type: Type): T? {
        // Only a null input yields null; malformed JSON throws from Moshi rather than being
        // caught.
        return if (json != null) typeAdapterFor<T>(type).fromJson(json) else null
    }

    /**
     * 获取指定泛型的 Moshi 类型适配器（使用反射 Type 方式）。
     *
     * @param T 目标类型的泛型
     * @return 对应的类型适配器
     */
    inline fun <reified T : Any?> typeAdapter(): JsonAdapter<T> {
        return moshi.adapter(
            object : TypeToken<T>() {}
                .type
        )
    }

    /**
     * 获取指定类型的 Moshi 类型适配器。
     *
     * @param T 目标类型的泛型
     * @param clazz 目标类型
     * @return 对应的类型适配器
     */
    private fun <T : Any?> typeAdapterFor(clazz: Type): JsonAdapter<T> {
        return MOSHI.adapter<T>(clazz)
    }

    /**
     * Built once when the object initializes; adapters are created per call from this shared
     * instance.
     */
    private val MOSHI = Moshi.Builder().build()
}
