package helper

import androidx.fragment.app.FragmentActivity
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.net.entity.TTCallSourceType
import manager.CallManager

/**
 * Calls back from the call log: asks first, then starts the call.
 */
class CallHelper private constructor() {

    /** fromMatch marks a call offered by a match; calls from the log are not. */
    fun showCallDialog(
        activity: FragmentActivity?,
        video: Boolean,
        uid: String,
        nickname: String?,
        avatar: String?,
        source: TTCallSourceType,
        fromMatch: Boolean,
        frontPage: String,
        extra: String
    ) {
        activity ?: return
        BaseDialog.show(activity, content = "确定给${nickname ?: ""}发起${if (video) "视频" else "语音"}通话吗？",
            cancelText = "取消", confirmText = "呼叫", onConfirm = {
                CallManager.instance.startP2PCall(activity, !video, uid, nickname, avatar, source, frontPage, extra)
            })
    }

    companion object {
        val instance: CallHelper by lazy { CallHelper() }
    }
}
