/*
 * Stand-in for the app's own backend (not the real server): a small HTTP server in memory on a
 * free loopback port, answering only the endpoints that the app's jobs call, in the app's response
 * shape {"code":200,"msg":"...","data":...}. Every answer is computed from the request and the
 * state held here. Built with the tests only; it never ships in the app.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** A refused request: answered with this code and message in the envelope. */
class Refusal(val code: Int, message: String) : RuntimeException(message)

/** One request as the handlers see it. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: JsonObject,
    val token: String,
    private val state: BackendStandIn
) {
    /** A parameter from the query string or the JSON body. */
    fun param(name: String): String? =
        query[name] ?: body.get(name)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun int(name: String, default: Int = 0): Int = param(name)?.toIntOrNull() ?: default

    /** The user that the bearer token belongs to; refused with 401 when there is none. */
    val user: User get() = state.userByToken(token) ?: throw Refusal(401, "登录已失效，请重新登录")
}

class BackendStandIn {
    private val gson = Gson()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = ConcurrentHashMap<String, (Call) -> Any?>()

    val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()

    /** Every request seen, as "METHOD /path", in order. */
    val requests = CopyOnWriteArrayList<String>()

    /** Requests taken and not yet answered. */
    val inFlight = java.util.concurrent.atomic.AtomicInteger()

    /** What /server/check answers; a test may make it fail. */
    @Volatile var serverUp = true

    /** Values of /app/config's answer that a test sets (switches such as disableWomanReg). */
    val appConfig = ConcurrentHashMap<String, Any>()

    /** The domain list served at [domainUrl] (raw JSON, no envelope). */
    @Volatile var domainJson = "{}"

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** The socket.io server of the app's live events. */
    val socket = SocketStandIn(this)
    val socketUrl: String get() = socket.url
    val domainUrl: String get() = url + "domain.json"

    init {
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange ->
            inFlight.incrementAndGet()
            try { handle(exchange) } finally { inFlight.decrementAndGet() }
        }
        StartEndpoints.register(this)
        LoginEndpoints.register(this)
        HomeEndpoints.register(this)
        ChatEndpoints.register(this)
        CallEndpoints.register(this)
        WalletEndpoints.register(this)
        MineEndpoints.register(this)
        ServiceEndpoints.register(this)
    }

    fun start(): BackendStandIn = apply {
        server.start()
        socket.start()
    }

    fun stop() {
        server.stop(0)
        socket.stop()
    }

    fun on(method: String, path: String, handler: (Call) -> Any?) {
        routes["$method $path"] = handler
    }

    fun userByToken(token: String): User? = tokens[token]?.let { users[it] }

    /** Creates a user and a login token for it. */
    fun register(phone: String, nickname: String = "用户" + phone.takeLast(4), sex: Int = 1): Pair<User, String> {
        val uid = (100000 + users.size + 1).toString()
        val user = User(uid, phone, nickname, sex)
        users[uid] = user
        return user to issueToken(uid)
    }

    fun issueToken(uid: String): String =
        java.util.UUID.randomUUID().toString().replace("-", "").also { tokens[it] = uid }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        requests += "$method $path"
        if (path == "/domain.json") return reply(exchange, domainJson)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = text.takeIf { it.isNotBlank() }?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
            ?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ").trim()
        val envelope = JsonObject()
        try {
            val handler = routes["$method $path"] ?: throw Refusal(404, "no such endpoint: $method $path")
            val data: JsonElement = gson.toJsonTree(handler(Call(method, path, query, body, token, this)))
            envelope.addProperty("code", 200)
            envelope.addProperty("msg", "success")
            envelope.add("data", data)
        } catch (e: Refusal) {
            envelope.addProperty("code", e.code)
            envelope.addProperty("msg", e.message)
        }
        reply(exchange, envelope.toString())
    }

    private fun reply(exchange: HttpExchange, json: String) {
        val bytes = json.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** A user that the stand-in holds. */
data class User(
    val uid: String,
    var phone: String,
    var nickname: String,
    var sex: Int,
    var avatar: String = "",
    var diamonds: Int = 0,
    var online: Boolean = true,
    /** uids this user has blocked (POST /user/blacklistAdd). */
    val blocked: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
)
