// Stand-in for Compressor (id.zelory.compressor): copies the image into the cache folder, then,
// when Android can decode it, scales it into the requested resolution and writes it in the
// requested format and quality, lowering the quality until the requested size is met (not the real SDK).
package id.zelory.compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.constraint.Compression
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Compressor {
    suspend fun compress(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        compressionPatch: Compression.() -> Unit = {}
    ): File = withContext(coroutineContext) {
        // With no patch nothing is resized here; Compressor's own default patch applies default(),
        // 612 by 816 JPEG at quality 80.
        val c = Compression().apply(compressionPatch)
        val format = c.format ?: when (imageFile.extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        val ext = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpg"
            else -> "webp"
        }
        val out = File(context.cacheDir, "compressor/${imageFile.nameWithoutExtension}.$ext")
        out.parentFile?.mkdirs()
        if (imageFile.canonicalPath != out.canonicalPath) imageFile.copyTo(out, overwrite = true)

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.path, bounds)
        var sample = 1
        if (c.width > 0 && c.height > 0) {
            while (bounds.outWidth / (sample * 2) >= c.width && bounds.outHeight / (sample * 2) >= c.height) sample *= 2
        }
        // EXIF orientation is not applied here, unlike Compressor, which rotates the decoded
        // bitmap to match it.
        var bitmap = BitmapFactory.decodeFile(imageFile.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return@withContext out
        if (c.width > 0 && c.height > 0 && (bitmap.width > c.width || bitmap.height > c.height)) {
            val scale = minOf(c.width.toFloat() / bitmap.width, c.height.toFloat() / bitmap.height)
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        }
        var quality = c.quality
        do {
            out.outputStream().use { bitmap.compress(format, quality, it) }
            quality -= 10
        } while (c.maxSize > 0 && out.length() > c.maxSize && quality >= 10)
        out
    }
}
