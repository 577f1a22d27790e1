/*
 * Extends MutableLiveData of ApiResponse so each set bumps a version counter. In oneShot mode each
 * observer is registered through a wrapper that compares that counter with the last version handed
 * out. wrappers maps the caller's observer to its wrapper so removeObserver can unregister the
 * right object. observeState builds a StateCallbacks from a block and routes every response
 * through its dispatch.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garrovia.chat.common.http.entity.ApiResponse

/**
 * Holds the latest response of one request for a ViewModel's observers (setValue / postValue /
 * value, observe, observeForever), like MutableLiveData, and hands it out by outcome through
 * [observeState].
 *
 * With [oneShot] a response is an event: it reaches the observers present when it is set, or the
 * first one added after it when none was there (an answer can come before the screen observes); an
 * observer added after it was handed out does not get it again (a dialog shown once is not shown
 * again when the screen comes back).
 */
class MutableEventFlow<T>(private val oneShot: Boolean = false) : MutableLiveData<ApiResponse<T>>() {

    /**
     * Counts setValue calls; postValue also ends in setValue, so it counts too.
     */
    private var version = 0
    /** The version last handed to an observer. */
    private var delivered = 0
    /**
     * Filled only in oneShot mode, since otherwise the caller's observer is registered as it is.
     */
    private val wrappers = HashMap<Observer<in ApiResponse<T>>, Observer<ApiResponse<T>>>()

    override fun setValue(value: ApiResponse<T>?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in ApiResponse<T>>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in ApiResponse<T>>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in ApiResponse<T>>) {
        // A caller's own observer maps to its wrapper. When LiveData removes an observer itself,
        // on lifecycle destroy, it passes the wrapper, which falls through here unchanged.
        val registered: Observer<in ApiResponse<T>> = wrappers.remove(observer) ?: observer
        // Drops map entries whose wrapper is the one being removed, so the map does not keep a
        // dead wrapper.
        wrappers.values.removeAll { it === observer }
        super.removeObserver(registered)
    }

    private fun wrap(observer: Observer<in ApiResponse<T>>): Observer<in ApiResponse<T>> {
        if (!oneShot) return observer
        // Fixed when the observer is added: the version already handed out before it existed.
        val seen = delivered
        return Observer<ApiResponse<T>> {
            // Example: version 1 is set with no observer, so delivered is 0, and a new wrapper has
            // seen 0; since 1 > 0, it receives the value. An observer added after that has seen 1
            // and gets nothing until version 2.
            if (version > seen) {
                // Shared by all wrappers, so one delivery marks the value as handed out for
                // observers added afterwards.
                delivered = version
                observer.onChanged(it)
            }
        }
            .also { wrappers[observer] = it }
    }

    /** Observes with callbacks per outcome, e.g. observeState(this) { onSuccess { } onFailed { code, msg -> } }. */
    fun observeState(owner: LifecycleOwner, callbacks: StateCallbacks<T>.() -> Unit) {
        val state = StateCallbacks<T>().apply(callbacks)
        // Goes through the overridden observe, so oneShot applies here as well.
        observe(owner) { state.dispatch(it) }
    }

    fun subscribe(owner: LifecycleOwner, callbacks: StateCallbacks<T>.() -> Unit) = observeState(owner, callbacks)

    /**
     * Outcome callbacks. Success gives the data. A failure the server reported (a business code)
     * goes to onFailed / failure / onFailure; onError gets every other failure (no answer), and
     * business failures too when no onFailed is set. onComplete / onFinish run after each outcome.
     */
    class StateCallbacks<T> {
        private var success: ((T) -> Unit)? = null
        private var failed: ((ApiResponse<T>) -> Unit)? = null
        private var error: ((ApiResponse<T>) -> Unit)? = null
        private var complete: ((ApiResponse<T>) -> Unit)? = null
        private var change: ((ApiResponse<T>) -> Unit)? = null

        /** Runs first on a successful response, without its data. */
        fun onChange(block: (ApiResponse<T>) -> Unit) {
            change = block
        }
        private var exception: ((ApiResponse<T>) -> Unit)? = null

        fun onSuccess(block: (T) -> Unit) {
            success = block
        }

        fun success(block: (T) -> Unit) = onSuccess(block)

        fun onFailed(block: (code: Int, msg: String?) -> Unit) {
            failed = { block(it.code, it.msg) }
        }

        fun onFailed(block: (ApiResponse<T>) -> Unit) {
            failed = block
        }

        fun failure(block: (code: Int, msg: String?) -> Unit) = onFailed(block)

        fun onFailure(block: (code: Int, msg: String?) -> Unit) = onFailed(block)

        fun onError(block: (code: Int, msg: String?) -> Unit) {
            error = { block(it.code, it.msg) }
        }

        fun onError(block: (ApiResponse<T>) -> Unit) {
            error = block
        }

        fun onComplete(block: (ApiResponse<T>) -> Unit) {
            complete = block
        }

        fun onFinish(block: (ApiResponse<T>) -> Unit) = onComplete(block)

        fun onResult(block: (ApiResponse<T>) -> Unit) = onComplete(block)

        /** No answer from the server; once set, onError no longer gets these. */
        fun onException(block: (ApiResponse<T>) -> Unit) {
            exception = block
        }

        @Suppress("UNCHECKED_CAST")
        internal fun dispatch(response: ApiResponse<T>) {
            val failedCallback = failed
            // onChange runs before onSuccess, and only on success.
            if (response.isSuccess()) change?.invoke(response)
            when {
                // Operations answered with no body still succeed; their data is null.
                response.isSuccess() -> success?.invoke(response.data as T)
                // A failure that is not NETWORK_ERROR reaches failed when one is set, and
                // otherwise falls to error.
                response.code != ApiResponse.NETWORK_ERROR && failedCallback != null -> failedCallback(response)
                // NETWORK_ERROR reaches exception when one is set. With only onError set, the same
                // response goes to error.
                response.code == ApiResponse.NETWORK_ERROR && exception != null -> exception?.invoke(response)
                else -> error?.invoke(response)
            }
            // Runs after whichever branch ran, even when that branch had no callback set.
            complete?.invoke(response)
        }
    }
}
