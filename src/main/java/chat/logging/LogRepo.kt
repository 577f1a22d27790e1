/*
 * Builds HTlogRequest bodies and sends them through ApiClient.mainApi().uploadLog inside
 * BaseRepository.executeRequest. sendEvent fills the request with event, device, build, channel,
 * network and user-agent details, while uploadLog sets only the log text, so both calls reach the
 * same endpoint with different fields filled.
 */
package chat.logging

import android.os.Build
import android.webkit.WebSettings
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.HTlogRequest
import com.garrovia.chat.common.base.BaseRepository
import app.config.FeatureFlags
import app.net.api.ApiClient
import app.user.CommonConfigManager
import app.util.NetworkUtil
import java.net.URLEncoder

/**
 * 推送日志
 */
class LogRepo : BaseRepository() {

    /**
     * Read once on first use and then reused; URL-encoded as UTF-8, so spaces become '+' and '/'
     * becomes %2F.
     */
    private val userAgent by lazy {
        URLEncoder.encode(WebSettings.getDefaultUserAgent(BaseApplication.context), "utf-8")
    }

    /**
     * 推送事件
     */
    suspend fun sendEvent(eventId: Int, code: String?, value: String?) = executeRequest {
        HTlogRequest().also {
            // The stored push token; CommonConfigManager creates one on first read.
            it.deviceToken = CommonConfigManager.pushDeviceToken
            it.model = Build.MODEL
            // The two extra device fields are set only when this flag is on, and a null from
            // FeatureFlags is sent as an empty string.
            if (FeatureFlags.isDeviceInfoEnabled()) {
                it.device3 = FeatureFlags.device3() ?: ""
                it.device2 = FeatureFlags.device2() ?: ""
            }
            it.eventId = eventId
            it.code = code
            it.value = value
            it.channel = FeatureFlags.channel()
            it.osv = "3.4.17"
            it.sysV = Build.VERSION.RELEASE
            it.network = NetworkUtil.networkType(BaseApplication.context)
            it.tt_ua = userAgent
        }.let {
            ApiClient.mainApi().uploadLog(it)
        }
    }
    /**
     * 上传日志
     */
    suspend fun uploadLog(log: String) = executeRequest {
        HTlogRequest().also { it.log = log }.let {
            ApiClient.mainApi().uploadLog(it)
        }
    }
}
