package app.util

import android.app.Activity
import android.content.Context
import util.PermissionTipHelper

/** 申请权限时在顶部说明用途（只在页面里显示） */
object PermissionTips {

    fun show(context: Context, vararg permissions: String) {
        (context as? Activity)?.let { PermissionTipHelper.show(it, *permissions) }
    }
}
