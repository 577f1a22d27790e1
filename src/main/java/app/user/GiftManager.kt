/*
 * One shared instance remembers the page and type of the last opened panel. showRecharge passes
 * them to the diamond dialog when a send fails for lack of diamonds. Balances go out on a sticky
 * LiveEventBus channel, after opening the panel and after each successful send. Received
 * animations share one queue and a playing flag: playGift appends, playNext starts the head only
 * when idle, and each finished animation calls playNext again until the queue is empty.
 */
package app.user

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.AppConfig
import chat.logging.LogManager
import chat.logging.LogType
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.http.entity.HttpError
import com.garrovia.chat.common.net.entity.BalanceBean
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.net.entity.CustomBean
import com.garrovia.chat.common.net.entity.Gift
import com.garrovia.chat.common.net.entity.GiftTab
import com.garrovia.chat.common.net.entity.PanelGifts
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.common.view.GiftView
import com.garrovia.chat.common.view.gift.NewGiftDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import extension.launchRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 礼物：打开礼物面板（GET /gift/panelGifts）、背包（GET /bag/products）、送礼（POST /gift/sendGift，
 * 背包礼物 POST /bag/send），钻石不足时打开充值弹窗；余额变化经 cashChanges 通知面板。
 * 收到的礼物按顺序在 GiftView 上播放。
 */
class GiftManager private constructor() {

    private val repository by lazy { GiftRepo() }
    /**
     * Used by loadGifts, loadGiftBag, sendGift and by loadBalance when no scope is given.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /** 最新余额：打开面板和每次送礼后更新（粘性，后来的观察者也能拿到） */
    val cashChanges: Observable<BalanceBean> get() = LiveEventBus.get(CASH_CHANGES)

    /**
     * Overwritten by each showGiftDialog; until then, recharge opens with the P2P_CHAT_GO page and
     * the GIFT type.
     */
    private var page = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage
    private var type = BuyDiamondDialogType.GIFT.type

    /** 待播放的礼物动画和播放它们的动画层 */
    private val pending = ArrayDeque<String?>()
    private var playing = false
    private var playView: GiftView? = null

    /**
     * 取对方的礼物面板和自己的余额后打开礼物弹窗；listener 在弹窗出现（true, 高度）和关闭（false）时回调。
     */
    fun showGiftDialog(
        context: Context,
        scope: CoroutineScope,
        uid: String,
        page: String,
        type: String,
        activity: FragmentActivity,
        listener: ((Boolean, Float) -> Unit)? = null
    ) {
        this.page = page
        this.type = type
        // The balance request runs alongside the panel request, so which one finishes first is not
        // fixed. A failed panel request opens no dialog.
        loadBalance(scope)
        launchRequest(scope, { repository.giftList(uid) }) { response ->
            val panelGifts = response.data ?: return@launchRequest
            NewGiftDialog.show(context, panelGifts, uid, listener, page, type, activity)
        }
    }

    /** The same with a listener told only whether the dialog is showing. */
    fun showGiftDialog(
        context: Context, scope: CoroutineScope, uid: String, page: String, type: String, activity: FragmentActivity,
        listener: (Boolean) -> Unit
    ) = showGiftDialog(context, scope, uid, page, type, activity) { shown, _ -> listener(shown) }

    fun loadBalance(scope: CoroutineScope = this.scope) {
        launchRequest(scope, { repository.getBalance() }) { response ->
            response.data?.let { cashChanges.post(it) }
        }
    }

    /** 一个礼物 tab 的礼物（GET /gift/list）；失败时回调 null */
    fun loadGifts(uid: String, tab: GiftTab, result: (PanelGifts?) -> Unit) {
        launchRequest(scope, { repository.getDynamicGift(uid, tab.type, tab.subtype) }) { result(it.data) }
    }

    /** 背包里的礼物；失败时回调 null */
    fun loadGiftBag(result: (PanelGifts?) -> Unit) {
        launchRequest(scope, { repository.giftBagList() }) { result(it.data) }
    }

    /**
     * 送 count 个 gift 给 uid；fromBag 为背包礼物。成功后更新余额并回调 true；钻石不足时打开充值弹窗。
     */
    fun sendGift(context: Context, uid: String, gift: Gift, count: Int, fromBag: Boolean, result: (Boolean) -> Unit) {
        launchRequest(scope, {
            if (fromBag) repository.sendBagGift(uid, gift, count) else repository.sendGift(uid, gift, count)
        }) { response: ApiResponse<BalanceBean> ->
            if (response.isSuccess) {
                response.data?.let { cashChanges.post(it) }
                LogManager.log(LogType.gift, "send gift ${gift.id} x$count to $uid bag=$fromBag")
            } else if (response.code == HttpError.CASH_NOT_ENOUGH_ERROR.code) {
                showRecharge()
            } else {
                AppToast.show(response.msg)
            }
            result(response.isSuccess)
        }
    }

    private fun showRecharge() {
        // nativePay 1 opens the in-app diamond dialog with the saved page and type; any other
        // value opens the recharge H5 page.
        CommonConfigManager.fetchRechargeType {
            if (it.nativePay == 1) {
                BuyDiamondListDialog.show(page = page, type = type)
            } else {
                AgreementNavigator.open(AppConfig.rechargeUrl())
            }
        }
    }

    fun logReceivedGift(fromUser: String?, customBean: CustomBean?) {
        LogManager.log(LogType.gift, "receive gift from $fromUser: ${customBean?.svga}")
    }

    /** 把礼物动画层盖在 owner 所在页面上；已盖上的原样返回 */
    fun attachGiftView(owner: Any, giftView: GiftView?, context: Context): GiftView {
        // A view that already has a parent is returned as is, so repeated calls do not stack
        // layers.
        if (giftView?.parent != null) return giftView
        // The host is the fragment's activity, else the owner as an activity, else the context
        // cast to Activity, which throws for a non-activity context.
        val activity = (owner as? Fragment)?.activity ?: owner as? Activity ?: context as Activity
        val view = giftView ?: GiftView(context)
        // Added full size over the activity's content view, so it draws above the page.
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }

    /** 播放一个礼物动画；正在播时排队，播完接着播下一个 */
    fun playGift(giftView: GiftView?, url: String?, level: Int?) {
        // The latest view replaces any earlier one, and queued urls play on whichever view was set
        // last.
        playView = giftView
        pending.addLast(url)
        playNext()
    }

    private fun playNext() {
        val view = playView ?: return
        // The playing flag keeps a second call from starting a parallel animation. If three urls
        // arrive during one animation, each completion starts the next until the queue is empty.
        if (playing || pending.isEmpty()) return
        playing = true
        view.play(pending.removeFirst()) {
            playing = false
            playNext()
        }
    }

    /** 页面回到前台：把排队的礼物接着播完 */
    fun resumeGift() {
        playNext()
    }

    /** 页面关闭：停止动画、清空队列并移除动画层 */
    fun release(context: Context?, giftView: GiftView?) {
        // Clearing playView means a completion that arrives later finds no view and starts
        // nothing.
        pending.clear()
        playing = false
        playView = null
        giftView?.stop()
        (giftView?.parent as? ViewGroup)?.removeView(giftView)
    }

    companion object {
        private const val CASH_CHANGES = "GIFT_CASH_CHANGES"

        @get:JvmName("instance")
        val instance: GiftManager by lazy { GiftManager() }

        fun getInstance(): GiftManager = instance
    }
}
