/*
 * Stand-in for the app's own backend (not the real server): the endpoints of messages, conversations and contacts.
 */
package backend

object ChatEndpoints {
    fun register(server: BackendStandIn) = with(server) {
    }
}
