/*
 * Gives each View a coroutine scope that is cached in a view tag and cancelled when the view
 * detaches. Also adds a helper that runs one request as a flow with start and completion hooks.
 */
package extension

import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import com.garrovia.chat.common.http.entity.ApiResponse
import com.weltario.zuiai.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

private const val LOG_TAG = "ViewScope"
private val KEY_VIEW_SCOPE = R.id.no

val View.viewScope: CoroutineScope
    get() {
        val viewCoroutineScope = getTag(KEY_VIEW_SCOPE)
        // A tag value that is not a CoroutineScope is logged and then overwritten by a new scope.
        if (viewCoroutineScope != null) {
            if (viewCoroutineScope is CoroutineScope) {
                return viewCoroutineScope
            } else {
                Log.e(
                    LOG_TAG,
                    "check why the value of KEY_VIEW_SCOPE is ${viewCoroutineScope.javaClass.name}"
                )
            }
        }
        val coroutineScope =
            ViewCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        setTag(KEY_VIEW_SCOPE, coroutineScope)
        if (!ViewCompat.isAttachedToWindow(this)) {
            Log.w(
                LOG_TAG,
                "Creating a CoroutineScope before ${this.javaClass.name} attaches to a window. Coroutine jobs won't be canceled if the view has never been attached to a window."
            )
        }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // Clearing the tag makes the next viewScope access after detaching build a fresh scope
            // instead of returning the closed one.
            override fun onViewDetachedFromWindow(v: View) {
                this@viewScope.removeOnAttachStateChangeListener(this)
                this@viewScope.setTag(KEY_VIEW_SCOPE, null)
                coroutineScope.close()
            }

        })
        return coroutineScope
    }

/**
 * 通过构造Flow请求
 */
fun <T> CoroutineScope.launchRequest(
    requestBlock: suspend () -> ApiResponse<T>,
    resultCallback: (data: ApiResponse<T>) -> Unit,
    start: () -> Unit = {},
    complete: () -> Unit = {}
) = launch {
    // The order is start, requestBlock, resultCallback, then complete, and complete also runs when
    // the request throws or the job is cancelled.
    flow {
        emit(requestBlock())
    }.onStart {
        start()
    }.onCompletion {
        complete()
    }.collect {
        resultCallback(it)
    }
}
