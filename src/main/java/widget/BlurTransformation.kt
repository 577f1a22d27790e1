/*
 * Blurs images for Glide cheaply. It scales the bitmap down by sampling, then runs a horizontal
 * and then a vertical box pass over one pixel array, and returns the small blurred bitmap taken
 * from the pool. equals, hashCode and the disk cache key all depend on radius and sampling, so
 * results of different settings are cached apart.
 */
package widget

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 高斯模糊背景（近似）：先缩小 [sampling] 倍，再做 [radius] 半径的盒式模糊。
 */
class BlurTransformation(private val radius: Int = 25, private val sampling: Int = 4) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // coerceAtLeast(1) keeps tiny images valid: a 3×3 source with sampling 4 still yields 1×1.
        val w = (toTransform.width / sampling).coerceAtLeast(1)
        val h = (toTransform.height / sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        // The radius shrinks with the image: 25 / 4 = 6, so each average spans up to 13 pixels of
        // the small image.
        val r = (radius / sampling).coerceAtLeast(1)
        blurPass(pixels, w, h, r, horizontal = true)
        blurPass(pixels, w, h, r, horizontal = false)
        // Sized w×h, not outWidth×outHeight: a 400×300 source comes back as 100×75.
        val out = pool.get(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        return out
    }

    /** One box-blur pass along rows or columns; each channel averages the 2r+1 neighbours. */
    private fun blurPass(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            // The line is copied first so that every average reads unblurred values, not ones this
            // pass has already written.
            for (i in 0 until len) line[i] = px[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                // Windows are clipped at the edges. At i = 0 with r = 6, only 7 pixels are
                // averaged, and n counts them.
                for (k in (i - r).coerceAtLeast(0)..(i + r).coerceAtMost(len - 1)) {
                    val c = line[k]
                    // ushr keeps alpha positive for colours whose top bit is set.
                    a += c ushr 24; rr += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                px[if (horizontal) l * w + i else i * w + l] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // radius and sampling are appended to the key, so changing either makes Glide store a
        // separate disk entry.
        messageDigest.update("widget.BlurTransformation$radius$sampling".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    /**
     * For example, 25 and 4 add 25040 to the name's hash, consistent with equals comparing the
     * same two fields.
     */
    override fun hashCode() = "widget.BlurTransformation".hashCode() + radius * 1000 + sampling * 10
}
