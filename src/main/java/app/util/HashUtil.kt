/*
 * Each byte is written as two hex digits, so the 32-byte digest becomes 64 characters; the same
 * text always gives the same result.
 */
package app.util

import java.security.MessageDigest

object HashUtil {

    /** SHA-256 of the UTF-8 text, as 64 lower-case hex digits. */
    fun hash(source: String): String =
        MessageDigest.getInstance("SHA-256").digest(source.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
