package com.garrovia.chat.common.base

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView

/**
 * 底部弹窗基类：内容贴底、占满宽度，子类在 onCreate() 里绑定视图。
 */
abstract class BaseBottomPopupView(context: Context) : BottomPopupView(context)
