/*
 * Builds the callback for a permission request. When every permission is granted, an audio call
 * starts; otherwise a dialog offers to open the app settings.
 */
package chat.message

import android.content.Context
import app.user.ImManager
import app.util.PermissionUtil
import com.weltario.zuiai.R
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.net.entity.AudioVideoCallBean

fun onPermissionResult(
    isVideoCall: Boolean,
    bean: AudioVideoCallBean?,
    context: Context
): (List<String>?, Boolean) -> Unit = { _: List<String>?, allGranted: Boolean ->
    if (allGranted) {
        // Video calls and a null bean start nothing here, even when all permissions are granted.
        if (!isVideoCall && bean != null) {
            ImManager.startAudioCall(bean)
        }
    } else {
        BasePermissionRefusedDialog.show(context, R.string.to_open_permission, R.drawable.cancel, onAgree = {
            PermissionUtil.openAppSettings(context)
        })
    }
}
