/*
 * Stand-in for the app's own backend (not the real server): the endpoints of wallet, top-up, coupons and gifts —
 * balance, recharge goods and orders (unpaid until a test pays them through payOrder), coupons, the withdrawal
 * account checks, the gift panel, the bag, sending gifts, flowers and store items, and the batch greeting.
 */
package backend

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

object WalletEndpoints {

    /** A recharge product: price in yuan, diamonds and the diamonds given on top. */
    data class Goods(val id: Int, val price: String, val num: Int, val awardDiamond: Int, val tag: String = "", val default: Int = 0)

    /** A recharge order; paid only through [payOrder]. */
    class Order(val sn: String, val uid: String, val goods: Goods, val payType: Int, val couponId: Int?) {
        @Volatile var paid = false
    }

    /** A coupon in a user's backpack: extra diamonds on a recharge, valid until expireTime (seconds). */
    class Coupon(val id: Int, val uid: String, val diamondText: String, val extraDiamonds: Int, val expireTime: Long) {
        @Volatile var used = false
    }

    /** A gift of the panel; price in diamonds. */
    data class Gift(val id: Int, val name: String, val price: Int)

    class State {
        val goods = listOf(
            Goods(1, "6", 60, 0), Goods(2, "30", 300, 30, "热卖", 1), Goods(3, "98", 980, 120), Goods(4, "298", 2980, 500, "超值")
        )
        val gifts = listOf(Gift(101, "玫瑰", 10), Gift(102, "棒棒糖", 20), Gift(103, "跑车", 520), Gift(104, "城堡", 1314))
        val orders = ConcurrentHashMap<String, Order>()
        val coupons = CopyOnWriteArrayList<Coupon>()
        /** The bag of each user: bag id -> (gift, count). */
        val bags = ConcurrentHashMap<String, ConcurrentHashMap<Int, Pair<Gift, Int>>>()
        /** Gifts received by each user, as "from:giftId x count". */
        val received = ConcurrentHashMap<String, CopyOnWriteArrayList<String>>()
        /** Real-name details of each user: name and ID number. */
        val realNames = ConcurrentHashMap<String, Pair<String, String>>()
        /** Bank cards that passed the check and wait for the SMS code: uid -> card number. */
        val pendingCards = ConcurrentHashMap<String, String>()
        val ids = AtomicInteger(1000)
    }

    private val states = Collections.synchronizedMap(WeakHashMap<BackendStandIn, State>())

    fun state(server: BackendStandIn): State = synchronized(states) { states.getOrPut(server) { State() } }

    /** A flower costs this many diamonds. */
    const val FLOWER_COST = 5
    private val numOptions = listOf(1, 10, 66, 99)
    private val tabs = listOf(mapOf("title" to "礼物", "type" to 1, "subtype" to ""), mapOf("title" to "背包", "type" to 2, "subtype" to ""))

    /** The payment provider's notice for [sn]: the order is paid and its diamonds (and coupon) credited. */
    fun payOrder(server: BackendStandIn, sn: String) {
        val state = state(server)
        val order = state.orders[sn] ?: error("no order $sn")
        if (order.paid) return
        order.paid = true
        val coupon = state.coupons.firstOrNull { it.id == order.couponId }?.also { it.used = true }
        server.users[order.uid]!!.diamonds += order.goods.num + order.goods.awardDiamond + (coupon?.extraDiamonds ?: 0)
    }

    fun giveCoupon(server: BackendStandIn, uid: String, diamondText: String, extraDiamonds: Int, expireTime: Long): Int =
        state(server).let { s -> s.ids.incrementAndGet().also { s.coupons += Coupon(it, uid, diamondText, extraDiamonds, expireTime) } }

    fun putInBag(server: BackendStandIn, uid: String, giftId: Int, count: Int): Int {
        val state = state(server)
        val gift = state.gifts.first { it.id == giftId }
        val bagId = state.ids.incrementAndGet()
        state.bags.getOrPut(uid) { ConcurrentHashMap() }[bagId] = gift to count
        return bagId
    }

