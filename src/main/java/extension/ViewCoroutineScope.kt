/*
 * A coroutine scope that is also Closeable, so close() cancels the job in its context and every
 * coroutine under it.
 */
package extension

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class ViewCoroutineScope(override val coroutineContext: CoroutineContext) : Closeable,
    CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
