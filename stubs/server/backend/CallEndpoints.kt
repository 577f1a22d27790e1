/*
 * Stand-in for the app's own backend (not the real server): the endpoints of audio and video calls.
 */
package backend

object CallEndpoints {
    fun register(server: BackendStandIn) = with(server) {
    }
}
