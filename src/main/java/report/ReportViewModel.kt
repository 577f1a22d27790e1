/*
 * Submits a user report from a coroutine. It first loads chat messages and uploads their history
 * on the IO dispatcher, then uploads each attached image and sends the report once the number of
 * collected URLs matches the number of images. On success it posts a REPORT_SUCCESS event,
 * finishes the activity and shows a toast; on failure it only dismisses the loading popup.
 */
package report

import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.garrovia.chat.common.activity.report.ReportActivity
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.util.AppToast
import app.user.OssUploader
import app.user.ReportIMManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.weltario.zuiai.R

class ReportViewModel: BaseViewModel() {

    /**
     * Collects the URLs handed back by the image uploader; its size is compared with the input
     * list to tell when every upload has reported.
     */
    private val imgs: MutableList<String> by lazy {
        arrayListOf()
    }

    val repo: ReportRepo by lazy { ReportRepo() }

    fun uploadImgs(activity: ReportActivity, targetUid: String, roomId: String?, type: Int,
                   reason: String, content: String, phone: String, imgs: List<String>, loading: BasePopupView?){
        viewModelScope.launch {
            // Messages are fetched first because uploadHistory takes this list, and the resulting
            // url is passed along with the report.
            val list = withContext(Dispatchers.IO) { ReportIMManager.getInstance().getMessages() }
            val url = withContext(Dispatchers.IO) {  ReportIMManager.getInstance().uploadHistory(activity, list) }
            // Emptied so URLs left from an earlier call don't count toward this call's total.
            this@ReportViewModel.imgs.clear()
            if(imgs.isNotEmpty()){
                // Each upload reports through its callback; with three images, the third callback
                // brings the count to 3 and triggers the submission.
                imgs.map {
                    OssUploader.upload(activity, "report", it) { it ->
                        this@ReportViewModel.imgs.add(it)
                        // Submit only once every image has been uploaded
                        if(this@ReportViewModel.imgs.size == imgs.size){
                            launchWithCallback(
                                {
                                    repo.reportUser(targetUid, type, roomId, reason, content, phone, this@ReportViewModel.imgs, url)
                                },
                                {
                                    if(it.isSuccess()){
                                        LiveEventBus.get<Boolean>("REPORT_SUCCESS").post(true)
                                        activity.finish()
                                        AppToast.show(R.string.report_success)
                                    } else {
                                        loading?.dismiss()
                                    }
                                })
                        }
                    }
                }
            }else{
                // With no images, the report goes out right away with the just-cleared, empty
                // list.
                launchWithCallback(
                    {
                        repo.reportUser(targetUid, type, roomId, reason, content, phone, this@ReportViewModel.imgs, url)
                    },
                    {
                        if(it.isSuccess()){
                            LiveEventBus.get<Boolean>("REPORT_SUCCESS").post(true)
                            activity.finish()
                            AppToast.show(R.string.report_success)
                        } else {
                            // On failure the activity stays open so the user can retry.
                            loading?.dismiss()
                        }
                    })
            }
        }
    }
}
