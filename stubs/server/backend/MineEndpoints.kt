/*
 * Stand-in for the app's own backend (not the real server): the endpoints of the mine tab, profiles, relations and settings.
 */
package backend

object MineEndpoints {
    fun register(server: BackendStandIn) = with(server) {
    }
}
