/*
 * A bottom sheet that shows the price of calling one user and lets the viewer start that call. In
 * onCreate it binds the popup layout and requests the user's entertainment info through the
 * repository in the view's lifecycle scope. When that request succeeds it fills in the price and
 * shows or hides the video-card guide. The call button is wired to the supplied callback, and part
 * of the title becomes a link to an anti-fraud guide. Callers open it through the companion show,
 * which wraps it in an XPopup builder.
 */
package com.garrovia.chat.home.ui.detail

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.BottomPopupView
import com.garrovia.chat.common.extension.setClickableSpan
import com.garrovia.chat.common.net.entity.HomeEntertainmentUser
import app.user.AgreementNavigator
import `in`.FriendCallRepo
import app.util.AppConfig
import com.lxj.xpopup.XPopup
import app.resources.AppResources
import app.binding3.FriendCallBinding
import extension.launchRequest

class FriendCallDialog(
    context: Context,
    val bean: HomeEntertainmentUser,
    val call: () -> Unit
) :
    BottomPopupView(context) {
    /**
     * Created lazily on first use, which is the request in onCreate, so each dialog instance holds
     * its own repository.
     */
    private val repo by lazy { FriendCallRepo() }
    override fun getImplLayoutId(): Int {
        return AppResources.LayoutIds.friendCall
    }
    override fun onCreate() {
        super.onCreate()
        val friendCallBinding = FriendCallBinding.bind(popupImplView)
        // 请求服务器获取通话价格
        lifecycleScope.launchRequest({ repo.getEntertainInfo(bean.userId) },
            { res ->
                if (res.isSuccess) {
                    // A successful result with null data or null info leaves the price text and
                    // guide visibility at their layout defaults.
                    res.data?.let {
                        it.info?.let { info ->
                            friendCallBinding.tvPrice.text = info.price
                            // The guide is shown only when videoCardDesc has text; null or empty
                            // hides it.
                            friendCallBinding.tvVideGuide.visibility = if (info.videoCardDesc.isNullOrEmpty()) GONE else VISIBLE
                        }
                    }
                }
            })
        // This click runs the callback but does not dismiss the dialog itself.
        friendCallBinding.callButton.setOnClickListener { this@FriendCallDialog.call.invoke() }
        // Only the 《防诈骗指南》 part of the title text is coloured with the tip highlight and made
        // clickable.
        friendCallBinding.tvTipTitle.setClickableSpan(
            "请阅读《防诈骗指南》",
            context.getColor(AppResources.Colors.tipHighlight),
            "《防诈骗指南》"
        ) {
            AgreementNavigator.openUrl(AppConfig.instance.antiFraudGuideUrl())
        }
    }

    companion object {
        fun show(context: Context, bean: HomeEntertainmentUser, call: () -> Unit) {
            // Builds a new dialog on each call, using XPopup's default options.
            XPopup.Builder(context).asCustom(FriendCallDialog(context, bean, call)).show()
        }
    }
}
