/*
 * Shows a bottom sheet with video-upload tips and starts picking a video through a callback
 * supplied by the caller. The static show builds and displays the sheet. onCreate binds the
 * layout, highlights keywords in the tips text and wires the close and pick buttons.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.garrovia.chat.common.extension.highlightKeywords
import databinding.DialogUploadVideoBinding
import extension.getColorRes
import extension.setNonDoubleClickListener
import com.weltario.zuiai.R

class UploadVideoDialog(context: Context, val doPickVideo: () -> Unit) : BottomPopupView(context) {

    companion object {
        fun show(context: Context, doPickVideo: () -> Unit) {
            XPopup.Builder(context)
                .asCustom(UploadVideoDialog(context, doPickVideo))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_upload_video
    }

    override fun onCreate() {
        super.onCreate()

        val binding = DialogUploadVideoBinding.bind(popupImplView)
        // The two trailing strings are the substrings to highlight, drawn in colorPrimary.
        binding.tipsTv.highlightKeywords("温馨提示：视频时长需要在5-15秒，视频宽高比1:1展示效果最佳！", context.getColorRes(R.color.colorPrimary), false, "5-15", "宽高比1:1")

        binding.btnClose.setOnClickListener { onCloseClick() }

        binding.btnPick.setNonDoubleClickListener { onPickVideoClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onPickVideoClick() {
        // The callback runs before dismiss, whereas the close button only dismisses and never
        // calls it.
        doPickVideo()
        dismiss()
    }
}
