/*
 * The order string is URL-encoded into an alipays scheme link, and resolveActivity decides whether
 * any app can open it before it is started. onResult runs synchronously in both branches, before
 * the Alipay client returns.
 */
package app.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.garrovia.chat.common.net.entity.PayInfoBean
import com.garrovia.chat.common.util.AppToast
import com.weltario.zuiai.R

/**
 * 支付宝支付：把下单返回的 order 交给支付宝客户端。未安装支付宝时提示并回调 false；
 * 支付结果以服务端订单查询为准，这里不算作已支付。
 */
class AlipayManager {

    fun payWithAlipay(activity: Activity, bean: PayInfoBean, onResult: (Boolean) -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?orderStr=" + Uri.encode(bean.order)))
        if (intent.resolveActivity(activity.packageManager) == null) {
            AppToast.show(R.string.alipay_not_installed)
            onResult(false)
            return
        }
        activity.startActivity(intent)
        onResult(false)
    }
}
