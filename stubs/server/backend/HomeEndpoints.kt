/*
 * Stand-in for the app's own backend (not the real server): the endpoints of the home screen and its tabs.
 */
package backend

object HomeEndpoints {
    fun register(server: BackendStandIn) = with(server) {
    }
}
