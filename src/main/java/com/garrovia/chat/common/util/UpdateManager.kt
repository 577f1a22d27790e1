/*
 * Downloads a new APK over the shared HTTP client into the app's cache and hands it to the system
 * installer. download runs in the activity's lifecycle scope, streams the body on the IO
 * dispatcher and switches to the main thread after each chunk to report progress. Any failure
 * while downloading ends in a toast instead of an exception, and so does a failure to start the
 * installer.
 */
package com.garrovia.chat.common.util

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import http.HttpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * 下载新版本安装包到缓存目录，进度（0~100）回到主线程；下完交给系统安装器。
 */
class UpdateManager(private val activity: ComponentActivity) {

    fun download(version: String?, url: String?, onProgress: (Float) -> Unit) {
        if (url.isNullOrEmpty()) return AppToast.show("下载地址无效")
        activity.lifecycleScope.launch {
            // The external cache is used when present, otherwise the internal one. A null version
            // gives the name app-.apk, and the same version always overwrites one file.
            val apk = File(activity.externalCacheDir ?: activity.cacheDir, "app-${version.orEmpty()}.apk")
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    HttpManager.instance.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body
                        if (!response.isSuccessful || body == null) return@use false
                        // contentLength() is -1 when the size is unknown; the floor of 1 keeps the
                        // divisor positive.
                        val total = body.contentLength().coerceAtLeast(1)
                        var done = 0L
                        body.byteStream().use { input ->
                            apk.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    // Example: after 8192 of 2,000,000 bytes this is about 0.41.
                                    val progress = done * 100f / total
                                    // Each chunk waits until the main thread has run onProgress,
                                    // so the callback may touch views.
                                    withContext(Dispatchers.Main) { onProgress(progress) }
                                }
                            }
                        }
                        true
                    }
                }.getOrDefault(false)
            }
            if (!ok) return@launch AppToast.show("下载失败，请稍后重试")
            runCatching {
                activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    // If no FileProvider with this authority is declared, getUriForFile throws,
                    // and the onFailure below shows the toast.
                    setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", apk), "application/vnd.android.package-archive")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                })
            }.onFailure { AppToast.show("安装失败，请到应用商店更新") }
        }
    }
}
