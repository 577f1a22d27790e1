// Stand-in for the XPopup dialog library in package popup: a SimpleCallback that passes the popup's
// show and dismiss on to a listener (not the real SDK).
package popup

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/** Tells the listener when the popup comes up (true, its content height in px) and goes (false, 0). */
class ListenerPopupCallback(private val listener: ((Boolean, Float) -> Unit)?) : SimpleCallback() {
    override fun onShow(popupView: BasePopupView?) {
        listener?.invoke(true, popupView?.popupImplView?.height?.toFloat() ?: 0f)
    }

    override fun onDismiss(popupView: BasePopupView?) {
        listener?.invoke(false, 0f)
    }
}
