package app.util

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type
import java.util.LinkedHashSet

/**
 * MMKV封装工具类。
 *
 * 本工具类封装了基于腾讯 MMKV 的 Key-Value 存储功能，支持三种存储方式：
 * 1. 不会被清理的存储区（ID 为 "noClearCache"）；
 * 2. 固定 ID：使用指定 ID 的存储区；
 * 3. 分片 ID：基于 Key 哈希分配到以 "MMKV_KEY_" 为前缀的多个存储区。
 *
 * 功能支持：
 * - 普通键值对的存取（String / Int / Long / Float / Boolean / Set<String>）；
 * - 对象的 JSON 序列化与反序列化；
 * - 多进程模式（使用 MMKV.MULTI_PROCESS_MODE）。
 */
object MmkvUtil {

    /**
     * Caches the imported-flag read so MMKV is consulted once; null means not yet read. Volatile
     * makes the cached value visible across threads.
     */
    @Volatile
    private var importedFlag: Boolean? = null

    /**
     * 写入一个不会被清理的对象。
     *
     * @param key 键
     * @param value 值（任意对象，将被序列化为 JSON）
     */
    fun putObjectNoClear(key: String, value: Any?) {
        // Null is serialized by Gson as the text "null", which is not empty, so a later read
        // returns null from parsing rather than from the empty check.
        val jsonText = GsonHelper.get().toJson(value)
        getNoClearMmkv(key).putString(key, jsonText)
    }

    /**
     * 读取一个不会被清理的对象。
     *
     * @param key 键
     * @param clazz 目标类类型
     * @return 反序列化后的对象或 null
     */
    fun <T> getObjectNoClear(key: String, clazz: Class<T>?): T? {
        val json = getStringNoClear(key, "")
        // A missing key yields the empty default, so absent and empty both return null.
        return if (TextUtils.isEmpty(json)) {
            null
        } else {
            // Malformed JSON or a type mismatch is swallowed and reported as null, the same as a
            // missing value.
            try {
                GsonHelper.get().fromJson(json, clazz)
            } catch (ignored: Exception) {
                null
            }
        }
    }

    /**
     * 写入对象至分片ID中的指定 Key 下。
     *
     * @param key 键
     * @param value 值（任意对象）
     */
    fun putObjectSharded(key: String, value: Any?) {
        val jsonText = GsonHelper.get().toJson(value)
        getShardedMmkv(key).putString(key, jsonText)
    }

    /**
     * 读取分片ID 中指定 Key 的对象。
     *
     * @param key 键
     * @param clazz 目标类类型
     * @return 反序列化后的对象或 null
     */
    fun <T> getObjectSharded(key: String, clazz: Class<T>?): T? {
        val json = getStringSharded(key, "")
        return if (TextUtils.isEmpty(json)) {
            null
        } else {
            try {
                GsonHelper.get().fromJson(json, clazz)
            } catch (ignored: Exception) {
                null
            }
        }
    }

    /**
     * 写入对象至指定 ID 中的指定 Key 下。
     *
     * @param id 存储区 ID
     * @param key 键
     * @param value 值（任意对象）
     */
    fun putObjectInId(id: String, key: String?, value: Any?) {
        val jsonText = GsonHelper.get().toJson(value)
        getMmkvById(id).putString(key, jsonText)
    }

    /**
     * 读取指定 ID 中指定 Key 的对象。
     *
     * @param id 存储区 ID
     * @param key 键
     * @param clazz 目标类类型
     * @return 反序列化后的对象或 null
     */
    fun <T> getObjectInId(id: String, key: String?, clazz: Class<T>?): T? {
        val json = getStringInId(id, key, "")
        return if (TextUtils.isEmpty(json)) {
            null
        } else {
            try {
                GsonHelper.get().fromJson(json, clazz)
            } catch (ignored: Exception) {
                null
            }
        }
    }

