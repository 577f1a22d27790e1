/*
 * A permission explanation strip: onCreate picks a title and reason from flag, and P() pins the
 * popup body to the top of the screen.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.weltario.zuiai.R

/**
 * 申请权限时贴在屏幕顶部的说明条，告诉用户为什么要这个权限；系统授权框关闭后由
 * BaseApplication.dismissPopup() 收起。flag 选权限：1 相机、2 麦克风、3 存储、4 位置、5 通知、6 电话。
 */
class JurisdictionDialog(context: Context, private val flag: Int) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_jurisdiction

    override fun onCreate() {
        super.onCreate()
        // Any flag outside 1–6 shows the generic title and reason.
        val (title, reason) = when (flag) {
            1 -> "相机权限使用说明" to "用于视频通话、拍照上传头像和真人认证"
            2 -> "麦克风权限使用说明" to "用于语音通话、视频通话和发送语音消息"
            3 -> "存储权限使用说明" to "用于从相册选择图片、保存图片和视频"
            4 -> "位置权限使用说明" to "用于为你推荐附近的人"
            5 -> "通知权限使用说明" to "用于及时提醒你新消息和来电"
            6 -> "电话权限使用说明" to "用于识别设备，保障账号安全，并在来电时暂停通话"
            else -> "权限使用说明" to "为了功能正常使用，需要你授予相关权限"
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = reason
    }

    // 说明条贴在顶部，不挡住居中的系统授权框
    override fun P() {
        // Only gravity changes; width, height and margins stay as the layout set them.
        popupImplView.layoutParams = (popupImplView.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
    }
}
