/*
 * A zero-argument factory that builds a new RecentContactRepository on each call.
 */
package app.chat

import repository.RecentContactRepository

object DefaultInstanceFactory : () -> RecentContactRepository {
    override fun invoke(): RecentContactRepository = RecentContactRepository()
}
