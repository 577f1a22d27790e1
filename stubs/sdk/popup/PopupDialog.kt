// Stand-in for EasyPopup under the names the app gives it in package popup (not the real SDK):
// builder() = create(), setCancelable = setFocusAndOutsideEnable, build() = apply(),
// showAtLocation(anchor, vertGravity, horizGravity) = showAtAnchorView.
package popup

import android.content.Context
import android.view.View
import com.zyyoona7.popup.EasyPopup

class PopupDialog : EasyPopup() {
    override fun setContentView(context: Context?, layoutRes: Int): PopupDialog {
        super.setContentView(context, layoutRes)
        return this
    }

    fun setCancelable(cancelable: Boolean): PopupDialog {
        setFocusAndOutsideEnable(cancelable)
        return this
    }

    fun build(): PopupDialog {
        apply()
        return this
    }

    fun showAtLocation(anchor: View, vertGravity: Int, horizGravity: Int) = showAtAnchorView(anchor, vertGravity, horizGravity)

    companion object {
        @JvmStatic
        fun builder() = PopupDialog()
    }
}
