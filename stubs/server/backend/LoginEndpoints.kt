/*
 * Stand-in for the app's own backend (not the real server): the endpoints of login and account creation.
 */
package backend

object LoginEndpoints {
    fun register(server: BackendStandIn) = with(server) {
    }
}
