/*
 * Stand-in for the app's own backend (not the real server): the endpoints of reports, web pages, remote log and
 * shared services — reports and one-tap reports (kept per server), the chat info of a report target, and VIP
 * orders from the H5 page (created unpaid; nothing pays them here).
 */
package backend

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object ServiceEndpoints {

    /** A VIP goods of the H5 page: price in fen. */
    data class VipGoods(val id: Int, val name: String, val price: Long)

    class State {
        val vipGoods = listOf(VipGoods(1, "月度会员", 3000), VipGoods(2, "季度会员", 8800), VipGoods(3, "年度会员", 29800))
        /** Reports (POST /app/report), oldest first: the reporter's uid and the fields sent. */
        val reports = CopyOnWriteArrayList<Map<String, Any?>>()
        /** One-tap reports (POST /app/easyReport). */
        val easyReports = CopyOnWriteArrayList<Map<String, Any?>>()
        /** VIP orders by sn: uid, goods and pay method; all stay unpaid. */
        val vipOrders = ConcurrentHashMap<String, Map<String, Any?>>()
        val orderNo = AtomicInteger()
    }

    private val states = Collections.synchronizedMap(WeakHashMap<BackendStandIn, State>())

    fun state(server: BackendStandIn): State = synchronized(states) { states.getOrPut(server) { State() } }

    fun register(server: BackendStandIn) = with(server) {
        val state = state(server)

        on("POST", "/app/report") { call ->
            val uid = call.user.uid
            val target = call.param("targetUid").orEmpty()
            if (target.isEmpty() || users[target] == null) throw Refusal(400, "举报对象不存在")
            if (call.param("reason").isNullOrBlank()) throw Refusal(400, "请选择举报原因")
            state.reports += mapOf(
                "reporter" to uid, "targetUid" to target, "type" to call.int("type"), "reason" to call.param("reason"),
                "content" to call.param("content"), "phone" to call.param("phone"), "originId" to call.param("originId"),
                "imgs" to call.body.getAsJsonArray("imgs")?.map { it.asString }.orEmpty(), "chatlog" to call.param("chatlog")
            )
            mapOf("reportId" to state.reports.size)
        }

        on("POST", "/app/easyReport") { call ->
            val id = call.param("id") ?: throw Refusal(400, "举报对象不存在")
            state.easyReports += mapOf("reporter" to call.user.uid, "id" to id, "type" to call.int("type"))
            mapOf("reportId" to state.easyReports.size)
        }

        on("POST", "/v2/vip/createOrder") { call ->
            val uid = call.user.uid
            val goods = state.vipGoods.find { it.id == call.int("goodsId") } ?: throw Refusal(400, "商品不存在")
            val method = call.param("payMethod").orEmpty()
            val sn = "VIP" + (10000 + state.orderNo.incrementAndGet())
            state.vipOrders[sn] = mapOf("uid" to uid, "goodsId" to goods.id, "payMethod" to method)
            mapOf(
                "sn" to sn, "order" to sn, "appid" to "", "partnerid" to "", "prepayid" to "pre-$sn", "noncestr" to sn,
                "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "", "wxpackage" to "Sign=WXPay",
                "payState" to 0, "payChannel" to 1, "productId" to goods.id.toString(), "price" to goods.price,
                "productName" to goods.name, "productDesc" to goods.name, "developerPayload" to sn, "needSandboxTest" to "0"
            )
        }
    }
}
