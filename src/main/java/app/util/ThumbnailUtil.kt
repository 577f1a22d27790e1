package app.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.garrovia.chat.common.base.BaseApplication
import java.io.File

object ThumbnailUtil {

    /** Where the cover images are written, in the app's cache. */
    val dir: File get() = File(BaseApplication.getInstance().cacheDir, "video_thumbs")

    /**
     * Saves the first frame of the video at [videoPath] as a JPEG and gives its path; null when
     * the video can't be read.
     */
    fun getThumbnail(videoPath: String): String? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val frame = retriever.getFrameAtTime(0) ?: return null
            dir.mkdirs()
            val file = File(dir, "thumb_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            null
        } finally {
            runCatching { retriever.release() }
        }
    }
}
