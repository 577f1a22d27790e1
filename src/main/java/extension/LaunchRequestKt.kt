package extension

import com.garrovia.chat.common.http.entity.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 在 scope 中执行请求，结果回到主线程交给 onResult（scope 可以是 IO 线程的）。
 */
fun <T> launchRequest(
    scope: CoroutineScope,
    request: suspend () -> ApiResponse<T>,
    onResult: (ApiResponse<T>) -> Unit = {}
): Job = scope.launch {
    val result = request()
    withContext(Dispatchers.Main) { onResult(result) }
}
