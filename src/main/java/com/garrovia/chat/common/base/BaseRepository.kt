/*
 * Wraps every API call in the same envelope. request runs the block on the IO dispatcher, turns
 * its value or exception into an ApiResponse, then logs and toasts failures back on the caller's
 * context. The other five methods are aliases of request with fixed flags.
 */
package com.garrovia.chat.common.base

import chat.logging.DebugLog
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.util.AppToast
import app.net.api.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 仓库基类：在 IO 线程执行接口调用，把结果、业务错误和网络错误统一包成 ApiResponse，
 * 调用方只需判断 isSuccess。
 */
open class BaseRepository {

    /**
     * @param showError 失败时是否 Toast 服务端返回的 msg
     * @param logError 失败时是否写调试日志
     */
    suspend fun <T> request(
        showError: Boolean = true,
        logError: Boolean = true,
        block: suspend () -> T?
    ): ApiResponse<T> {
        val response = withContext(Dispatchers.IO) {
            try {
                // A success carries the block's value, which may itself be null.
                ApiResponse(ApiResponse.SUCCESS, null, block())
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still propagates instead of becoming an error
                // response.
                throw e
            } catch (e: KotlinNullPointerException) {
                // Retrofit reports an answer with no data (an operation) this way: a success, data null.
                ApiResponse<T>(ApiResponse.SUCCESS, null, null)
            } catch (e: ApiClient.ApiException) {
                // A business error keeps the server's code and message.
                ApiResponse<T>(e.code, e.message)
            } catch (e: Exception) {
                // Any other failure, such as an IOException, becomes NETWORK_ERROR with the
                // exception's message.
                ApiResponse<T>(ApiResponse.NETWORK_ERROR, e.message)
            }
        }
        if (!response.isSuccess()) {
            if (logError) DebugLog.error("BaseRepository", "code=${response.code} msg=${response.msg}")
            // Runs after withContext returns, so the toast is shown on the caller's dispatcher,
            // not on IO.
            if (showError) AppToast.show(response.msg)
        }
        return response
    }

    suspend fun <T> safeCall(showError: Boolean = true, block: suspend () -> T?) = request(showError, block = block)

    suspend fun <T> call(showError: Boolean = true, block: suspend () -> T?) = request(showError, block = block)

    suspend fun <T> execute(block: suspend () -> T?) = request(block = block)

    suspend fun <T> executeRequest(block: suspend () -> T?) = request(block = block)

    suspend fun <T> safeApiCall(block: suspend () -> T?) = request(block = block)
}
