package com.garrovia.chat.common.net.entity

/**
 * An idol line ("爱豆台词") of the love feed. bless 1 means this user already sent a blessing;
 * loveHotNum is the shown blessing count.
 */
data class FeedLove(
    val loveId: Int = 0,
    var bless: Int = 0,
    var loveHotNum: String? = null,
) {
    /**
     * Reads bless each time it is accessed, so it follows later changes to bless.
     */
    val isBless: Int get() = bless
}
