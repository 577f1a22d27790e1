package app.util

import android.view.View

/** 一组视图共用的点击监听，子类按视图分支处理 */
abstract class ViewClickListener : View.OnClickListener
