/*
 * A process-wide singleton map from base URL to an object built on first use. It is backed by a
 * ConcurrentHashMap, so several threads can read and fill it.
 */
package app.util

import java.util.concurrent.ConcurrentHashMap

/**
 * Objects built for one API base URL (such as a Retrofit client), kept per URL; an entry is
 * dropped when the domains change so the next use builds it for the new URL.
 */
class DomainCache private constructor() {

    private val entries = ConcurrentHashMap<String, Any>()

    /**
     * The cast is unchecked: asking for a different type under a URL that is already filled throws
     * ClassCastException at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrPut(baseUrl: String, create: () -> T): T =
        entries.getOrPut(baseUrl, create) as T

    fun remove(baseUrl: String) {
        entries.remove(baseUrl)
    }

    companion object {
        private val INSTANCE = DomainCache()

        fun instance(): DomainCache = INSTANCE
    }
}
