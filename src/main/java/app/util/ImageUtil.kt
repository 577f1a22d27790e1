/*
 * Reads an image's width and height without allocating memory for its pixels; if the file cannot
 * be decoded, outWidth and outHeight are -1.
 */
package app.util

import android.graphics.BitmapFactory

object ImageUtil {

    /** Reads only the image's size (outWidth / outHeight) from [path], without decoding its pixels. */
    fun decodeBounds(path: String): BitmapFactory.Options =
        BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)
        }
}
