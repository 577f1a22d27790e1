/*
 * Robolectric tests of the wallet screens. Each test logs in a fresh user, drives the UI by
 * clicks, and then checks both the toasts and the state kept by the test backend's endpoint
 * objects. Screens are opened through the router or a route URL and then built by hand from the
 * next started intent, because Robolectric only records activity starts. Clicks that follow one
 * another are separated by later() to pass the app's guard against double clicks. Backend state is
 * changed directly mid-test to act out events that happen elsewhere, such as a coupon used in
 * another order or an order paid by the provider.
 */
package com.weltario.zuiai

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.user.ActivityStack
import app.user.AppRouter
import app.user.FundsDialogHelper
import app.user.GiftManager
import app.user.UserManager
import backend.HomeEndpoints
import backend.LoginEndpoints
import backend.WalletEndpoints
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.dialog.FastHeartDialog
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.net.entity.CouponBean
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.StoreSendBean
import com.garrovia.chat.common.view.gift.GiftBagFragment
import com.garrovia.chat.common.view.gift.GiftFragment
import com.garrovia.chat.wallet.ui.coupon.CouponActivity
import com.garrovia.chat.wallet.ui.teller.TellerActivity
import com.garrovia.chat.wallet.ui.topup.TopupNewActivity
import com.garrovia.chat.wallet.ui.wallet.WalletActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The wallet area: wallet, top-up, recharge popup, coupons, withdrawal accounts, gifts, fast greet. */
@RunWith(RobolectricTestRunner::class)
class WalletTest : AppTestBase() {

    /**
     * A getter, so each use reads the application of the current test rather than one kept from
     * the first.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Activities and popups of earlier tests are gone: none is current here. */
    @Before
    fun forgetEarlierScreens() {
        ActivityStack.getInstance().takeAllActivities().forEach { ActivityStack.getInstance().removeActivity(it) }
        // These popups are held statically as weak references. Clearing them means the
        // "instance?.get() != null" waits detect only popups opened in this test.
        BuyDiamondListDialog.instance = null
        FastHeartDialog.setInstance(null)
    }

    /** Lets the app's clock move on, e.g. past the guard against double clicks. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Opens [path] through the router and builds the activity it starts. */
    private fun open(path: String, extras: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): Activity {
        // extras runs on the Postcard before navigation, for example to add withString or withInt
        // arguments. The start is only recorded, so started() must build the activity.
        ARouter.getInstance().build(path).also(extras).navigation(app)
        return started()
    }

