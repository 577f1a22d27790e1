/*
 * Each action launches one ThirdBindRepository call and hands the result to a flow or LiveData
 * that the screen observes. WeChat binding takes two calls: startWxLogin only sends the auth
 * request, and handleWxLogin must later receive the response so it can bind with its code. Both
 * Alipay paths fetch the same server signature and build signContent plus an encoded sign
 * parameter. One path opens the Alipay client, and the other hands the string to the web page.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.repository.ThirdBindRepository
import app.util.AppConfig
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.MyDetailBean
import com.garrovia.chat.common.util.AppToast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.weltario.zuiai.R
import unnamed.MutableEventFlow

/**
 * 账号绑定：微信授权后绑定（type 1），支付宝授权（签名由服务端给出），解绑支付宝和银行卡。
 * 绑定成功后服务端返回最新的资料（含第三方账号列表）。
 */
class SettingsViewModel : BaseViewModel() {
    private val repository by lazy { ThirdBindRepository() }
    /**
     * Built on first use with the application instance, so it is not tied to any one screen.
     */
    private val wxApi by lazy { WXAPIFactory.createWXAPI(BaseApplication.instance, AppConfig.WECHAT_APP_ID, true) }

    /** 绑定后的资料 */
    val detailData = MutableEventFlow<MyDetailBean>()

    /** 支付宝解绑结果 */
    val bindStateData = MutableLiveData<Boolean>()

    /** 服务端签好的支付宝授权串（网页绑定支付宝用） */
    val aliSignData = MutableLiveData<String>()

    /** 解绑成功的银行卡 id */
    val removeBankData = MutableLiveData<Int?>()

    /** 拉起微信授权；结果经 EVENT_WX_LOGIN 回到 handleWxLogin */
    fun startWxLogin(activity: Activity) {
        if (!wxApi.isWXAppInstalled) {
            AppToast.show(activity.getString(R.string.wechat_not_installed))
            return
        }
        // The app is registered with WeChat before every auth request.
        wxApi.registerApp(AppConfig.WECHAT_APP_ID)
        wxApi.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
    }

    /** 微信授权成功后用授权码绑定 */
    fun handleWxLogin(resp: BaseResp) {
        // Cancelled, denied and non-auth responses are dropped without telling the screen.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp is SendAuth.Resp) {
            launch({ repository.bind(1, resp.code) }, detailData)
        }
    }

    /** 取服务端签好的授权串，交给支付宝客户端授权 */
    fun bindAlipay(activity: Activity) {
        launch({ repository.alipayAuthSign() }) { response ->
            val sign = response.data ?: return@launch
            // Only sign is URL-encoded here; the whole string is encoded once more when it is
            // placed into the link.
            val auth = sign.signContent + "&sign=" + Uri.encode(sign.sign)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(auth)))
            // resolveActivity returns null when no installed app handles the alipays scheme, and
            // that case is shown as Alipay not installed.
            if (intent.resolveActivity(activity.packageManager) == null) {
                AppToast.show(activity.getString(R.string.alipay_not_installed))
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /** 网页里绑定支付宝：取授权串交给网页 */
    fun bindAliAccount(activity: Activity) {
        launch({ repository.alipayAuthSign() }) { response ->
            val sign = response.data ?: return@launch
            aliSignData.value = sign.signContent + "&sign=" + Uri.encode(sign.sign)
        }
    }

    fun unbindAlipay() {
        launch({ repository.unbindAlipay() }) { bindStateData.value = it.isSuccess }
    }

    fun unbindBankCard(id: Int) {
        // Only a successful unbind posts the id, so a failure leaves removeBankData unchanged.
        launch({ repository.unbindBankCard(id) }) { if (it.isSuccess) removeBankData.value = id }
    }
}
