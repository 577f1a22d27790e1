package app.util

object VideoHelper {

    /** Before a video's cover is made: drops the covers left from earlier uploads. */
    fun prepare() {
        ThumbnailUtil.dir.listFiles()?.forEach { it.delete() }
    }
}
