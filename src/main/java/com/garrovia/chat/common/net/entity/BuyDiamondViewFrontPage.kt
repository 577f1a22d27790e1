/*
 * Ties each constant to a digit string held in frontPage, "0" for UNKNOWN_GO through "6" for
 * SMALL_NOTE_GO.
 */
package com.garrovia.chat.common.net.entity

enum class BuyDiamondViewFrontPage(val frontPage: String) {
    UNKNOWN_GO("0"),
    MINE_ICON_GO("1"),
    HOME_PAGE_GO("2"),
    USER_DETAIL_GO("3"),
    DYNAMIC_GO("4"),
    WALLET_GO("5"),
    SMALL_NOTE_GO("6");
}
