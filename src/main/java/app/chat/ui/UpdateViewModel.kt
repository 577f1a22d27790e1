/*
 * Decides from a fetched VersionBean whether to show an update dialog, show a latest-version
 * toast, or go straight on. requestVersion runs UpdateRepo.fetchVersion through the base launch
 * and publishes the result on versionLiveData. Callers then pass the bean to checkVersion,
 * showForceUpdate or notifyIfUpdatable, and each of these stops early on a blank version.
 */
package app.chat.ui

import androidx.activity.ComponentActivity
import app.util.VersionUtil
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.dialog.UpdateDialog
import com.garrovia.chat.common.net.entity.VersionBean
import com.garrovia.chat.common.util.AppToast
import unnamed.MutableEventFlow

class UpdateViewModel : BaseViewModel() {

    val repo by lazy { UpdateRepo() }

    val versionLiveData = unnamed.MutableEventFlow<VersionBean>()


    /**
     * 检查版本
     * 情况1. 强制更新 弹出 【强制更新弹窗】
     * 情况2. 需要提示 + 【是否更新】 是 则弹出【提示更新弹窗】
     * 其他情况直接进入下一步
     */
    fun checkVersion(
        activity: ComponentActivity,
        bean: VersionBean,
        isOneHourChat:Boolean,
        onUpdate:(VersionBean) -> Unit,
        onNext:()->Unit
    ) {
        // 没有版本号 直接进入下一步
        if (bean.version.isNullOrBlank()) {
            // When the version is blank, onNext runs either way; the toast appears only for
            // isOneHourChat.
            if (isOneHourChat){
                onNext()
                AppToast.show("当前已是最新版本")
            }else{
                onNext()
            }
            return
        }
        // When isOneHourChat is true, the check short-circuits and VersionUtil.isNewVersion is
        // never called.
        val s = isOneHourChat || VersionUtil.isNewVersion(bean.version, isToast = true)
        // 强制更新 或 需要提示更新 弹出更新弹窗
        if (bean.isForce || s && bean.isUpdate) {
            // onNext is handed to the dialog instead of being called here.
            UpdateDialog.show(activity, bean,onNext)
        }
        // 无需更新时 提示已是最新版本
        else if (isOneHourChat && !bean.isUpdate) {
            AppToast.show("当前已是最新版本")
            onNext()
        }
        // 其他情况无视  直接进入下一步
        else {
            onNext()
        }

        // This runs after whichever branch ran above, so onUpdate fires even after the dialog was
        // shown or onNext was called.
        if (bean.isUpdate) {
            onUpdate(bean)
        }
    }

    /**
     * 强制更新 或 需要提示时 弹出版本弹窗
     */
    fun showForceUpdate (activity: ComponentActivity,bean: VersionBean){
        if (bean.version.isNullOrBlank()) {
            return
        }

        val s = VersionUtil.isNewVersion(bean.version, isToast = true)
        if ( bean.isForce  || s ) {
            UpdateDialog.show(activity, bean)
        }
    }



    /**
     * 是否可更新  可更新则回调
     */
    fun notifyIfUpdatable (activity: ComponentActivity,bean: VersionBean,onUpdate:(VersionBean) -> Unit){
        if (bean.version.isNullOrBlank()) {
            return
        }

        // The return value is discarded; only isUpdate decides whether onUpdate is called.
        VersionUtil.isNewVersion(bean.version, isToast = true)
        if (bean.isUpdate) {
            onUpdate(bean)
        }
    }

    fun requestVersion() {
        launch({ repo.fetchVersion() }, { result ->
            versionLiveData.setValue(result)
        })

    }

}
