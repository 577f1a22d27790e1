/*
 * Bottom sheet offering camera, gallery or cancel. Each choice starts closing the sheet first and
 * only then runs the caller's callback.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.zuiai.R

/** 设置头像：拍照或从相册选择 */
class ProtraitPicDialog(
    context: Context,
    private val onCamera: () -> Unit,
    private val onGallery: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_portrait_pic

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.portrait_pic_camera).setOnClickListener {
            dismiss()
            onCamera()
        }
        findViewById<TextView>(R.id.portrait_pic_gallery).setOnClickListener {
            dismiss()
            onGallery()
        }
        findViewById<TextView>(R.id.portrait_pic_cancel).setOnClickListener { dismiss() }
    }
}
