/*
 * Stand-in for the app's socket server (not the real server): a small socket.io server (Engine.IO
 * protocol 4 over the websocket transport, the only one the app's client uses) on a free loopback
 * port, on plain JDK sockets. A client is the user whose token it connects with. The stand-in
 * pushes "message" events {"code":..,"data":..} to a user's sockets and keeps the online state
 * that userOnlineNotice reports (type 1 foreground, 0 background), answering its ack.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SocketStandIn(private val backend: BackendStandIn, port: Int = 0) {
    private val server = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    private val clients = CopyOnWriteArrayList<Client>()
    private val pinger = Executors.newSingleThreadScheduledExecutor { Thread(it, "socket-ping").apply { isDaemon = true } }

    /** Every online report received, as "uid:type", in order. */
    val onlineReports = CopyOnWriteArrayList<String>()

    /** The address the app's socket setting points at. */
    val url: String get() = "http://127.0.0.1:${server.localPort}"

    fun start() {
        Thread({
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                Thread({ serve(socket) }, "socket-client").apply { isDaemon = true }.start()
            }
        }, "socket-accept").apply { isDaemon = true }.start()
        // Sends the Engine.IO ping every PING_MS, but unlike a socket.io server nothing closes a
        // socket whose pong ("3") fails to come within pingTimeout, since onPacket ignores pongs.
        pinger.scheduleAtFixedRate({ clients.forEach { runCatching { it.send("2") } } }, PING_MS, PING_MS, TimeUnit.MILLISECONDS)
    }

    fun stop() {
        pinger.shutdownNow()
        runCatching { server.close() }
        clients.forEach { runCatching { it.socket.close() } }
    }

    /** Whether the user has a socket connected now. */
    fun isConnected(uid: String): Boolean = clients.any { it.uid == uid && it.joined }

    /** Pushes {"code":code,"data":data} to every socket of the user; data is a map or text. */
    fun push(uid: String, code: Int, data: Any?) {
        val payload = JSONObject().put("code", code).put("data", if (data is Map<*, *>) JSONObject(data) else data)
        val packet = "42" + JSONArray().put("message").put(payload)
        clients.filter { it.uid == uid && it.joined }.forEach { it.send(packet) }
    }

    private class Client(val socket: Socket, val uid: String) {
        @Volatile var joined = false
        private val out: OutputStream = socket.getOutputStream()

        /** One unmasked text frame. */
        @Synchronized
        fun send(text: String) {
            val bytes = text.toByteArray(Charsets.UTF_8)
            out.write(0x81)
            when {
                bytes.size < 126 -> out.write(bytes.size)
                bytes.size < 65536 -> { out.write(126); out.write(bytes.size shr 8); out.write(bytes.size and 0xFF) }
                else -> { out.write(127); for (i in 7 downTo 0) out.write(((bytes.size.toLong() shr (8 * i)) and 0xFF).toInt()) }
            }
            out.write(bytes)
            out.flush()
        }
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        // The upgrade request: request line, then headers up to the blank line.
        val lines = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        val query = lines.firstOrNull()?.split(' ')?.getOrNull(1)?.substringAfter('?', "").orEmpty()
            .split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val key = lines.firstOrNull { it.startsWith("Sec-WebSocket-Key:", true) }?.substringAfter(':')?.trim()
        val user = backend.userByToken(query["token"].orEmpty())
        if (key == null || user == null) {
            socket.getOutputStream().write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".toByteArray())
            socket.close()
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        socket.getOutputStream().write(
            "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray()
        )
        val client = Client(socket, user.uid)
        clients += client
        try {
            client.send("0" + JSONObject().put("sid", UUID.randomUUID().toString()).put("upgrades", JSONArray())
                .put("pingInterval", PING_MS).put("pingTimeout", PING_MS).put("maxPayload", 1_000_000))
            while (true) {
                val text = readFrame(input, client) ?: break
                onPacket(client, user, text)
            }
        } catch (e: Exception) {
            // The client went away.
        } finally {
            clients -= client
            runCatching { socket.close() }
        }
    }

    /** Engine.IO packet: 3 pong, 1 close, 4 a Socket.IO packet (0 connect, 1 disconnect, 2 event). */
    private fun onPacket(client: Client, user: User, text: String) {
        when {
            text == "1" -> client.socket.close()
            // Any "40" packet counts as joining the default namespace, and the reply never names
            // one, unlike socket.io, which answers "40/ns,{...}" for a custom namespace.
            text.startsWith("40") -> {
                client.joined = true
                client.send("40" + JSONObject().put("sid", UUID.randomUUID().toString()))
            }
            text.startsWith("41") -> client.joined = false
            text.startsWith("42") -> {
                val body = text.substring(2)
                val ackId = body.takeWhile { it.isDigit() }
                val event = JSONArray(body.substring(ackId.length))
                if (event.optString(0) == "userOnlineNotice") {
                    val type = event.optJSONObject(1)?.optInt("type", 1) ?: 1
                    user.online = type == 1
                    onlineReports += "${user.uid}:$type"
                }
                if (ackId.isNotEmpty()) client.send("43$ackId" + JSONArray().put("ok"))
            }
        }
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    /** The next text message; answers pings, null on close. */
    private fun readFrame(input: DataInputStream, client: Client): String? {
        while (true) {
            // The FIN bit is ignored, so each continuation frame (opcode 0) comes back as a
            // message of its own, whereas RFC 6455 reassembles a fragmented message first.
            val opcode = input.readUnsignedByte() and 0x0F
            val second = input.readUnsignedByte()
            var length = (second and 0x7F).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong()
            else if (length == 127L) length = input.readLong()
            val mask = if (second and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (opcode) {
                0x1, 0x0 -> return String(payload, Charsets.UTF_8)
                // A close frame ends the read without the answering close frame that RFC 6455
                // requires.
                0x8 -> return null
                0x9 -> synchronized(client) { client.socket.getOutputStream().apply { write(0x8A); write(payload.size); write(payload); flush() } }
            }
        }
    }

    companion object {
        private const val PING_MS = 20_000L
    }
}
