/*
 * Fetches a domain configuration document over HTTP and reports to a DomainConfigCallback, always
 * on the main thread. A malformed URL is rejected before any request is made. Otherwise OkHttp
 * runs the call on its own thread and reads the body, then posts either onDomainConfig with the
 * text or error with a short code.
 */
package app.util

import android.os.Handler
import android.os.Looper
import app.user.DomainConfigCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Downloads the domain list JSON with OkHttp on its own thread and answers on the main thread.
 * error() receives "url" for an unusable address, "network" when no answer came, or "http_<code>"
 * for a non-2xx status.
 */
object DomainConfigLoader {

    /**
     * One client is shared by all loads; it is built on the first load, with 10 s connect and read
     * timeouts.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }
    private val main = Handler(Looper.getMainLooper())

    fun load(url: String, callback: DomainConfigCallback) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            // Posted rather than called directly, so even this early failure reaches the callback
            // later, on the main thread.
            main.post { callback.error("url") }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.error("network") }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    // use closes the response. A 2xx status with no body gives an empty string;
                    // any other status gives null.
                    response.use { if (it.isSuccessful) it.body?.string().orEmpty() else null }
                } catch (e: IOException) {
                    // A failure while reading the body is reported like a network failure, as
                    // "network".
                    return onFailure(call, e)
                }
                main.post {
                    // For example, a 404 status reaches the callback as "http_404".
                    if (body != null) callback.onDomainConfig(body) else callback.error("http_${response.code}")
                }
            }
        })
    }
}
