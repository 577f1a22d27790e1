package app.chat.ui

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.base.navigationIconColor
import app.popup.OptionPopup

/**
 * 底部列表弹窗
 * @receiver XPopup.Builder
 * @param context Context
 * @param data List<String> 展示列表数据
 * @param selectListener 选择后响应
 * @return BasePopupView
 */
fun XPopup.Builder.bottomListPopup(
    context: Context,
    data: List<String>,
    selectListener: ((Int) -> Unit)?
): BasePopupView {
    // Light status bar with shadowed background; the view gets the caller's listener, which may be
    // null.
    return isLightStatusBar(true).navigationBarColor(navigationIconColor()).hasShadowBg(true)
        .asCustom(
            OptionPopup(context, data, selectListener)
        )
}
