/*
 * A ConcurrentHashMap keyed by user id holds each user's latest paying report; put replaces any
 * earlier report, and remove does nothing for an unknown id.
 */
package app.util

import com.garrovia.chat.common.net.entity.ReportPayingSocketBean
import java.util.concurrent.ConcurrentHashMap

/**
 * The users that are paying right now (socket code 1015), by user id.
 */
class PayingStatusStore {
    private val paying = ConcurrentHashMap<String, ReportPayingSocketBean>()

    fun put(userId: String, bean: ReportPayingSocketBean) {
        paying[userId] = bean
    }

    fun remove(userId: String) {
        paying.remove(userId)
    }
}
