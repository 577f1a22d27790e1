/*
 * Keeps one process-wide flag, off until setEnabled is called; validateContent accepts any string.
 */
package app.tracking

/**
 * 日志开关，默认为false
 */
object LogSwitch {
    private var enabled = false

    val isEnabled: Boolean get() = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun validateContent(content: String) {
        // 目前不做内容校验
    }
}