    /**
     * 通过反射类型（Type）读取指定 ID 中的对象。
     *
     * @param id 存储区 ID
     * @param key 键
     * @param type 目标类型（如 List<T>）
     * @return 反序列化后的对象或 null
     */
    fun <T : Any?> getObjectInIdByType(id: String, key: String?, type: Type?): T? {
        val jsonText = getStringInId(id, key, "")
        return if (TextUtils.isEmpty(jsonText)) {
            null
        } else {
            try {
                GsonHelper.get().fromJson<T>(jsonText, type)
            } catch (ignored: Exception) {
                null
            }
        }
    }

    /**
     * 从分片ID中获取指定 Key 的字符串集合。
     *
     * @param key 键
     * @param defValues 默认值
     * @return Set<String> 值集合
     */
    fun getStringSetSharded(key: String, defValues: Set<String>?): Set<String>? {
        // The shard is chosen from the key alone, so the same key always reads the shard it was
        // written to.
        val m = getShardedMmkv(key)
        // Asks MMKV to rebuild the set as a LinkedHashSet.
        return m.decodeStringSet(key, defValues, LinkedHashSet::class.java)
    }

    /**
     * 获取不会被清理的 MMKV 实例，ID 为 "noClearCache"
     *
     * @return MMKV 实例
     */
    private fun getNoClearMmkv(key: String): MMKV {
        return MMKV.mmkvWithID("noClearCache", MMKV.MULTI_PROCESS_MODE)
    }

