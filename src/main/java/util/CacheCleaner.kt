/*
 * Measures, formats and clears the app's internal and external cache directories, including
 * Glide's disk cache.
 */
package util

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 应用缓存：内部与外部缓存目录（含图片缓存）的大小和清除。
 */
object CacheCleaner {

    /**
     * externalCacheDir is null when external storage is unavailable, and listOfNotNull drops it.
     */
    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /** 缓存总字节数 */
    fun cacheBytes(context: Context): Long =
        cacheDirs(context).sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } }

    /** 缓存大小的显示文字，如 "0B"、"12.5KB"、"3.2MB" */
    fun formatSize(bytes: Long): String = when {
        bytes < 1024 -> "${bytes}B"
        // Examples: 1536 bytes gives "1.5KB", and 3,355,443 bytes gives "3.2MB".
        bytes < 1024 * 1024 -> String.format("%.1fKB", bytes / 1024f)
        else -> String.format("%.1fMB", bytes / 1024f / 1024f)
    }

    /** 删除缓存目录里的文件（目录本身保留）；在 IO 线程调用 */
    fun clearCache(context: Context, scope: CoroutineScope) {
        // Glide's clearDiskCache throws on the main thread; runCatching keeps that from stopping
        // the deletion below.
        runCatching { Glide.get(context).clearDiskCache() }
        // Deletes each child and keeps the directories; a directory listFiles cannot read gives
        // null and is skipped.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