    fun register(server: BackendStandIn) = with(server) {
        val state = state(this)

        fun balance(user: User) = mapOf("amount" to "0.00", "diamond" to user.diamonds.toString())

        fun Gift.asPanelGift(bagId: Int = 0, num: Int? = null) = mapOf(
            "id" to id, "bagId" to bagId, "name" to name, "title" to name, "price" to price, "icon" to "", "badgeDot" to "",
            "allowCombo" to 1, "num" to num, "info" to if (num != null) "背包里的$name，可直接送出" else null
        )

        fun bagOf(user: User) = state.bags.getOrPut(user.uid) { ConcurrentHashMap() }

        fun target(uid: String?): User = users[uid] ?: throw Refusal(400, "用户不存在")

        fun validCoupon(user: User, id: Int?): Coupon? = state.coupons.firstOrNull {
            it.id == id && it.uid == user.uid && !it.used && it.expireTime * 1000 > System.currentTimeMillis()
        }

        on("GET", "/money/balance") { call -> balance(call.user) }

        on("POST", "/rechargeMix/payChannel") { call -> call.user; mapOf("nativePay" to 1) }

        on("GET", "/recharge/productlist") { call ->
            val user = call.user
            val coupons = state.coupons.filter { validCoupon(user, it.id) != null }
            mapOf(
                "amount" to "0.00", "diamond" to user.diamonds.toString(),
                "products" to state.goods.map {
                    mapOf("id" to it.id, "price" to it.price, "num" to it.num, "awardDiamond" to it.awardDiamond, "tag" to it.tag, "default" to it.default)
                },
                "isHaveCoupon" to if (coupons.isEmpty()) 0 else 1,
                "platforms" to listOf(
                    mapOf("name" to "微信支付", "type" to "wxpay", "id" to 1, "platformName" to "微信"),
                    mapOf("name" to "支付宝", "type" to "alipay", "id" to 2, "platformName" to "支付宝")
                ),
                "defaultPay" to "wxpay"
            )
        }

        on("POST", "/v2/recharge/order") { call ->
            val user = call.user
            val goods = state.goods.firstOrNull { it.id == call.int("id") } ?: throw Refusal(400, "商品不存在")
            val payType = call.int("payType")
            if (payType !in listOf(1, 2, 7)) throw Refusal(400, "不支持的支付方式")
            val couponId = call.param("userCouponId")?.toIntOrNull()
            if (couponId != null && validCoupon(user, couponId) == null) throw Refusal(400, "优惠券不可用")
            val sn = "R" + state.ids.incrementAndGet()
            state.orders[sn] = Order(sn, user.uid, goods, payType, couponId)
            mapOf(
                "sn" to sn, "payState" to 0, "payChannel" to 1, "useLLP" to 0, "productId" to goods.id.toString(),
                "price" to goods.price.toLong() * 100, "productName" to "${goods.num}钻石", "productDesc" to "${goods.num}钻石+送${goods.awardDiamond}钻石",
                // What the pay app is handed: the order number to pay.
                "appid" to "", "partnerid" to "", "prepayid" to sn, "noncestr" to sn, "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                "sign" to "", "wxpackage" to "Sign=WXPay", "order" to "out_trade_no=$sn&total_amount=${goods.price}"
            )
        }

        on("GET", "/recharge/orderQuery") { call ->
            val user = call.user
            val order = state.orders[call.param("sn")]?.takeIf { it.uid == user.uid } ?: throw Refusal(400, "订单不存在")
            mapOf("sn" to order.sn, "payState" to if (order.paid) 1 else 0, "productId" to order.goods.id.toString())
        }

        on("GET", "/backpack/list") { call ->
            val user = call.user
            mapOf("list" to state.coupons.filter { it.uid == user.uid && !it.used }.map {
                mapOf("id" to it.id, "diamondText" to it.diamondText, "expireTime" to it.expireTime)
            })
        }

        on("GET", "/backpack/checkValid") { call ->
            val user = call.user
            mapOf("isValid" to (validCoupon(user, call.param("userCouponId")?.toIntOrNull()) != null))
        }

        // Withdrawal accounts: the masked real name, and the bank card check that sends the SMS code
        on("GET", "/user/getHideRealInfo") { call ->
            val (name, idNumber) = state.realNames[call.user.uid] ?: throw Refusal(400, "请先完成实名认证")
            mapOf("trueName" to "*" + name.drop(1), "idNumber" to idNumber.take(4) + "*".repeat(idNumber.length - 8) + idNumber.takeLast(4))
        }

        on("POST", "/user/verifyWithdrawBankcard") { call ->
            val user = call.user
            val (name, idNumber) = state.realNames[user.uid] ?: throw Refusal(400, "请先完成实名认证")
            val cardNo = call.param("cardNo").orEmpty()
            if (!cardNo.matches(Regex("\\d{16,19}"))) throw Refusal(10013, "银行卡号有误")
            val mobile = call.param("mobile").orEmpty()
            if (!mobile.matches(Regex("1\\d{10}"))) throw Refusal(10013, "手机号有误")
            if (call.param("trueName") != name) throw Refusal(10013, "持卡人须与实名信息一致")
            val card = call.param("idNumber").orEmpty()
            if (card.isNotEmpty() && card != idNumber) throw Refusal(10013, "身份证号与实名信息不一致")
            state.pendingCards[user.uid] = cardNo
            // The code goes to the card's phone and is kept with the login codes, as /sms/send does
            val code = "%06d".format(Random.nextInt(1_000_000))
            val login = LoginEndpoints.state(this)
            synchronized(login) { login.codes[mobile] = code }
            println("[backend] SMS code for $mobile: $code")
            mapOf("countDown" to 60)
        }

        // Gifts: the panel of the target, the bag, sending (paid from the sender's diamonds) and flowers
        on("GET", "/gift/panelGifts") { call ->
            call.user
            target(call.param("targetUid"))
            mapOf("gifts" to state.gifts.map { it.asPanelGift() }, "numOptions" to numOptions, "tabs" to tabs)
        }

        on("GET", "/gift/list") { call ->
            call.user
            target(call.param("targetUid"))
            mapOf("gifts" to state.gifts.map { it.asPanelGift() }, "numOptions" to numOptions, "tabs" to tabs)
        }

        on("GET", "/bag/products") { call ->
            val bag = bagOf(call.user)
            mapOf("gifts" to bag.entries.sortedBy { it.key }.map { (bagId, item) -> item.first.asPanelGift(bagId, item.second) },
                "numOptions" to numOptions, "tabs" to tabs)
        }

        on("POST", "/gift/sendGift") { call ->
            val me = call.user
            val to = target(call.param("roomId"))
            val gift = state.gifts.firstOrNull { it.id == call.int("productId") } ?: throw Refusal(400, "礼物不存在")
            val count = call.int("quantity", 1).coerceAtLeast(1)
            if (me.diamonds < gift.price * count) throw Refusal(120004, "余额不足")
            me.diamonds -= gift.price * count
            state.received.getOrPut(to.uid) { CopyOnWriteArrayList() } += "${me.uid}:${gift.id} x$count"
            balance(me)
        }

        on("POST", "/bag/send") { call ->
            val me = call.user
            val to = target(call.param("toUserId"))
            val bag = bagOf(me)
            val bagId = call.int("id")
            val (gift, left) = bag[bagId] ?: throw Refusal(400, "背包里没有这个礼物")
            val count = call.int("num", 1).coerceAtLeast(1)
            if (count > left) throw Refusal(400, "数量不足")
            if (count == left) bag.remove(bagId) else bag[bagId] = gift to left - count
            state.received.getOrPut(to.uid) { CopyOnWriteArrayList() } += "${me.uid}:${gift.id} x$count"
            balance(me)
        }

        on("POST", "/gift/sendFlower") { call ->
            val me = call.user
            val to = target(call.param("toUId"))
            if (me.diamonds < FLOWER_COST) throw Refusal(120004, "余额不足")
            me.diamonds -= FLOWER_COST
            state.received.getOrPut(to.uid) { CopyOnWriteArrayList() } += "${me.uid}:flower x1"
            balance(me)
        }

        // Store share: one item of the sender's bag goes to the friend's bag
        on("POST", "/bag/sendProduct") { call ->
            val me = call.user
            val to = target(call.param("toUserId"))
            val bag = bagOf(me)
            val bagId = call.int("userBagProductId")
            val (gift, left) = bag[bagId] ?: throw Refusal(400, "背包里没有这个物品")
            if (left == 1) bag.remove(bagId) else bag[bagId] = gift to left - 1
            putInBag(this, to.uid, gift.id, 1)
            null
        }

        // Fast greet: one greeting to each picked user, each paid like a single greeting
        on("POST", "/gift/batchGreet") { call ->
            val me = call.user
            val picked = call.body.getAsJsonArray("userIdList")?.map { it.asString }.orEmpty().mapNotNull { users[it] }
            if (picked.isEmpty()) throw Refusal(400, "至少选中一个")
            if (me.diamonds < HomeEndpoints.GREET_COST * picked.size) throw Refusal(120004, "余额不足")
            me.diamonds -= HomeEndpoints.GREET_COST * picked.size
            picked.forEach { HomeEndpoints.state(this).greeted += "${me.uid}->${it.uid}" }
            mapOf("gift" to picked.map { "" }, "leftGreetNum" to me.diamonds / HomeEndpoints.GREET_COST, "isFinishInfo" to me.avatar.isNotEmpty())
        }
    }
}
