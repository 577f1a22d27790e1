/*
 * Shows a centered popup offering to edit the hometown. It is throttled by a timestamp stored
 * under EDIT_HOMETOWN_TIME_KEY. The popup appears when no timestamp exists or when
 * DateUtil.isRecent rejects the stored one. The close button dismisses it, and the edit button
 * navigates to "/user/edit" and then dismisses.
 */
package com.garrovia.chat.home.ui.commend

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import databinding.DialogHometownBinding
import extension.setNonDoubleClickListener
import com.weltario.zuiai.R
import com.lxj.xpopup.XPopup
import router.ArouterNavigator
import app.util.DateUtil
import app.util.MmkvUtil

class HometownDialog(context: Context) : CenterPopupView(context) {
    companion object {
        fun showIfNeeded(context: Context) {
            val lastEditTime = MmkvUtil.getLongSharded("EDIT_HOMETOWN_TIME_KEY", 0L)
            // 没有记录或记录已过期时弹出
            if (lastEditTime == 0L || !DateUtil.isRecent(lastEditTime)) {
                // The timestamp is written before showing, so a popup closed without editing still
                // counts and suppresses the next calls.
                MmkvUtil.putLongSharded("EDIT_HOMETOWN_TIME_KEY", System.currentTimeMillis())
                XPopup.Builder(context)
                    .asCustom(HometownDialog(context))
                    .show()
            }
        }
    }
    
    override fun onCreate() {
        super.onCreate()
        // popupImplView is the layout inflated from getImplLayoutId, so binding has to happen
        // after super.onCreate.
        val binding = DialogHometownBinding.bind(popupImplView)
        binding.ivClose.setNonDoubleClickListener { this.dismiss() }
        binding.tvEdit.setNonDoubleClickListener {
            // Navigation starts before dismiss, so the edit screen opens even though the popup
            // closes right away.
            ArouterNavigator.navigate("/user/edit")
            this.dismiss()
        }
    }
    
    override fun getImplLayoutId(): Int = R.layout.dialog_hometown
}
