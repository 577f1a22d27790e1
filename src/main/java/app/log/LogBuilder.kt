/*
 * Collects multi-line "key = value" text with keys padded to a fixed width, then prints it under a
 * tag and empties the buffer so one builder can be reused for the next log.
 */
package app.log

class LogBuilder(keyLength: Int) {

    private val builder = StringBuilder()

    private val padding = "                                                                                                    " // 100个空格
    private var keyWidth = keyLength

    fun append(key: String = "", value: String) = apply {
        if (key.isNotEmpty()) {
            if (key.length < keyWidth) {
                // With keyWidth 50 and key "fps", 47 padding spaces follow the key, so the "="
                // signs of shorter keys line up in one column.
                builder.append("${key}${padding.subSequence(0, keyWidth - key.length)} = $value \n")
            } else {
                builder.append("$key = $value \n")
            }
        } else {
            builder.append("$value \n")
        }
    }

    fun log(tag: String) {
        Logger.print(tag, builder.toString())
        builder.clear()
    }

    companion object Factory {
        fun create(keyLength: Int = 50): LogBuilder {
            return LogBuilder(keyLength)
        }
    }
}
