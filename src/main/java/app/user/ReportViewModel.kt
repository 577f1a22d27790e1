/*
 * Submits a report through the lazily created ReportRepo inside BaseViewModel's launch and
 * publishes successful responses on reportResult for observers.
 */
package app.user

import com.garrovia.chat.common.base.BaseViewModel
import unnamed.MutableEventFlow

class ReportViewModel : BaseViewModel() {
    val repo by lazy(ReportRepoFactory)

    private object ReportRepoFactory : () -> ReportRepo {
        override fun invoke(): ReportRepo = ReportRepo()
    }

    val reportResult = MutableEventFlow<Any>()

    /**
     * Only successful results are emitted; a failed submission emits nothing on reportResult.
     */
    fun report(targetId: String, type: Int) {
        launch(
            { repo.submitReport(targetId, type) },
            { if (it.isSuccess()) reportResult.setValue(it) }
        )
    }
}
