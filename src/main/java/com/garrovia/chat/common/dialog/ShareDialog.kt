/*
 * Bottom sheet that shares a ShareBean to WeChat chat or Moments through the Umeng share SDK, or
 * copies text to the clipboard. share() checks that the target app is installed, builds either an
 * image or a web-link media object from the bean, hands it to ShareAction and closes the sheet.
 * Copying shows a toast and then closes the sheet as well.
 */
package com.garrovia.chat.common.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import android.view.View
import com.garrovia.chat.common.net.entity.ShareBean
import com.garrovia.chat.common.util.AppToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.weltario.zuiai.R

/**
 * H5 分享：微信好友、朋友圈（友盟分享，需装有微信）和复制。type 2 分享图片（imageBase64 或 sharePic），
 * 其他分享链接；复制时优先复制 copy 文案，没有则复制链接。
 */
class ShareDialog(private val activity: Activity, private val bean: ShareBean) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_share

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.shareWechat).setOnClickListener { share(SHARE_MEDIA.WEIXIN) }
        findViewById<View>(R.id.shareCircle).setOnClickListener { share(SHARE_MEDIA.WEIXIN_CIRCLE) }
        findViewById<View>(R.id.shareCopy).setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // copy wins whenever it is non-null; shareUrl is used only when copy is null.
            clipboard.setPrimaryClip(ClipData.newPlainText("share", bean.copy ?: bean.shareUrl))
            AppToast.show(R.string.share_copied)
            dismiss()
        }
        findViewById<View>(R.id.shareCancel).setOnClickListener { dismiss() }
    }

    private fun share(platform: SHARE_MEDIA) {
        // When the app is missing, nothing is shared and the sheet stays open.
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            AppToast.show(R.string.wechat_not_installed)
            return
        }
        val media: Any = if (bean.type == 2) {
            // substringAfter(",") drops a data-URI header such as "data:image/png;base64," before
            // decoding. A string with no comma is decoded whole, because substringAfter then
            // returns it unchanged.
            bean.imageBase64?.let { UMImage(activity, Base64.decode(it.substringAfter(","), Base64.DEFAULT)) }
                ?: UMImage(activity, bean.sharePic)
        } else {
            UMWeb(bean.shareUrl).apply {
                setTitle(bean.shareTitle)
                setDescription(bean.sharedSubtitle)
                setThumb(UMImage(activity, bean.sharePic))
            }
        }
        ShareAction(activity).setPlatform(platform).withMedia(media).share()
        dismiss()
    }

    companion object {
        fun show(activity: Activity, bean: ShareBean) {
            XPopup.Builder(activity).asCustom(ShareDialog(activity, bean)).show()
        }
    }
}
