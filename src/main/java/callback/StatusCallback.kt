/*
 * Single-method listener: implementers get a change code and the row's adapter position.
 */
package callback

/** Told when a message row changes: what changed (4 status) and its adapter position. */
interface StatusCallback {
    fun onStatusChanged(what: Int, position: Int)
}
