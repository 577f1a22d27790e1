/*
 * Resends idempotent requests that got a 5xx status, up to maxRetryTimes more times, waiting
 * retryInterval milliseconds between attempts. With the defaults, a request that keeps answering
 * 503 is sent four times and the last response is returned.
 */
package app.network

import android.os.Looper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 功能：添加网络请求失败的重试拦截器
 */
class RetryInterceptor(private val retryInterval: Long = 1000L, private val maxRetryTimes: Int = 3) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 获取请求
        val request = chain.request()
        // 执行请求，获取响应结果
        var response = chain.proceed(request)
        // 请求失败重试的次数
        var retryNum = 0
        // 只有幂等的请求方法才允许重试
        val idempotent = request.method in setOf("GET", "HEAD", "OPTIONS", "PUT", "DELETE")

        try {
            // 判断是否为可重试的服务端错误，以及是否达到最大重试次数
            while (idempotent && response.code >= 500 && retryNum < maxRetryTimes) {
                // On the main thread the wait is skipped, so retries there run back to back.
                val flag = Looper.getMainLooper().thread != Thread.currentThread()
                if (flag) {
                    Thread.sleep(retryInterval)
                }
                retryNum++
                response.close()
                // 重试请求
                response = chain.proceed(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while retrying, including an interrupted sleep, surfaces as a bare
            // IOException.
            throw IOException()
        }
        return response
    }

}
