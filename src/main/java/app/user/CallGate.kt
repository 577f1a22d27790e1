/*
 * Gates a report on a target: frozen accounts are stopped with a toast, otherwise a new
 * ReportViewModel sends the report and its result drives the callbacks. Results are observed
 * against the current activity, so when none is found nothing is sent and neither callback runs.
 */
package app.user

import com.garrovia.chat.common.util.AppToast
import com.weltario.zuiai.R

object CallGate {
    fun guardCall(
        targetId: String,
        type: TargetType,
        onSuccess: () -> Unit = {},
        onFailed: () -> Unit = {}
    ) {
        // Returns before any report is made, so neither callback runs.
        if (UserManager.getInstance().isFrozen) {
            AppToast.show(R.string.account_frozen)
            return
        }

        val viewModel = ReportViewModel()

        val activity = ActivityStack.getInstance().currentActivity()
        activity?.let {
            viewModel.reportResult.observeState(it) {
                success {
                    AppToast.show(R.string.report_success)
                    onSuccess()
                }
                failure { _, _ ->
                    onFailed()
                }
            }
            viewModel.report(targetId, type.typeCode)
        }
    }

    fun guardTipsCall(
        targetId: String,
        onSuccess: () -> Unit = {},
        onFailed: () -> Unit = {}
    ) {
        guardCall(
            targetId, TargetType.Tips,
            onSuccess = onSuccess,
            onFailed = onFailed
        )
    }

    enum class TargetType(val typeCode: Int) {
        /**
         * typeCode is the value passed to report; for example, Tips sends 3.
         */
        Feed(2), Tips(3), Comment(4), ImTips(5);
    }
}
