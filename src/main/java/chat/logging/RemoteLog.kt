/*
 * Sends events and logs to LogRepo without blocking the caller: each public call starts a new
 * coroutine on Dispatchers.IO and returns Unit at once.
 */
package chat.logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 远程推送日志工具
 */
object RemoteLog {

    private val repo = LogRepo()

    /**
     * The defaults send empty strings, not null, for code and value.
     */
    fun pushEvent(eventId: Int, code: String? = "", value: String? = "") {
        push(eventId, code, value)
    }

    /** Same as [pushEvent]; extra is sent as the event value. */
    fun launchPush(eventId: Int, code: String? = "", extra: String? = "") {
        push(eventId, code, extra)
    }

    private fun push(eventId: Int, code: String?, value: String?) {
        MainScope().launch(Dispatchers.IO) {
            repo.sendEvent(eventId, code, value)
        }
    }

    fun uploadLog(log: String) {
        MainScope().launch(Dispatchers.IO) {
            repo.uploadLog(log)
        }
    }
}
