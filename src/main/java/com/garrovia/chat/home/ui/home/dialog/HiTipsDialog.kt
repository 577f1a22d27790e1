/*
 * Shows a small tip anchored above a given view, with no animation, no shadow background and a
 * 15dp vertical offset. The companion remembers the latest tip through a soft reference, so that
 * `show` can close the previous tip and the static `dismiss` can close the current one. Touches on
 * the tip go first to the card layout manager's touch listener and are then dispatched to the
 * activity, so the cards underneath keep responding while the tip is shown.
 */
package com.garrovia.chat.home.ui.home.dialog

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.garrovia.chat.common.net.entity.UserDetailBean
import com.garrovia.chat.common.view.card.CardLayoutManager
import java.lang.ref.SoftReference
import app.resources.AppResources
import extension.dpToPx

class HiTipsDialog(val activity: Activity, val layoutManager: CardLayoutManager<UserDetailBean>?) : AttachPopupView(activity) {
    companion object{
        /**
         * Because the reference is soft, the popup can be collected under memory pressure, and
         * then nothing is found to close.
         */
        var instance: SoftReference<HiTipsDialog>? = null
        /**
         * Does nothing if no tip was remembered or the reference was cleared; `instance` is not
         * reset here.
         */
        fun dismiss(){
            instance?.get()?.dismiss()
        }
        fun show(activity: Activity, atView: View, layoutManager: CardLayoutManager<UserDetailBean>? = null){
            val pop = HiTipsDialog(activity,layoutManager)
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .atView(atView)
                .popupAnimation(PopupAnimation.NoAnimation)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(false)
                .offsetY(activity.dpToPx(15f))
                .asCustom(pop)
                .show()
            // Only one tip stays on screen: close the previous one before remembering the new one
            instance?.get()?.dismiss()
            instance = SoftReference(pop)
        }
    }
    override fun getImplLayoutId(): Int {
        return AppResources.LayoutIds.dialog_hi_tips
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        layoutManager?.getTouchListener()?.onTouch(this,event)
        // The method returns the activity's dispatch result; the listener's own return value is
        // ignored.
        return activity.dispatchTouchEvent(event)
    }
}
