/*
 * Shows the account-binding screen: phone number, third-party accounts, an Alipay entry and a list
 * of bank cards. It first paints from the cached user info in UserManager, and repaints each time
 * userViewModel reports success after the refreshAll call in onResume. Unbind requests go through
 * confirmation dialogs to SettingsViewModel. Its bindStateData and removeBankData results then
 * edit the cached user info and the views. Bind clicks need a bound phone number first, and WeChat
 * responses arrive over LiveEventBus and are handed back to the view model.
 */
package com.garrovia.chat.mine.ui.bind.view

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.net.entity.BankInfo
import com.garrovia.chat.common.net.entity.MyDetailBean
import com.garrovia.chat.common.net.entity.ThirdBean
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.common.widget.itemview.ItemView
import com.garrovia.chat.mine.databinding.ActivityBindAccountBinding
import com.garrovia.chat.mine.databinding.ItemBandBankBinding
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.AppConfig
import extension.getColorRes
import extension.maskPhoneNumber
import extension.setNonDoubleClickListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.weltario.zuiai.R
import router.Navigator
import app.settings.SettingsViewModel
import app.user.AgreementNavigator
import app.user.UserInfoViewModel
import app.user.UserManager

@Route(path="/mine/bindAccount")
class BindAccountActivity : BaseActivity<ActivityBindAccountBinding>() {
    private val bindViewModel by viewModels<SettingsViewModel>()
    private val userViewModel: UserInfoViewModel by viewModels()
    private var bindType: Int = -1 // 1 微信 2 QQ 4 微博
    /**
     * Filled by updateThirdAccounts from the type-8 entry, and cleared when no such entry exists
     * or after an Alipay unbind; it is quoted inside the Alipay unbind dialog text.
     */
    private var alipayAccount = "" // 绑定的支付宝账号
    private var bankCardName = "" // 绑定的银行卡名称
    /**
     * Set when a row's remove icon is clicked; only the non-Alipay branch of
     * showAlipayUnbindDialog reads it, while showBankUnbindDialog passes the clicked card's own
     * id.
     */
    private var selectedBankId = 0 // 当前要解绑的银行卡ID

    override fun createBinding(): ActivityBindAccountBinding = ActivityBindAccountBinding.inflate(layoutInflater)

    override fun initView() {
        binding.rvBank.linear().setup {
            addType<BankInfo>(R.layout.item_band_bank)

            onBind {
                val bank = getModel<BankInfo>()
                val itemBandBankBinding = getBinding<ItemBandBankBinding>()
                // The first row is titled "银行卡" and later rows get their position appended, so
                // position 2 shows "银行卡2".
                itemBandBankBinding.title.text =  if (modelPosition == 0) "银行卡" else "银行卡" + modelPosition
                if(!bank.name.isNullOrEmpty()){
                    itemBandBankBinding.value.text= bank.name
                }else{
                    // Text is cleared explicitly because rows are recycled, so a previous card's
                    // name would otherwise stay visible on the blank placeholder row.
                    itemBandBankBinding.value.text =""
                    itemBandBankBinding.value.hint = "请绑定"
                }
            }
            onClick(R.id.iv_remove_bank){
                val bank = getModel<BankInfo>()
                // A null id becomes 0, which is also the id of the blank placeholder BankInfo.
                selectedBankId = bank.id ?: 0
                showBankUnbindDialog(bank)
            }
        }

        // Paints from cached data straight away, before any refreshed data arrives.
        refreshPhoneItem()
        refreshAccountList()
        userViewModel.userBaseInfoData.observeState(this) {
            onSuccess { onUserInfoChanged() }
        }
    }

    override fun initObserve() {
        binding.itemPhone.setNonDoubleClickListener { navigateToPhoneVerify(it) }
        binding.itemWeiXinBind.setNonDoubleClickListener { onWeChatBindClick(it) }
        binding.itemQQBind.setNonDoubleClickListener { onQqBindClick(it) }
        binding.itemWeiBoBind.setNonDoubleClickListener { onWeiboBindClick(it) }
        binding.itemCancelAccount.setNonDoubleClickListener { onCancelAccountClick(it) }
        binding.itemAliBind.setNonDoubleClickListener { onHelpClick(it) }
        binding.itemAliUnbind.setNonDoubleClickListener { onAlipayUnbindClick(it) }

        LiveEventBus.get<Boolean>("BIND_PHONE_SUCCESS").observe(this) {
            onPhoneBindSuccess(it)
        }

        LiveEventBus.get<BaseResp>("EVENT_WX_LOGIN").observe(this) {
            onWxLoginResult(it)
        }

        // Fresh detail data replaces the third-party account list and is written back to the cache
        // in onDetailLoaded.
        bindViewModel.detailData.observeState(this) {
            onSuccess { bean -> onDetailLoaded(bean) }
        }

        bindViewModel.bindStateData.observe(this) { result ->
            onBindStateChanged(result)
        }
        // Emits the id of a card the server removed; removeBankCard drops it from the cached list.
        bindViewModel.removeBankData.observe(this){
            removeBankCard(it)
        }
    }

