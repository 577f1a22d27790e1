/*
 * Fast-match socket push carrying the matched user's display data.
 */
package com.garrovia.chat.common.net.entity

/**
 * A fast-match push from the socket: fastMatchType 1 video, 2 voice, 3 the match was cancelled;
 * the matched user and the match log id (sent back when the dialog closes unanswered).
 */
data class MatchSocketBean(
    val fastMatchType: Int = 0,
    val userId: String? = null,
    val nickname: String? = null,
    val faceUrl: String? = null,
    val fastMatchLogId: Int? = null,
) {
    /**
     * Only type 3 counts as a cancel; 1, 2 or any unknown type does not.
     */
    val isCancelMatch: Boolean get() = fastMatchType == 3
}
