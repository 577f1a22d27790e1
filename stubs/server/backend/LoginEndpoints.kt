/*
 * Stand-in for the app's own backend (not the real server): the endpoints of login and account creation.
 * SMS codes are random per phone and kept here; the SMS gateway is outside, so each code is written to
 * the log for a person to type. A phone that logs in for the first time makes a new user, who stays
 * "new" until the profile is sent. WeChat and carrier one-key grants can't be checked here: refused.
 */
package backend

import backend.StartEndpoints.baseInfo
import java.util.Base64
import java.util.Collections
import java.util.WeakHashMap
import kotlin.random.Random

object LoginEndpoints {

    /** What one server instance keeps for login. */
    class State {
        /** The last code sent to each phone. */
        val codes = HashMap<String, String>()
        /** Users whose profile is filled in; the others log in as new. */
        val completed = HashSet<String>()
        /** Punishments by phone: the reason shown to the user, who gets no token. */
        val punished = HashMap<String, String>()
        val birthdays = HashMap<String, String>()
        val inviteCodes = HashMap<String, String>()
        /** The newest app version offered at /app/version, and whether it must be installed. */
        var latestVersion = "3.4.17"
        var forceUpdate = false
    }

    private val states = Collections.synchronizedMap(WeakHashMap<BackendStandIn, State>())

    fun state(server: BackendStandIn): State = synchronized(states) { states.getOrPut(server) { State() } }

    private val adjectives = listOf("安静的", "快乐的", "温柔的", "勇敢的", "爱笑的", "自在的", "慢热的", "晴朗的")
    private val nouns = listOf("小鹿", "海风", "月亮", "橘子", "云朵", "星河", "白鲸", "山茶")

    fun register(server: BackendStandIn) = with(server) {
        val state = state(this)

        fun sendCode(phone: String?): Map<String, Any?> {
            if (phone == null || !phone.matches(Regex("1\\d{10}"))) throw Refusal(10014, "请输入正确的手机号")
            val code = "%06d".format(Random.nextInt(1_000_000))
            synchronized(state) { state.codes[phone] = code }
            println("[backend] SMS code for $phone: $code")
            return mapOf("countDown" to 60, "isPunished" to 0)
        }

        fun checkCode(phone: String, code: String?) {
            if (code.isNullOrEmpty()) throw Refusal(10014, "请输入验证码")
            if (synchronized(state) { state.codes[phone] } != code) throw Refusal(10013, "验证码错误")
            synchronized(state) { state.codes.remove(phone) }
        }

        on("GET", "/sms/sendfornologin") { call -> sendCode(call.param("phone")) }
        on("GET", "/sms/send") { call -> call.user; sendCode(call.param("phone")) }

        on("POST", "/customer/phonelogin") { call ->
            val phone = call.param("phone").orEmpty()
            checkCode(phone, call.param("code"))
            val found = users.values.firstOrNull { it.phone == phone }
            val user = found ?: server.register(phone, nickname = "").first
            val punishment = synchronized(state) { state.punished[phone] }
            val isNew = synchronized(state) { user.uid !in state.completed }
            mapOf(
                "uid" to user.uid, "token" to if (punishment == null) issueToken(user.uid) else null,
                "nickname" to user.nickname, "avatar" to user.avatar, "loginType" to 2,
                "isnew" to if (isNew) 1 else 0, "isPunished" to if (punishment == null) 0 else 1,
                "punishData" to punishment?.let { mapOf("title" to "账号已被处罚", "content" to it) },
                "baseInfo" to if (isNew) null else user.baseInfo()
            )
        }

        on("POST", "/customer/thirdLogin") { throw Refusal(10013, "微信授权无效，请重新登录") }
        on("POST", "/customer/onekeyLogin") { throw Refusal(10013, "本机号码校验失败，请换其他方式登录") }

        on("GET", "/user/getRandomNickname") {
            mapOf("nickname" to adjectives.random() + nouns.random(), "avatar" to "", "fullPathAvatar" to "")
        }

        on("POST", "/user/editForNewUser") { call ->
            val user = call.user
            val nickname = call.param("nickname").orEmpty().trim()
            if (nickname.isEmpty()) throw Refusal(10014, "请填写昵称")
            val sex = call.int("sex")
            if (sex != 1 && sex != 2) throw Refusal(10014, "请选择性别")
            val phone = call.param("phone").orEmpty()
            if (phone.isNotEmpty()) checkCode(phone, call.param("code"))
            user.nickname = nickname
            user.sex = sex
            user.avatar = call.param("avatar").orEmpty()
            if (phone.isNotEmpty()) user.phone = phone
            synchronized(state) {
                state.birthdays[user.uid] = call.param("birthday").orEmpty()
                state.inviteCodes[user.uid] = call.param("inviteCode").orEmpty()
                state.completed += user.uid
            }
            user.baseInfo() + ("birthday" to state.birthdays[user.uid])
        }

        // No version in the answer when the app is up to date (the stand-in serves 3.4.17 unless a test offers a newer one).
        on("GET", "/app/version") {
            val update = state.latestVersion != "3.4.17"
            mapOf(
                "version" to state.latestVersion.takeIf { update }, "title" to "发现新版本", "info" to "修复已知问题",
                "url" to url + "download/app.apk", "isForce" to state.forceUpdate, "isUpdate" to update
            )
        }

        // OSS upload credentials for the user, Base64 JSON as the app decodes them
        on("GET", "/ali/token") { call ->
            val uid = call.user.uid
            val json = """{"endpoint":"${url}oss","accessKeyId":"sts-$uid","accessKeySecret":"${issueToken(uid)}",""" +
                """"securityToken":"${issueToken(uid)}","bucket":"app-upload"}"""
            mapOf("token" to Base64.getEncoder().encodeToString(json.toByteArray()))
        }
    }
}
