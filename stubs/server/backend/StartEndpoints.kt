/*
 * Stand-in for the app's own backend (not the real server): the endpoints of the app's start —
 * server check, app and user config, device report, the current user and the IM signature.
 */
package backend

import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

object StartEndpoints {

    /** Device reports received (POST /app/gather/device), newest last. */
    val devices = CopyOnWriteArrayList<Map<String, Any?>>()

    /** Events and logs received (POST /app/log). */
    val logs = CopyOnWriteArrayList<Map<String, Any?>>()

    /** The IM signature for a user: derived from the uid and this server's secret. */
    fun userSig(uid: String): String =
        MessageDigest.getInstance("SHA-256").digest("im-secret:$uid".toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun register(server: BackendStandIn) = with(server) {
        on("GET", "/server/check") {
            if (!serverUp) throw Refusal(503, "服务维护中")
            mapOf("status" to "ok")
        }
        on("GET", "/app/config") {
            mapOf(
                "amode" to 2, "imLimitCount" to 10, "huaweiPushSwitch" to 1,
                "zegoTimeoutDuration" to 30, "femaleFastMatchShow" to 1, "honor" to mapOf("login" to 0, "pay" to 0)
            ) + appConfig
        }
        on("GET", "/user/generalSettingOption") {
            mapOf(
                "heightOption" to (150..190 step 5).map { "${it}cm" },
                "weightOption" to (40..90 step 5).map { "${it}kg" },
                "datingPurposeOption" to listOf("交友", "聊天", "恋爱"),
                "reportReasonOption" to listOf("色情低俗", "广告骚扰", "诈骗", "其他")
            )
        }
        on("POST", "/app/gather/device") { call ->
            devices += call.body.keySet().associateWith { call.param(it) }
            mapOf("deviceToken" to call.param("deviceToken"))
        }
        on("POST", "/app/log") { call ->
            logs += call.body.keySet().associateWith { call.param(it) }
            null
        }
        on("GET", "/user/baseinfo") { call -> call.user.baseInfo() + MineEndpoints.account(this, call.user) }
        on("GET", "/tecent/usersig") { call -> mapOf("sign" to userSig(call.user.uid)) }
    }

    /** The user as UserBaseInfoResponse reads it. */
    fun User.baseInfo(): Map<String, Any?> = mapOf(
        "uid" to uid, "ttno" to uid, "nickname" to nickname, "avatar" to avatar,
        "sex" to sex, "phone" to phone, "state" to 0
    )
}
