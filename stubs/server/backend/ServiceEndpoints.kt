/*
 * Stand-in for the app's own backend (not the real server): the endpoints of reports, web pages, remote log and shared services.
 */
package backend

object ServiceEndpoints {
    fun register(server: BackendStandIn) = with(server) {
    }
}
