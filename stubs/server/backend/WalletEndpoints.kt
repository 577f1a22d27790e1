/*
 * Stand-in for the app's own backend (not the real server): the endpoints of wallet, top-up, coupons and gifts.
 */
package backend

object WalletEndpoints {
    fun register(server: BackendStandIn) = with(server) {
    }
}
