/*
 * A single Gson with default settings, created when the object first loads.
 */
package app.util

import com.google.gson.Gson

/**
 * Holds the one Gson the app's JSON helpers share (MmkvUtil, JsonParser, JsonHelper).
 */
object GsonHelper {
    private val gson: Gson = Gson()

    fun get(): Gson = gson
}
