// Stand-in for Compressor's constraints (id.zelory.compressor.constraint): the DSL records the
// resolution, quality, format and size limits that Compressor.compress applies (not the real SDK).
package id.zelory.compressor.constraint

import android.graphics.Bitmap

class Compression {
    var width = 0
    var height = 0
    var quality = 80
    var format: Bitmap.CompressFormat? = null
    var maxSize = 0L
}

fun Compression.resolution(width: Int, height: Int) {
    this.width = width
    this.height = height
}

fun Compression.quality(quality: Int) {
    this.quality = quality
}

fun Compression.format(format: Bitmap.CompressFormat) {
    this.format = format
}

/**
 * No stepSize or maxIteration here; Compressor's size() also takes both.
 */
fun Compression.size(maxFileSize: Long) {
    maxSize = maxFileSize
}
