/*
 * Gives view models shared ways to run a suspend request that returns an ApiResponse inside
 * viewModelScope. The event-flow overload, the trailing-lambda overload and launchWithCallback all
 * end up in the callback overload, which passes the request, callback and start/complete hooks to
 * launchRequest and returns its Job. launchWithLoading instead wraps the request in a one-value
 * flow and brackets it with posts to the "loading_state" bus key.
 */
package com.garrovia.chat.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.http.entity.ApiResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.MutableEventFlow
import extension.launchRequest

abstract class BaseViewModel : ViewModel() {

    fun <T> launch(
        requestBlock: suspend () -> ApiResponse<T>,
        stateLiveData: MutableEventFlow<T>,
        start: () -> Unit = {},
        complete: () -> Unit = {}
    ): Job {
        return launch(requestBlock, {
            // The response is handed to the event flow unchanged, whatever its outcome.
            stateLiveData.setValue(it)
        }, start, complete)
    }

    fun <T> launch(
        requestBlock: suspend () -> ApiResponse<T>,
        resultCallback: (ApiResponse<T>) -> Unit,
        start: () -> Unit = {},
        complete: () -> Unit = {}
    ): Job {
        // viewModelScope is cancelled when the view model is cleared.
        return viewModelScope.launchRequest(requestBlock, resultCallback, start, complete)
    }

    /** The same with the callback written after the parentheses: launch({ request }) { response -> } */
    fun <T> launch(requestBlock: suspend () -> ApiResponse<T>, resultCallback: (ApiResponse<T>) -> Unit): Job =
        launch(requestBlock, resultCallback, {}, {})

    /** 请求结束后把结果（成功或失败）交给 onSuccess */
    fun <T> launchWithCallback(
        request: suspend () -> ApiResponse<T>,
        onSuccess: (ApiResponse<T>) -> Unit
    ): Job = launch(request, onSuccess)

    fun <T> launchWithLoading(
        requestBlock: suspend () -> ApiResponse<T>,
        resultCallback: (ApiResponse<T>) -> Unit,
        start: () -> Unit = {},
        complete: () -> Unit = {}
    ) {
        // No Job is returned here, so callers cannot cancel this request.
        viewModelScope.launch {
            flow { emit(requestBlock()) }
                .onStart {
                    // onStart runs before the request, so start and the loading post both come
                    // first.
                    start()
                    showLoading()
                }
                .onCompletion {
                    // onCompletion also runs on failure or cancellation, so hideLoading follows
                    // every showLoading.
                    complete()
                    hideLoading()
                }
                .collect {
                    resultCallback(it)
                }
        }
    }

    fun showLoading() {
        LiveEventBus.get<Boolean>("loading_state").post(true)
    }

    fun hideLoading() {
        LiveEventBus.get<Boolean>("loading_state").post(false)
    }
}