    override fun initTitleBar() {
        binding.titleBar.setIvBackClick {
            finish()
        }
    }

    private fun onPhoneBindSuccess(isSuccess: Boolean?) {
        // The toast is launched in a MainScope coroutine, so it is shown on the main thread.
        MainScope().launch {
            AppToast.show("手机号绑定成功")
        }
        refreshPhoneItem()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onDetailLoaded(userInfo: MyDetailBean) {
        userInfo.run {
            updateThirdAccounts(thirdAccount)
            // Writing the fresh list into the cached user and saving it lets later
            // refreshAccountList and showAlipayUnbindDialog calls see the same accounts.
            UserManager.getInstance().userInfo?.thirdAccount = this.thirdAccount
            UserManager.getInstance().saveUserCache()
        }
    }

    /**
     * Runs on every bindStateData emission; a false result leaves the Alipay account in place.
     */
    private fun onBindStateChanged(isSuccess: Boolean?) {
        // Only an explicit false stops here, so a null emission also clears the Alipay entry.
        if (isSuccess == false) return
        removeAlipayAccount(true)
    }

    private fun onWxLoginResult(resp: BaseResp) {
        bindViewModel.handleWxLogin(resp)
    }

    private fun navigateToPhoneVerify(view: View) {
        if (UserManager.getInstance().hasPhone()) {
            // Request code 100 is used when a phone is already bound and 3 when not;
            // onActivityResult only forwards to super, so neither code is handled in this class.
            Navigator.navigateForResult("/login/phoneVerify", 100)
        } else {
            Navigator.navigateForResult("/login/phoneVerify", 3)
        }
    }

    private fun showAlipayUnbindDialog(isAlipayType: Boolean) {
        // 仅在支付宝解绑时检查是否已绑定支付宝
        val hasAlipay: Boolean = isAlipayType && (UserManager.getInstance().userInfo?.thirdAccount?.let { thirdAccounts ->
            thirdAccounts.any { info ->
                info.type == 8
            }
        } ?: false)

        // 未绑定支付宝时跳转提现页
        if (!hasAlipay) {
            // Without a bound Alipay account there is nothing to unbind, so the teller page opens
            // instead of the dialog.
            Navigator.navigate("/wallet/teller")
            return
        }

        val dialogContent = if (isAlipayType) {
           "解除当前支付宝【$alipayAccount】后将不可使用此支付宝提现，且仅有5次解绑机会，确认解绑吗?"
        } else {
            "解除当前银行卡【$bankCardName】后将不可使用此银行卡提现，且仅有5次解绑机会，确认解绑吗?"
        }
        BaseDialog.show(
            context = this,
            title = "解绑提示",
            content = dialogContent,
            onConfirm = {
                if (isAlipayType) {
                    // The outcome comes back through bindStateData and onBindStateChanged.
                    bindViewModel.unbindAlipay()
                } else {
                    // The outcome comes back through removeBankData and removeBankCard.
                    bindViewModel.unbindBankCard(selectedBankId)
                }
            },
            cancelText = "取消",
            confirmText = "解除绑定"
        )
    }

    private fun showBankUnbindDialog(bankInfo: BankInfo) {
        // The blank placeholder row has an empty name, so clicking it opens the teller page rather
        // than an unbind dialog.
        if(bankInfo.name.isNullOrEmpty()) {
            Navigator.navigate("/wallet/teller")
            return
        }

        val bankName = bankInfo.name

        BaseDialog.show(
            context = this,
            title = "解绑提示",
            content = "解除当前银行卡【$bankName】后将不可使用此银行卡提现，且仅有5次解绑机会，确认解绑吗?",
            onConfirm = {
                bindViewModel.unbindBankCard(bankInfo.id ?: 0)
            },
            cancelText = "取消",
            confirmText = "解除绑定"
        )
    }

    /**
     * Rebuilds the cached list without type-8 entries; for example, types [3, 8, 4] become [3, 4].
     * A null cached list becomes an empty one. Unlike onDetailLoaded, it does not call
     * saveUserCache, so the change stays in memory only.
     */
    private fun removeAlipayAccount(keepOnlyAlipay: Boolean) {
        val remainingAccounts = mutableListOf<ThirdBean>()
        UserManager.getInstance().userInfo?.thirdAccount?.let { accounts ->
            if (accounts.isNotEmpty()) {
                // 找出所有非支付宝的账号（微信、QQ、微博等）
                accounts.forEach { account ->
                    if (account.type != 8) { // 不是支付宝
                        remainingAccounts.add(account)
                    }
                }
            }
        }

        // 重置支付宝绑定项的显示
        if (keepOnlyAlipay) {
            alipayAccount = ""
            // Only the Alipay item is reset; the other account items keep their current content.
            setUnboundState(binding.itemAliBind)
        }

        // 更新用户信息中的账户列表
        UserManager.getInstance().userInfo?.thirdAccount = remainingAccounts
    }

    private fun onAlipayUnbindClick(view: View) {
        showAlipayUnbindDialog(true)
    }

    private fun onCancelAccountClick(view: View) {
        Navigator.navigate("/cancel/account")
    }

    private fun onHelpClick(view: View){
        AgreementNavigator.openUrl(AppConfig.helpUrl)
    }
    private fun onWeiboBindClick(view: View) {
        startBind(4)
    }

    private fun onQqBindClick(view: View) {
        startBind(2)
    }

    private fun onWeChatBindClick(view: View) {
        // WeChat must be installed before binding starts; otherwise a toast is shown and nothing
        // else happens.
        val iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        if (!iwxapi.isWXAppInstalled) {
            AppToast.show("请先安装微信")
            return
        }
        startBind(1)
    }

    private fun startBind(type: Int) {
        // Without a phone number, the dialog offers phone verification with request code 3, the
        // same code navigateToPhoneVerify uses when no phone is bound.
        if (!UserManager.getInstance().hasPhone()) {
            BaseDialog.show(this, "为保护你的账号安全，请先绑定手机号码", "", onConfirm = {
                Navigator.navigateForResult("/login/phoneVerify", 3)
            }, cancelText = "取消", confirmText = "去绑定")
        } else {
            when (type) {
                1 -> {
                    bindType = 1
                    // Only type 1 starts a login flow; its response returns over EVENT_WX_LOGIN
                    // and goes to handleWxLogin.
                    bindViewModel.startWxLogin(this)
                }
                2 -> bindType = 2
                4 -> bindType = 4
            }
        }
    }

    private fun bindItemContent(
        itemView: ItemView,
        accountInfo: String?,
        clickable: Boolean = false
    ) {
        // A null or empty account leaves the item untouched; it is neither painted as bound nor
        // reset.
        accountInfo?.takeIf { it.isNotEmpty() }?.let { account ->
            itemView.apply {
                setContent(account)
                setContentTextColor(getColorRes(this@BindAccountActivity, R.color.color_bound))
                // Only the Alipay call passes clickable = true, so the WeChat, QQ and Weibo items
                // become disabled once shown as bound.
                setEnabled(clickable)
            }
        }
    }

    private fun setUnboundState(itemView: ItemView) {
        itemView.apply {
            setContent(BaseApplication.getInstance().getString(R.string.unbound))
            setContentTextColor(getColorRes(this@BindAccountActivity, R.color.color_unbound))
        }
    }

    private fun updateThirdAccounts(thirdAccounts: List<ThirdBean>) {
        var hasAlipay = false

        // If several entries share a type, the last one wins because each call overwrites the
        // item.
        thirdAccounts.forEach { info ->
            when (info.type) {
                3 -> bindItemContent(binding.itemWeiXinBind, info.account)
                4 -> bindItemContent(binding.itemQQBind, info.account)
                6 -> bindItemContent(binding.itemWeiBoBind, info.account)
                8 -> {
                    hasAlipay = true
                    alipayAccount = info.account
                    bindItemContent(binding.itemAliBind, info.account, clickable = true)
                }
            }
        }

        // Only the Alipay item is reset when its entry is missing; the other items keep whatever
        // content they last had.
        if (!hasAlipay) {
            alipayAccount = ""
            setUnboundState(binding.itemAliBind)
        }
    }


    private fun refreshPhoneItem() {
        if (UserManager.getInstance().hasPhone()) {
            // When no phone is bound, the item is left as it is.
            binding.itemPhone.setContent(UserManager.getInstance().userInfo?.phone?.maskPhoneNumber())
            binding.itemPhone.setContentTextColor(
                getColorRes(this@BindAccountActivity, R.color.color_bound)
            )
        }
    }

    private fun refreshAccountList() {
        val thirdAccount = UserManager.getInstance().userInfo?.thirdAccount
        thirdAccount?.let { updateThirdAccounts(it) }
        //绑定银行卡
        val bankCards = UserManager.getInstance().userInfo?.bankCards
        // A null or empty card list is replaced in the cache by one blank BankInfo, so the list
        // always shows at least one row with the "请绑定" hint.
        if(bankCards.isNullOrEmpty())
            UserManager.getInstance().userInfo?.bankCards = arrayListOf(BankInfo("","","",0))

        binding.rvBank.models = UserManager .getInstance().userInfo?.bankCards

    }

    private fun removeBankCard(bankId:Int?){
        // Works on a copy of the cached cards and drops every card whose id equals bankId. For
        // example, ids [5, 7] minus 5 leave [7], and then removing 7 leaves the blank placeholder.
        val newBankCards = arrayListOf<BankInfo>()
        val cards = UserManager.getInstance().userInfo?.bankCards
        cards?.let { newBankCards.addAll(cards) }
        val iterator = newBankCards.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.id == bankId) {
                iterator.remove()
            }
        }
        if (newBankCards.isEmpty()){
            newBankCards.add(BankInfo("","","",0))
        }
        UserManager.getInstance().userInfo?.bankCards = newBankCards
        binding.rvBank.models = UserManager .getInstance().userInfo?.bankCards
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen requests fresh user data, which reaches onUserInfoChanged
        // through the observer set up in initView.
        userViewModel.refreshAll()
    }

    /**
     * Ignores the payload and rereads everything from UserManager.
     */
    private fun onUserInfoChanged() {
        refreshAccountList()
    }
}
