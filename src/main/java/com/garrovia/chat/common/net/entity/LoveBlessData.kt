package com.garrovia.chat.common.net.entity

/**
 * Answer to a blessing: the new state (1 blessed) and count for loveId.
 */
data class LoveBlessData(
    val loveId: Int = 0,
    val status: Int = 0,
    val loveHotNum: String? = null,
)
