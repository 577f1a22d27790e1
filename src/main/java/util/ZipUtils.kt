/*
 * Writes every regular file under a folder into one zip archive, one entry per file.
 */
package util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    /**
     * Packs every file under [folderPath] into the zip at [zipPath], with paths relative to the
     * folder; an existing zip is replaced. A missing folder gives an empty zip.
     */
    fun zipFolder(folderPath: String, zipPath: String) {
        val folder = File(folderPath)
        // FileOutputStream truncates an existing file at zipPath, and use closes the archive even
        // when a file fails.
        ZipOutputStream(FileOutputStream(zipPath)).use { zip ->
            folder.walkTopDown().filter { it.isFile }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(folder).path))
                file.inputStream().use { it.copyTo(zip) }
                // Each entry is closed before the next one is started.
                zip.closeEntry()
            }
        }
    }
}
