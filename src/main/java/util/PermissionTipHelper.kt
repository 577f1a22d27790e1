/*
 * Shows a top tip dialog that names the permissions still denied, and shows nothing when all are
 * granted.
 */
package util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.luck.picture.lib.dialog.PicTopTipsDialog

/** 申请权限的同时在屏幕顶部说明用途；都已授权时不显示 */
object PermissionTipHelper {

    fun show(activity: Activity, vararg permissions: String) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // A finishing activity gets no dialog.
        if (denied.isEmpty() || activity.isFinishing) return
        // Any permission other than camera, microphone or phone state is labelled as storage, and
        // distinct merges repeats. For example, CAMERA plus two storage permissions give "相机、存储".
        val names = denied.map {
            when (it) {
                Manifest.permission.CAMERA -> "相机"
                Manifest.permission.RECORD_AUDIO -> "麦克风"
                Manifest.permission.READ_PHONE_STATE -> "电话"
                else -> "存储"
            }
        }.distinct().joinToString("、")
        PicTopTipsDialog(activity).apply {
            setContent("${names}权限使用说明", "用于拍摄或从相册选择照片，设置头像")
        }.show()
    }
}
