package executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Shared executors: background() for blocking work such as push-token fetches.
 */
object AppExecutors {

    private val background: Executor by lazy {
        Executors.newCachedThreadPool { r -> Thread(r, "app-background").apply { isDaemon = true } }
    }

    fun background(): Executor = background
}
