/*
 * Holds string tag constants, inlined at compile time wherever used.
 */
package chat.logging

object LogTags {
    const val OSS = "OSS"

    const val Script = "Script"
}
