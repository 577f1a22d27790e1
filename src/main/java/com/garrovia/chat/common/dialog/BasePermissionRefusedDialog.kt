/*
 * A centered notice shown after a permission is refused, with an icon, a text, a cancel button and
 * a confirm button. The confirm action is fixed at construction from the first non-null of three
 * callbacks, and falls back to opening this app's system settings page. A click closes the popup
 * and then runs that action. show() builds the notice from a string resource and displays it.
 */
package com.garrovia.chat.common.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.weltario.zuiai.R

/**
 * 权限被拒绝后的说明弹窗：图标 + 说明文字，确认按钮默认跳到本应用的系统设置页。
 * onConfirm / yes / onGoSettingClick 是同一个动作的三种叫法，给了哪个就用哪个。
 */
class BasePermissionRefusedDialog(
    context: Context,
    private val content: CharSequence,
    @DrawableRes private val iconRes: Int,
    private val confirmText: String = "去设置",
    onConfirm: (() -> Unit)? = null,
    yes: (() -> Unit)? = null,
    onGoSettingClick: (() -> Unit)? = null
) : CenterPopupView(context) {

    /**
     * Example: with only yes given, action is yes; with none given, it opens settings.
     */
    private val action: () -> Unit = onConfirm ?: yes ?: onGoSettingClick ?: { openAppSettings(context) }

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_refused

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivIcon).setImageResource(iconRes)
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).apply {
            text = confirmText
            setOnClickListener {
                dismiss()
                action()
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            @StringRes textRes: Int,
            @DrawableRes iconRes: Int,
            onAgree: (() -> Unit)? = null
        ): BasePermissionRefusedDialog {
            // onAgree fills the first slot, so when it is null the settings page opens.
            val dialog = BasePermissionRefusedDialog(context, context.getString(textRes), iconRes, onConfirm = onAgree)
            XPopup.Builder(context).asCustom(dialog).show()
            return dialog
        }

        private fun openAppSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If settings cannot be started the failure is ignored, and the confirm tap does
            // nothing more.
            runCatching { context.startActivity(intent) }
        }
    }
}
