/*
 * Adds one common set of auth and device headers to every OkHttp request passing through it.
 * intercept calls buildHeaders afresh for each request, so token or flag changes apply to the next
 * call. buildHeaders reads the stored login token, app version, channel values, device identifiers
 * and the URL-encoded WebView user agent, then intercept copies each onto the request.
 * readRequestBody is a separate helper that drains a request body into a string.
 */
package app.network

import android.os.Build
import android.webkit.WebSettings
import app.config.FeatureFlags
import app.user.CommonConfigManager
import app.util.AppEnvChecker
import app.util.MmkvUtil
import app.util.NotificationHelper
import com.garrovia.chat.common.base.BaseApplication
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * 功能：给所有ok请求添加header
 */
class AuthHeaderInterceptor : Interceptor {
    /**
     * Computed once, on first use, and reused by every later request; URL-encoding keeps the value
     * ASCII, which OkHttp header values require.
     */
    private val userAgent = lazy {
        URLEncoder.encode(

            WebSettings.getDefaultUserAgent(BaseApplication.instance),
            "utf-8"
        )
    }

    fun getUserAgent(): String {
        return userAgent.value
    }

    fun buildHeaders(): Headers {
        // With no stored token the header is sent as "Bearer " with nothing after it.
        val accessToken = MmkvUtil.getStringSharded(
            "LOGIN_TOKEN", ""
        ).orEmpty()
        val appVersion = AppEnvChecker.getVersionName()
        val channel = FeatureFlags.getChannel()
        val realChannel = FeatureFlags.getRealChannel()
        val model = NotificationHelper.getDeviceModel() + "/" + NotificationHelper.getDeviceVersion()

        // Without device info all four identifiers are still sent, as empty values, rather than
        // left out.
        val (device2, device3, oaid, imei) = if (FeatureFlags.hasDeviceInfo()) {
            arrayOf(
                FeatureFlags.getDevice2().orEmpty(),
                FeatureFlags.getDevice3().orEmpty(),
                FeatureFlags.getOaid().orEmpty(),
                FeatureFlags.getImei().orEmpty()
            )
        } else {
            arrayOf("", "", "", "")
        }

        return Headers.Builder()
            .add("Authorization", "Bearer $accessToken")
            .add("os", "1")
            .add("osv", appVersion)
            .add("channel", channel)
            .add("realChannel", realChannel.orEmpty())
            .set("model", model)
            .add("device2", device2)
            .add("device3", device3)
            .add("ua", getUserAgent())
            .add("oaid", oaid)
            .add("imei", imei)
            .add("deviceToken", CommonConfigManager.pushDeviceToken)
            .add("package", "zuiai")
            .add("manufacturer", Build.MANUFACTURER)
            .add("brand", Build.BRAND)
            .build()
    }

    fun readRequestBody(body: RequestBody?): String {
        val buffer = Buffer()
        body?.writeTo(buffer)
        // The body's declared charset is used when present, otherwise UTF-8; a null body writes
        // nothing and yields an empty string.
        val charset: Charset = body?.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        return buffer.readString(charset)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Each common header replaces any header of the same name; other headers already on the
        // request are kept.
        val common = buildHeaders()
        val builder = chain.request().newBuilder()
        for (name in common.names()) {
            builder.header(name, common.get(name).orEmpty())
        }
        val req = builder.build()

        return chain.proceed(req)
    }

}
