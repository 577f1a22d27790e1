package app.util

import com.netease.mobsec.WatchMan
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 易盾 WatchMan 设备反欺诈 token：把异步回调转成挂起调用；失败或超时得到 null。
 */
object WatchManTokenProvider {

    private const val TIMEOUT_MS = 3000

    suspend fun getToken(): String? = suspendCoroutine { continuation ->
        WatchMan.getTokenAsync(TIMEOUT_MS) { code, _, token ->
            continuation.resume(if (code == 200) token else null)
        }
    }
}
