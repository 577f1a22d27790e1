// Stand-in for the XPopup dialog library under the names the app gives it in package popup:
// Popups / PopupFactory / Popup .Builder = XPopup.Builder (not the real SDK).
package popup

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class Popups {
    class Builder(context: Context?) : XPopup.Builder(context)
}

class PopupFactory {
    class Builder(context: Context?) : XPopup.Builder(context)
}

class Popup {
    class Builder(context: Context?) : XPopup.Builder(context)
}

/** Tells the listener when the popup comes up (true, its content height in px) and goes (false, 0). */
class ListenerPopupCallback(private val listener: ((Boolean, Float) -> Unit)?) : SimpleCallback() {
    override fun onShow(popupView: BasePopupView?) {
        listener?.invoke(true, popupView?.popupImplView?.height?.toFloat() ?: 0f)
    }

    override fun onDismiss(popupView: BasePopupView?) {
        listener?.invoke(false, 0f)
    }
}
