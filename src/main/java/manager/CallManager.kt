package manager

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.user.CallRepo
import app.user.ImManager
import app.user.MatchCallHelper
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.TTCallSourceType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Starts a call with one user from the chat or the call log: the microphone (and camera) first,
 * then the server's check (GET /chat/checkBeforeCall, which refuses with its message), then the
 * call screen through ImManager, which still refuses while another call runs.
 */
class CallManager private constructor() {
    private val repo by lazy { CallRepo() }
    private val scope = MainScope()

    /** frontPage and extra name where a top-up would come from; the call itself does not use them. */
    fun startP2PCall(
        activity: FragmentActivity?,
        audio: Boolean,
        userId: String,
        nickName: String?,
        faceUrl: String?,
        source: TTCallSourceType,
        frontPage: String = "",
        extra: String = ""
    ) {
        activity ?: return
        val next = {
            scope.launch {
                if (repo.checkBeforeCall(userId, if (audio) CALL_TYPE_AUDIO else CALL_TYPE_VIDEO).isSuccess) {
                    // type is the call's direction on the call screens: 1, this user calls
                    val bean = AudioVideoCallBean(userId = userId, targetId = userId, nickname = nickName, faceUrl = faceUrl, type = 1)
                    if (audio) ImManager.startAudioCall(bean) else ImManager.startVideoCall(bean)
                }
            }
            Unit
        }
        if (audio) MatchCallHelper.requestAudio(activity, next) else MatchCallHelper.requestVideo(activity, next)
    }

    /** A call offered by a match; flow says which (the CALL_FLOW_ values). */
    fun startMatchCall(
        context: Context,
        video: Boolean,
        targetId: String?,
        nickName: String?,
        faceUrl: String?,
        headSex: Int?,
        r3DPicUrl: String?,
        source: TTCallSourceType,
        frontPage: String,
        extra: String,
        extra2: String,
        flow: Int
    ) {
        targetId ?: return
        startP2PCall(context as? FragmentActivity, !video, targetId, nickName, faceUrl, source, frontPage, extra)
    }

    companion object {
        const val CALL_TYPE_AUDIO = 1
        const val CALL_TYPE_VIDEO = 2

        const val CALL_FLOW_MESSAGE_AUDIO_DATE_GIRL = 1
        const val CALL_FLOW_MESSAGE_AUDIO_DATE_BOY = 2
        const val CALL_FLOW_MESSAGE_QA_DATE = 3

        val instance: CallManager by lazy { CallManager() }
    }
}
