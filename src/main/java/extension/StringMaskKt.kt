/*
 * Masks phone numbers and names with asterisks, keeping only the ends.
 */
package extension

/**
 * 手机号脱敏处理
 */
fun String.maskPhoneNumber(): String {
    if (this.length != 11) {
        return "***********"
    }
    // Keeps the first 3 and the last 4 characters, so 12345678901 becomes 123****8901.
    return "${this.substring(0, 3)}${"*".repeat(this.length - 7)}${
        this.substring(this.length - 4)
    }"
}

/**
 * 姓名脱敏处理
 */
fun String.maskName(): String {
    // For example, abcd becomes a**d and ab becomes a*, while empty or one-character input always
    // gives **.
    return when {
        this.length > 2 -> "${this.substring(0, 1)}${"*".repeat(this.length - 2)}${
            this.substring(this.length - 1)
        }"

        this.length == 2 -> "${this.substring(0, 1)}*"
        else -> "**"
    }
}
