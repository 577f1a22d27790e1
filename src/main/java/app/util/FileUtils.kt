/*
 * Returns false when the directory is missing and cannot be made, including when a file already
 * sits at that path.
 */
package app.util

import java.io.File

object FileUtils {

    /** 建好目录（含上级目录），已存在时什么也不做 */
    fun createDirectory(path: String): Boolean = File(path).run { isDirectory || mkdirs() }
}
