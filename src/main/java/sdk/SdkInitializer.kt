/*
 * Exposes AppStartup.initAndAuthorize as the single call that starts the third-party SDKs.
 */
package sdk

import android.app.Application
import app.startup.AppStartup

object SdkInitializer {

    /** 同意协议后初始化第三方 SDK（推送、一键登录、IM 等），已初始化过时直接回调 */
    fun init(app: Application, onFinished: () -> Unit = {}) = AppStartup.initAndAuthorize(app, onFinished)
}
