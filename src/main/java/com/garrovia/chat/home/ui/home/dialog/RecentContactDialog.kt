/*
 * Shows a centered popup whose delete label runs the supplied callback and then closes the popup.
 * With the default callback, a tap only dismisses it.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.resources.AppResources.LayoutIds
import app.resources.AppResources.ViewIds
import com.lxj.xpopup.core.CenterPopupView

class RecentContactDialog(context: Context, val onDeleteItem: () -> Unit = NoOpCallback): CenterPopupView(context), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(ViewIds.tv_delete).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == ViewIds.tv_delete) {
            // The callback runs before dismiss, while the popup is still shown.
            onDeleteItem()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.dialog_recent_contact
    }
}