    private fun started(): Activity {
        // nextStartedActivity removes the intent from the queue. It is null when nothing was
        // started, and then next.component throws.
        val next = shadowOf(app).nextStartedActivity
        val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start and resume with the intent attached, so
        // the screen sees the routed extras.
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /**
     * Null until a toast is shown. After that it keeps the latest text, which is why each assert
     * directly follows the click that should cause its toast.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun RecyclerView.clickItem(position: Int) {
        // A RecyclerView creates holders only once it is measured and laid out, here 1080 wide and
        // at most 1920 high. An item below that height has no holder, and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The test's own call: an app that handles alipays: links is present (Alipay installed). */
    private fun installAlipay() {
        // Registers the component with a VIEW/DEFAULT filter for the alipays scheme, so an
        // alipays: view intent resolves to an activity.
        val pm = shadowOf(app.packageManager)
        val component = ComponentName("com.eg.android.AlipayGphone", "com.alipay.Launcher")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("alipays")
        })
    }

    @Test
    fun walletShowsTheBalanceAndRechargeOpensTopup() {
        // The balance is set on the backend's user, and the page shows it only after its request
        // returns, hence the wait.
        loginNewUser().diamonds = 120
        AppRouter.handleRoute("tata://wallet/index")
        val wallet = started() as WalletActivity
        val diamond = wallet.findViewById<TextView>(R.id.diamondText)
        waitFor("balance") { diamond.text.toString() == "120" }
        wallet.findViewById<View>(R.id.rechargeButton).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitFor("top-up page") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(TopupNewActivity::class.java.name, next.component!!.className)
        // The top-up page learns through INFO_KEY which screen opened it.
        assertEquals(BuyDiamondViewFrontPage.WALLET_GO.frontPage, next.getStringExtra("INFO_KEY"))
    }

    @Test
    fun topupOrderStaysUnpaidUntilPaidThenTheBalanceRefreshes() {
        val user = loginNewUser()
        val topup = open("/wallet/topup") { it.withString("INFO_KEY", "1") } as TopupNewActivity
        val goods = topup.findViewById<RecyclerView>(R.id.goodsRecyclerView)
        // Waiting for the four goods the backend offers means the page has finished loading before
        // any click.
        waitFor("goods") { goods.adapter?.itemCount == 4 }
        val pay = topup.findViewById<View>(R.id.payBtn)
        // The agreement box is not ticked: nothing is ordered
        pay.performClick()
        assertEquals("请阅读并同意《用户充值协议》", toast())
        topup.findViewById<CheckBox>(R.id.agreeCheckBox).isChecked = true
        later()
        // WeChat (the server's default) and Alipay are not installed
        pay.performClick()
        assertEquals("未安装微信", toast())
        later()
        // Position 1 is the second payment method, which the order later records as payType 2.
        topup.findViewById<RecyclerView>(R.id.paymentRecyclerView).clickItem(1)
        later()
        pay.performClick()
        assertEquals("未安装支付宝", toast())
        // None of the three refused clicks reached the order endpoint.
        assertFalse("POST /v2/recharge/order" in backend.requests)

        installAlipay()
        later()
        pay.performClick()
        // orders is the backend's live map, so the wait sees entries added after this line.
        val orders = WalletEndpoints.state(backend).orders
        waitFor("order") { orders.isNotEmpty() }
        // single() also proves that the click created exactly one order.
        val order = orders.values.single()
        assertEquals(2, order.payType)
        // No goods item was clicked, so goods id 2 is the page's preselected choice.
        assertEquals(2, order.goods.id)
        waitFor("Alipay opened") { shadowOf(app).peekNextStartedActivity()?.data?.scheme == "alipays" }
        // Back from Alipay unpaid: the order query says so and the app keeps polling
        LiveEventBus.get<Boolean>("CHARGE_PAY_SUCCESS").post(true)
        waitFor("order query") { "GET /recharge/orderQuery" in backend.requests }
        assertFalse(order.paid)
        assertEquals(0, user.diamonds)
        // The payment provider tells the server the order is paid; the next poll finds it
        WalletEndpoints.payOrder(backend, order.sn)
        // The poll that follows the payment must toast success with no further click.
        waitFor("paid") { toast() == "充值成功" }
        // The balance was 0 before and reads 330 after, so the paid order credited 330 diamonds.
        waitFor("balance refresh") { topup.findViewById<TextView>(R.id.diamondTv).text.toString() == "330" }
    }

    @Test
    fun rechargePopupNeedsTheAgreementAndAPayApp() {
        loginNewUser()
        AppRouter.handleRoute("tata://wallet/index")
        // The wallet activity is built so the popup has a screen to attach to.
        started()
        AppRouter.handleRoute("tata://wallet/rechargePop")
        waitFor("popup") { BuyDiamondListDialog.instance?.get() != null }
        // The popup's views are found under popupImplView, not in the activity.
        val popup = BuyDiamondListDialog.instance!!.get()!!.popupImplView
        waitFor("goods") { popup.findViewById<RecyclerView>(R.id.goodsRecyclerView).adapter?.itemCount == 4 }
        popup.findViewById<View>(R.id.button).performClick()
        assertEquals("请阅读并同意《用户充值协议》", toast())
        popup.findViewById<CheckBox>(R.id.agreeCheckBox).isChecked = true
        later()
        popup.findViewById<View>(R.id.button).performClick()
        assertEquals("未安装微信", toast())
        // As on the top-up page, both refusals happen before any order is posted.
        assertFalse("POST /v2/recharge/order" in backend.requests)
    }

    @Test
    fun couponPickIsCheckedThenPosted() {
        val user = loginNewUser()
        // Expiry in epoch seconds, one day ahead. At 1_700_000_000 it is 1_700_086_400, so both
        // coupons are valid now.
        val later = System.currentTimeMillis() / 1000 + 86_400
        val id = WalletEndpoints.giveCoupon(backend, user.uid, "充值多送50钻", 50, later)
        WalletEndpoints.giveCoupon(backend, user.uid, "充值多送10钻", 10, later)
        var picked: CouponBean? = null
        // picked stays null until the page posts a coupon. The observer is never removed.
        LiveEventBus.get<CouponBean?>("PICK_COUPON_KEY").observeForever { picked = it }
        val activity = open("/wallet/coupon") as CouponActivity
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("coupons") { list.adapter?.itemCount == 2 }
        // Position 0 must be the coupon with id, as the final assert on picked requires.
        list.clickItem(0)
        // Used meanwhile (in another order): the check fails and the page stays
        WalletEndpoints.state(backend).coupons.first { it.id == id }.used = true
        activity.findViewById<View>(R.id.confirmButton).performClick()
        // The confirm click asks the server before posting anything. On a failed check the page
        // must stay open and post nothing.
        waitFor("check") { "GET /backpack/checkValid" in backend.requests }
        assertFalse(activity.isFinishing)
        assertNull(picked)
        // The coupon is made valid again, and later() clears the click guard before the second
        // confirm.
        WalletEndpoints.state(backend).coupons.first { it.id == id }.used = false
        later()
        activity.findViewById<View>(R.id.confirmButton).performClick()
        waitFor("picked") { activity.isFinishing }
        assertEquals(id, picked?.id)
    }

    @Test
    fun bankCardNeedsItsFieldsAndTheAgreementThenSendsTheCode() {
        val user = loginNewUser()
        // realNames maps a uid to a name and ID number pair, which the teller page shows as the
        // verified person.
        WalletEndpoints.state(backend).realNames[user.uid] = "张三" to "110101199001011234"
        AppRouter.handleRoute("tata://wallet/teller")
        waitFor("teller") { shadowOf(app).peekNextStartedActivity() != null }
        val teller = started() as TellerActivity
        val realName = teller.findViewById<TextView>(R.id.tvRealName)
        // The masking traced: the name's first character becomes *, and the 18-digit ID keeps its
        // first 4 and last 4 digits with 10 stars between them.
        waitFor("real name") { realName.text.contains("*三 1101**********1234") }
        val submit = teller.findViewById<TextView>(R.id.btnSubmit)
        teller.findViewById<EditText>(R.id.etBankCardNumber).setText("6222021234567890123")
        teller.findViewById<EditText>(R.id.etPhoneNumber).setText(user.phone)
        // Card and phone alone leave submit disabled. The name field is the last one it needs.
        assertFalse(submit.isEnabled)
        teller.findViewById<EditText>(R.id.etName).setText("张三")
        assertTrue(submit.isEnabled)
        // Agreement not ticked: the box shows the prompt and nothing is sent
        val agreement = teller.findViewById<CheckBox>(R.id.cbAgreement)
        submit.performClick()
        // The prompt replaces the checkbox's own text instead of appearing as a toast.
        assertEquals("请先阅读并同意《提现服务协议》", agreement.text.toString())
        assertFalse("POST /user/verifyWithdrawBankcard" in backend.requests)
        agreement.isChecked = true
        later()
        submit.performClick()
        // Taken right after the click, so it is the loading dialog that the submit opened. It is
        // checked again at the end.
        val loading = ShadowDialog.getLatestDialog()
        waitFor("code sent") { toast() == "验证码已发送至预留手机号" }
        // The card number stays pending on the server, keyed by uid, until the code is confirmed.
        assertEquals("6222021234567890123", WalletEndpoints.state(backend).pendingCards[user.uid])
        waitFor("code page") { shadowOf(app).peekNextStartedActivity() != null }
        // The code sent with the card is accepted; back on the form, the loading popup is gone
        val codePage = started()
        // Codes are kept by phone number in the login endpoints' state. The card submit put one
        // there for the user's phone.
        val code = LoginEndpoints.state(backend).codes[user.phone]!!
        // One digit goes into each box. The code must have at least six characters, or code[i]
        // throws.
        listOf(R.id.code_view_1, R.id.code_view_2, R.id.code_view_3, R.id.code_view_4, R.id.code_view_5, R.id.code_view_6)
            .forEachIndexed { i, id -> codePage.findViewById<EditText>(id).setText(code[i].toString()) }
        // The code is accepted without any button press once the boxes are filled.
        waitFor("code accepted") { toast() == "验证成功，请继续提现" && codePage.isFinishing }
        assertFalse(loading.isShowing)
    }

    @Test
    fun thirdAccountBindingNeedsTheApp() {
        val user = loginNewUser()
        WalletEndpoints.state(backend).realNames[user.uid] = "张三" to "110101199001011234"
        // teller_bind_type 1 makes the page bind a third-party account, and its title here reads
        // 绑定微信.
        val teller = open("/wallet/teller") { it.withInt("teller_bind_type", 1) }
        val title = teller.findViewById<TextView>(R.id.tvTitle)
        waitFor("tip") { title.text.toString() == "绑定微信" }
        teller.findViewById<View>(R.id.btnBind).performClick()
        // Binding is refused with a toast when that app is not installed.
        assertEquals("未安装微信", toast())
    }

    @Test
    fun giftsArePaidFromDiamondsAndTooFewOpensRecharge() {
        val me = loginNewUser()
        // register returns a pair whose first element is the new user.
        val friend = backend.register("13800000002").first
        // A plain wallet activity hosts the gift dialog and its fragments.
        val host = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        GiftManager.getInstance().showGiftDialog(host, host.lifecycleScope, friend.uid, "1", "3", host)
        // Returns the view of the first attached fragment of the given type. It is null until the
        // dialog has added that fragment.
        fun page(type: Class<*>) = host.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) }?.view
        waitFor("gift panel") { page(GiftFragment::class.java)?.findViewById<RecyclerView>(R.id.rvGift)?.adapter?.itemCount == 4 }
        val gifts = page(GiftFragment::class.java)!!
        // 0 diamonds: the rose (10) is refused and the recharge popup opens
        gifts.findViewById<View>(R.id.btnSend).performClick()
        waitFor("recharge popup") { BuyDiamondListDialog.instance?.get() != null }
        // Dismissed so the next send is not covered by it. The static handle is not cleared.
        BuyDiamondListDialog.instance!!.get()!!.dismiss()
        me.diamonds = 100
        later()
        gifts.findViewById<View>(R.id.btnSend).performClick()
        // The rose costs 10, so 100 - 10 = 90 shows in the panel.
        waitFor("sent") { gifts.findViewById<TextView>(R.id.tvDiamond).text.toString() == "90" }
        // Received entries read "sender:giftId xcount", here gift 101 sent once.
        assertEquals(listOf("${me.uid}:101 x1"), WalletEndpoints.state(backend).received[friend.uid])
        // The bag tab sends what the bag holds, free of diamonds
        WalletEndpoints.putInBag(backend, me.uid, 103, 1)
        (gifts.parent.parent.parent as View).rootView.findViewById<ViewPager2>(R.id.vpGift).currentItem = 1
        waitFor("bag") { page(GiftBagFragment::class.java)?.findViewById<RecyclerView>(R.id.rvGift)?.adapter?.itemCount == 1 }
        page(GiftBagFragment::class.java)!!.findViewById<View>(R.id.btnSend).performClick()
        // The second received entry comes from the bag. The balance stays at 90 and the bag is
        // emptied.
        waitFor("bag sent") { WalletEndpoints.state(backend).received[friend.uid]?.size == 2 }
        assertEquals(90, me.diamonds)
        assertTrue(WalletEndpoints.state(backend).bags[me.uid].isNullOrEmpty())
    }

    @Test
    fun flowerIsPaidFromDiamonds() {
        val me = loginNewUser()
        me.diamonds = 12
        val friend = backend.register("13800000002").first
        val host = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        FundsDialogHelper.playSendFlowerAnimation(host, friend.uid, LottieAnimationView(host))
        // The flower counts as paid once the balance drops from 12 by FLOWER_COST. The wait does
        // not depend on the animation.
        waitFor("flower") { me.diamonds == 12 - WalletEndpoints.FLOWER_COST }
        // Flower entries use the label flower in place of a gift id.
        assertEquals(listOf("${me.uid}:flower x1"), WalletEndpoints.state(backend).received[friend.uid])
    }

    @Test
    fun storeItemGoesToTheFriendPickedFromRecentContacts() {
        val me = loginNewUser()
        val friend = backend.register("13800000002").first
        // putInBag returns the id of the bag entry, which the share page uses to name the item.
        val bagId = WalletEndpoints.putInBag(backend, me.uid, 103, 1)
        // What the IM sync keeps: the friend is a recent contact
        UserManager.getInstance().setRecentConversations(listOf(ImRecentConversation(userId = friend.uid, showName = friend.nickname)))
        var sent = false
        LiveEventBus.get<Boolean>("STORE_SEND_SUCCESS").observeForever { sent = it }
        // The share page receives the item as a parcelable extra.
        val share = open("/store/share") { it.withParcelable("INFO_KEY", StoreSendBean(userBagProductId = bagId, productName = "跑车")) }
        // Clicking the only recent contact opens a confirmation dialog rather than sending.
        share.findViewById<RecyclerView>(R.id.rvContact).clickItem(0)
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        // The dialog names both the product and the friend's nickname.
        assertEquals("确定把「跑车」送给 ${friend.nickname} 吗？", confirm.findViewById<TextView>(R.id.tvContent).text.toString())
        confirm.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("sent") { share.isFinishing }
        assertTrue(sent)
        assertEquals("赠送成功", toast())
        // Sending moves the entry: the sender's bag ends empty and the friend holds one item.
        assertTrue(WalletEndpoints.state(backend).bags[me.uid].isNullOrEmpty())
        assertEquals(1, WalletEndpoints.state(backend).bags[friend.uid]?.size)
    }

    @Test
    fun fastGreetNeedsAPickThenGreetsThePicked() {
        val me = loginNewUser()
        me.diamonds = 30
        val a = backend.register("13800000002").first
        val b = backend.register("13800000003").first
        AppRouter.handleRoute("tata://wallet/index")
        started()
        // Both recommended users start out selected. The two clicks below unselect them, which is
        // why confirming then prompts.
        FastHeartDialog.showFromJson("""{"recommend":[{"uid":"${a.uid}","nickname":"A"},{"uid":"${b.uid}","nickname":"B"}]}""")
        waitFor("dialog") { FastHeartDialog.getInstance()?.get()?.isShow == true }
        val dialog = FastHeartDialog.getInstance()!!.get()!!
        val list = dialog.popupImplView.findViewById<RecyclerView>(R.id.recyclerView)
        list.clickItem(0)
        list.clickItem(1)
        later()
        dialog.popupImplView.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("至少选中一个", toast())
        // Selects B alone, so the next confirm greets only B.
        list.clickItem(1)
        later()
        dialog.popupImplView.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("greeted") { !dialog.isShow }
        // Greeted pairs read "from->to".
        assertEquals(setOf("${me.uid}->${b.uid}"), HomeEndpoints.state(backend).greeted)
        // Only one user was greeted, so the balance drops by one GREET_COST.
        assertEquals(30 - HomeEndpoints.GREET_COST, me.diamonds)
    }
}
