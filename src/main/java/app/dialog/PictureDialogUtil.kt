/*
 * Wraps XPopup's builder: asCustom passes a ready popup view to a new XPopup builder for the given
 * context and returns it for showing.
 */
package app.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** 选图相关弹窗的构建入口 */
object PictureDialogUtil {

    class Builder(private val context: Context) {
        fun asCustom(popupView: BasePopupView): BasePopupView = XPopup.Builder(context).asCustom(popupView)
    }
}