    private fun getMmkvById(id: String?): MMKV {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * 获取分片 MMKV 实例，ID 为 SHARD_PREFIX + key.hashCode() % SHARD_COUNT
     *
     * @param key 存储操作键
     * @return MMKV 实例
     */
    private fun getShardedMmkv(key: String): MMKV {
        return MMKV.mmkvWithID(
            buildMmkvName(
                key.hashCode() % SHARD_COUNT,
                SHARD_PREFIX
            ), MMKV.MULTI_PROCESS_MODE
        )
    }

    /**
     * 构造 MMKV 文件名
     *
     * @param index 分片编号
     * @param mmkvFilePrefix 分片 ID 前缀
     * @return 构建完整分片文件名
     */
    private fun buildMmkvName(index: Int, mmkvFilePrefix: String): String {
        return mmkvFilePrefix + index
    }

    /**
     * Reified wrapper, so callers write getAnyObjectNoClear<Foo>(key) without passing a Class.
     */
    inline fun <reified T : Any> getAnyObjectNoClear(key: String): T? {
        return getObjectNoClear(key, T::class.java)
    }

    inline fun <reified T : Any> getAnyObjectSharded(key: String): T? {
        return getObjectSharded(key, T::class.java)
    }

    /**
     * 从不会被清理的存储区获取指定 Key 的字符串值
     *
     * @param key 键
     * @param defaultValue 默认值
     * @return 读取到的字符串值
     */
    private fun getStringNoClear(key: String, defaultValue: String?): String? =
        getNoClearMmkv(key).getString(key, defaultValue)

    fun getStringInId(id: String, key: String?, defaultValue: String?): String? {
        return getMmkvById(id).getString(key, defaultValue)
    }

    fun getStringSharded(key: String, defaultValue: String?): String? {
        return getShardedMmkv(key).getString(key, defaultValue)
    }

    /**
     * 写入 Set<String> 至分片ID 中
     *
     * @param key 键
     * @param values Set 值集合
     */
    fun putStringSetSharded(key: String, values: Set<String>?) {
        getShardedMmkv(key).putStringSet(key, values)
    }

    /**
     * 写入 Set<String> 至指定 ID 下
     *
     * @param id 存储区 ID
     * @param key 键
     * @param values Set 值集合
     */
    fun putStringSetInId(id: String, key: String?, values: Set<String>?) {
        getMmkvById(id).putStringSet(key, values)
    }

    /**
     * 从指定 ID 下获取 Set<String> 值
     *
     * @param id 存储区 ID
     * @param key 键
     * @param defValues 默认集合
     * @return Set<String> 值集合
     */
    fun getStringSetInId(id: String, key: String?, defValues: Set<String>?): Set<String>? {
        return getMmkvById(id).getStringSet(key, defValues)
    }

    fun putStringSharded(key: String, value: String?) {
        getShardedMmkv(key).putString(key, value)
    }

    fun putStringInId(id: String, key: String?, value: String?) {
        getMmkvById(id).putString(key, value)
    }

    /**
     * 写入 Int 类型值至分片ID 中
     *
     * @param key 键
     * @param value 值
     */
    fun putIntSharded(key: String, value: Int) {
        getShardedMmkv(key).putInt(key, value)
    }

    fun putIntInId(id: String, key: String?, value: Int) {
        getMmkvById(id).putInt(key, value)
    }

    /**
     * 从分片ID 中获取 Int 类型值
     *
     * @param key 键
     * @param defValue 默认值
     * @return Int 值
     */
    fun getIntSharded(key: String, defValue: Int): Int =
        getShardedMmkv(key).getInt(key, defValue)

    /**
     * 从指定 ID 下获取 Int 类型值
     *
     * @param id 存储区 ID
     * @param key 键
     * @param defValue 默认值
     * @return Int 值
     */
    fun getIntInId(id: String, key: String?, defValue: Int): Int =
        getMmkvById(id).getInt(key, defValue)

    /**
     * 写入 Long 类型值至分片ID 中
     *
     * @param key 键
     * @param value 值
     */
    fun putLongSharded(key: String, value: Long) {
        getShardedMmkv(key).putLong(key, value)
    }

    fun putLongInId(id: String, key: String?, value: Long) {
        getMmkvById(id).putLong(key, value)
    }

    /**
     * 从分片ID 中获取 Long 类型值
     *
     * @param key 键
     * @param defValue 默认值
     * @return Long 值
     */
    fun getLongSharded(key: String, defValue: Long): Long =
        getShardedMmkv(key).getLong(key, defValue)

    /**
     * 从指定 ID 下获取 Long 类型值
     *
     * @param id 存储区 ID
     * @param key 键
     * @param defValue 默认值
     * @return Long 值
     */
    fun getLongInId(id: String, key: String?, defValue: Long): Long =
        getMmkvById(id).getLong(key, defValue)

    /** 分片ID 存取的简写：getInt / putInt / getLong / putLong */
    fun getInt(key: String, defValue: Int): Int = getIntSharded(key, defValue)

    fun getBoolean(key: String, defValue: Boolean): Boolean = getBooleanSharded(key, defValue)

    fun putBoolean(key: String, value: Boolean) = putBooleanSharded(key, value)

    fun putInt(key: String, value: Int) = putIntSharded(key, value)

    fun getLong(key: String, defValue: Long): Long = getLongSharded(key, defValue)

    fun putLong(key: String, value: Long) = putLongSharded(key, value)

    /**
     * 写入 Float 类型值至分片ID 中
     *
     * @param key 键
     * @param value 值
     */
    fun putFloatSharded(key: String, value: Float) {
        getShardedMmkv(key).putFloat(key, value)
    }

    fun putFloatInId(id: String, key: String?, value: Float) {
        getMmkvById(id).putFloat(key, value)
    }

    /**
     * 从分片ID 中获取 Float 类型值
     *
     * @param key 键
     * @param defValue 默认值
     * @return Float 值
     */
    fun getFloatSharded(key: String, defValue: Float): Float =
        getShardedMmkv(key).getFloat(key, defValue)

    /**
     * 从指定 ID 下获取 Float 类型值
     *
     * @param id 存储区 ID
     * @param key 键
     * @param defValue 默认值
     * @return Float 值
     */
    fun getFloatInId(id: String, key: String?, defValue: Float): Float =
        getMmkvById(id).getFloat(key, defValue)

    /**
     * 写入 Boolean 类型值至分片ID 中
     *
     * @param key 键
     * @param value 值
     */
    fun putBooleanSharded(key: String, value: Boolean) {
        getShardedMmkv(key).putBoolean(key, value)
    }

    fun putBooleanInId(id: String, key: String?, value: Boolean) {
        getMmkvById(id).putBoolean(key, value)
    }

    /**
     * 从分片ID 中获取 Boolean 类型值
     *
     * @param key 键
     * @param defValue 默认值
     * @return Boolean 值
     */
    fun getBooleanSharded(key: String, defValue: Boolean): Boolean =
        getShardedMmkv(key).getBoolean(key, defValue)

    /**
     * 从指定 ID 下获取 Boolean 类型值
     *
     * @param id 存储区 ID
     * @param key 键
     * @param defValue 默认值
     * @return Boolean 值
     */
    fun getBooleanInId(id: String, key: String?, defValue: Boolean): Boolean =
        getMmkvById(id).getBoolean(key, defValue)

    /**
     * 移除分片ID 中的指定 Key 值
     *
     * @param key 键
     */
    fun removeSharded(key: String) {
        getShardedMmkv(key).remove(key)
    }

    fun removeInId(id: String, key: String?) {
        getMmkvById(id).remove(key)
    }

    /**
     * 清空编号 -(SHARD_COUNT - 1) 到 SHARD_COUNT - 1 的分片存储区内容
     */
    fun clearAll() {
        // Indices -199..199 are cleared, since keys whose hash is negative live in MMKV_KEY_-1 to
        // MMKV_KEY_-199.
        for (i in -(SHARD_COUNT - 1) until SHARD_COUNT) {
            // Opens each shard without MULTI_PROCESS_MODE, unlike the accessors, which open it in
            // multi-process mode.
            MMKV.mmkvWithID(buildMmkvName(i, SHARD_PREFIX)).clear()
        }
    }

    /**
     * 清空指定 ID 的存储内容
     *
     * @param id 存储区 ID
     */
    fun clearById(id: String?) {
        // Opened in single-process mode, unlike getMmkvById.
        MMKV.mmkvWithID(id).clear()
    }

    /**
     * 判断分片ID 中是否包含指定 Key
     *
     * @param key 键
     * @return true 表示存在，false 表示不存在
     */
    fun containsKeySharded(key: String): Boolean {
        return getShardedMmkv(key).contains(key)
    }

    /**
     * 判断指定 ID 中是否存在指定 Key
     *
     * @param id 存储区 ID
     * @param key 键
     * @return 是否包含该键
     */
    fun containsKeyInId(id: String, key: String?): Boolean {
        return getMmkvById(id).contains(key)
    }

    /**
     * 始终返回空 Map
     */
    val allEntries: Map<String, Any>
        get() = emptyMap()
    /**
     * Reads from the MMKV_PRIVATE store, separate from both the shards and the no-clear store.
     * After the first read the result is cached and later writes to that key are not seen.
     */
    val hasImportedSharedPreference: Boolean
        get() {
            if (importedFlag != null) {
                return importedFlag!!
            }
            // Two threads may both read before caching; both get the same stored value, so the
            // race is harmless.
            val flag =
                MMKV.mmkvWithID(PRIVATE_ID).getBoolean("hasImportSharePreference", false)
            importedFlag = flag
            return flag
        }

    private const val TAG = "MMKVUtil"
    /**
     * Changing this count remaps every sharded key, and clearAll iterates every index it yields.
     */
    private const val SHARD_COUNT = 200 // 分片 MMKV 数量
    private const val SHARD_PREFIX = "MMKV_KEY_" // 分片前缀
    private const val PRIVATE_ID = "MMKV_PRIVATE" // 记录是否已导入 SharedPreferences 的存储区 ID
}
