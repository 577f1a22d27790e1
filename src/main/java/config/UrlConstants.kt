package config

import app.util.AppConfig

/** 页面里用到的 H5 地址 */
object UrlConstants {

    /** 开通会员页 */
    fun memberPageUrl(): String = AppConfig.vipUrl()
}
