/*
 * Abstract base for web screens that connects the page's file-chooser requests to a photo picker
 * and hands the picked file back to the page. fileChooserHandler stores the page's callback and
 * launches the picker. The picker's LiveData result, its cancel action or an unhandled activity
 * result then answers that callback and clears it. Payment helpers and view models are also
 * exposed to subclasses.
 */
package com.garrovia.chat.common.activity.web

import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.garrovia.chat.common.base.BaseActivity
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import app.settings.ChatViewModel
import app.settings.SettingsViewModel
import app.user.AlipayManager
import app.user.PhotoPicker
import app.user.PickPhotoBean
import app.user.WechatPayManager
import app.util.WebSetup
import app.viewmodel.WebViewPage
import java.io.File

abstract class BaseWebActivity<T : ViewBinding> : BaseActivity<T>() {

    private val chatCore by lazy { PhotoPicker() }
    val viewModel by viewModels<WebViewPage>()
    val chatViewModel by viewModels<ChatViewModel>()

    override fun initView() {
        WebSetup.setup(this)
    }


    override fun observeChatData() {
        chatCore.resultLiveData.observe(this) { result ->
            handleSelectedMedia(result)
        }
    }



    /**
     * Pending page callback: set by fileChooserHandler, then answered and nulled by
     * handleSelectedMedia or clearFilePathCallback.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private fun handleSelectedMedia(g0: PickPhotoBean) {
        if (g0.listValue.isNotEmpty()) {
            val media = g0.listValue.firstOrNull()
            if (media != null) {
                // Uses the compressed copy when the picker made one, otherwise the original path.
                val filePath = if (media.isCompressed) {
                    media.compressPath
                } else {
                    media.realPath
                }
                filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(File(filePath))))
                filePathCallback = null
            }
        } else {
            clearFilePathCallback()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker does not consume the result, the page gets a null answer so its chooser is
        // not left waiting.
        if (!chatCore.onActivityResult(requestCode, resultCode, data)) {
            clearFilePathCallback()
        }
    }

    private fun clearFilePathCallback() {
        // A null value tells the page the choice was cancelled.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    val moduleHelper: WechatPayManager by lazy {
        WechatPayManager()
    }

    val chatRepository by lazy {
        AlipayManager()
    }

    val settingsViewModel by viewModels<SettingsViewModel>()

    var enabled: Boolean = true

    /**
     * When fileChooserParams is null, the callback is answered with null at once.
     */
    var fileChooserHandler: (ValueCallback<Array<Uri>>?, WebChromeClient.FileChooserParams?) -> Unit =
        { callback, fileChooserParams ->
            fileChooserParams?.let {
                filePathCallback = callback
                // 0: no accept type given, 2: video, 1: anything else
                var resultType = 0
                val acceptType = it.acceptTypes[0]
                if (!acceptType.isNullOrEmpty()) {
                    resultType = if (it.acceptTypes[0].contains("video")) 2 else 1
                }
                chatCore.launchWithCancelAction(this, it.isCaptureEnabled, resultType) {
                    clearFilePathCallback()
                }
            } ?: clearFilePathCallback()
        }

}
