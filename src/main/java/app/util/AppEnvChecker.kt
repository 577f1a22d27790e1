package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import chat.logging.RemoteLog

import app.config.FeatureFlags
import app.user.CommonConfigManager
import app.user.UserManager

/**
 * App 相关环境检查工具
 */
object AppEnvChecker {
    /**
     * 检查指定包名应用是否安装
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        return try {
            // getPackageInfo throws NameNotFoundException when no package has this name, so the
            // catch turns that case into false; the returned info, including the signing data
            // requested by the flag, is never read.
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 是否显示脚本内容
     * @param loginPage 是否获取的登录页的返回，默认false
     * @return true：显示脚本内容，false：不显示不显示
     */
    fun canShowScript(context: Context, loginPage: Boolean = false): Boolean {
        // runCatching is inline, so the returns inside are returns from canShowScript itself; if
        // anything in the block throws, the failure is swallowed and execution falls through to
        // the final false.
        runCatching {
            // A null user or null cached config fails these checks too, so both gates need an
            // exact match: sex 2 and scriptNoLogin 1.
            if (UserManager.instance.userInfo?.sex != 2) return false
            if (CommonConfigManager.getCachedAppConfig()?.scriptNoLogin != 1) return false

            val isShowGuSu = isPackageInstalled(context, "com.gsls.zb")
            val isShowHoliday = isPackageInstalled(context, "com.bhst.zb")
            val isNoLoginLast = FeatureFlags.getScriptMode() == "onlyScriptNoLogin"
            val canShow = isShowGuSu || isShowHoliday
            val loginCanShow = UserManager.instance.isUserInfoLoaded

            // 开发者选项是否开启
            val show = Settings.Global.getInt(
                context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
            ) != 0

            // The log is sent only when at least one signal is present, and it is sent before the
            // mode decides the result, so it can record cases that still return false.
            if (show || isShowGuSu || isShowHoliday) {
                // 记录展示规则
                RemoteLog.uploadLog("Script || ${UserManager.instance.userInfo?.uid} || 开发者选项${if (show) "开启" else "关闭"} || ${if (isShowGuSu || isShowHoliday) "安装了" else "没有安装"}脚本")
            }
            // In onlyScriptNoLogin mode the developer-options signal is ignored. For example, with
            // developer options on and neither package installed, the login page returns false in
            // this mode but true in the other. Pages other than the login page also require
            // isUserInfoLoaded.
            return if (isNoLoginLast) {
                if (loginPage) {
                    canShow
                } else {
                    canShow && loginCanShow
                }
            } else {
                if (loginPage) {
                    show || canShow
                } else {
                    (show || canShow) && loginCanShow
                }
            }
        }
        return false
    }

    /**
     * 检查支付宝是否安装
     * @param context
     * @return true 已安装 false 未安装
     */
    fun isAlipayInstalled(context: Context): Boolean {
        // This starts as false, so an exception thrown while resolving reports Alipay as not
        // installed.
        var isInstalled = false
        try {
            val uri: Uri =
                Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // resolveActivity returns null when no installed activity handles the alipays scheme.
            val componentName = intent.resolveActivity(context.packageManager)
            isInstalled = componentName != null // 如果为 null 说明未安装支付宝 App
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return isInstalled
    }

    /**
     * 获取版本 Code
     */
    fun getVersionCode(): Int = 3004017

    /**
     * 获取版本名称
     */
    fun getVersionName(): String = "3.4.17"
}
