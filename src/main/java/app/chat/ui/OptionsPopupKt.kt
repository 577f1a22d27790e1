package app.chat.ui

import android.content.Context
import app.popup.OptionPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * 用 builder 组装选项弹窗并交给 XPopup（带阴影背景），返回的弹窗由调用方 show()。
 */
fun showOptionsPopup(
    builder: OptionPopup.Builder,
    context: Context,
    options: List<String>,
    callback: ((Int) -> Unit)?
): BasePopupView = XPopup.Builder(context)
    .hasShadowBg(true)
    .asCustom(builder.options(options).onSelect(callback).build())
