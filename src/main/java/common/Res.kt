/*
 * Groups resource ids in nested objects so callers read them by name; the animations are the
 * platform fade-in and fade-out.
 */
package common

import com.weltario.zuiai.R

/**
 * 网页与分享页用到的资源，按类型分组，每项指向一个 R 值。
 */
object Res {

    object Anim {
        val enterAnim = android.R.anim.fade_in
        val exitAnim = android.R.anim.fade_out
    }

    object ColorRes {
        val titleBarLight = R.color.title_bar_light
        val titleBarTop = R.color.title_bar_top
        val titleBarDark = R.color.title_bar_dark
    }

    object StringRes {
        val wechatNotInstalled = R.string.wechat_not_installed
        val payClientNotInstalled = R.string.alipay_not_installed
    }
}
