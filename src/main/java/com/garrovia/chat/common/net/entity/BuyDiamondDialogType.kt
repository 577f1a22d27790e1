/*
 * Ties each dialog type to a digit string, "0" for UNKNOWN through "4" for GIFT.
 */
package com.garrovia.chat.common.net.entity

enum class BuyDiamondDialogType(val type: String) {
    UNKNOWN("0"),
    CHAT("1"),
    AUDIO("2"),
    VIDEO("3"),
    GIFT("4");

}
