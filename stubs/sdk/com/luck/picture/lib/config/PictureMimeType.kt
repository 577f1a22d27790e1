// Stand-in for PictureSelector's PictureMimeType (not the real SDK).
package com.luck.picture.lib.config

object PictureMimeType {
    private val videoExtensions = setOf("mp4", "3gp", "avi", "mov", "mkv", "webm", "flv", "wmv", "m4v", "mpeg", "mpg", "ts")

    @JvmStatic fun ofAll() = 0
    @JvmStatic fun ofImage() = 1
    @JvmStatic fun ofVideo() = 2
    @JvmStatic fun ofAudio() = 3

    /** True when the path or URL ends (before any query) with a video file extension. */
    @JvmStatic
    fun isUrlHasVideo(url: String?): Boolean {
        val path = url?.substringBefore('?') ?: return false
        return path.substringAfterLast('.', "").lowercase() in videoExtensions
    }
}
