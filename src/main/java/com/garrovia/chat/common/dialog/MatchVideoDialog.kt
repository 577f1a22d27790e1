/*
 * Presents a fast-match result with the matched user's avatar and nickname, then either places a
 * video or voice call or reports a declined match. onCreate raises MatchCallHelper.showing and
 * onDismiss lowers it, so the flag spans the popup's visible life. The confirm button sets
 * accepted before dismissing, and onDismiss reads that flag to decide whether to send
 * matchDialogClose. The video flag picks both the texts and the call path.
 */
package com.garrovia.chat.common.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.user.ImManager
import app.user.MatchCallHelper
import app.user.MatchRepo
import com.lxj.xpopup.core.CenterPopupView
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.MatchSocketBean
import com.weltario.zuiai.R
import kotlinx.coroutines.launch

/**
 * 速配成功弹窗（视频）：展示匹配到的人，接通后带着 fastMatchLogId 发起视频通话；
 * 不接就关掉，并告诉服务端重新开始匹配。MatchAudioDialog 是它的语音版。
 */
open class MatchVideoDialog(
    private val activity: FragmentActivity,
    private val bean: MatchSocketBean,
    private val video: Boolean = true
) : CenterPopupView(activity) {

    /**
     * Set only by the confirm button. It stays false for cancel, back press or any other
     * dismissal, and onDismiss treats all of those as a declined match.
     */
    private var accepted = false

    override fun getImplLayoutId(): Int = R.layout.dialog_match_call

    override fun onCreate() {
        super.onCreate()
        MatchCallHelper.showing = true
        findViewById<ImageView>(R.id.ivAvatar).loadImage(bean.faceUrl)
        findViewById<TextView>(R.id.tvTitle).text = bean.nickname
        findViewById<TextView>(R.id.tvContent).setText(
            if (video) R.string.dialogs_match_video_content else R.string.dialogs_match_audio_content
        )
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).apply {
            setText(if (video) R.string.dialogs_match_video_answer else R.string.dialogs_match_audio_answer)
            setOnClickListener {
                // Must be set before dismiss(); otherwise onDismiss would report the accepted
                // match as closed.
                accepted = true
                dismiss()
                call()
            }
        }
    }

    private fun call() {
        // Built from the socket bean so the call carries fastMatchLogId. The call itself starts
        // only inside the callback handed to requestVideo or requestAudio.
        val callBean = AudioVideoCallBean(
            userId = bean.userId,
            nickname = bean.nickname,
            faceUrl = bean.faceUrl,
            type = 1,
            fastMatchLogId = bean.fastMatchLogId
        )
        if (video) {
            MatchCallHelper.requestVideo(activity) { ImManager.startVideoCall(callBean) }
        } else {
            MatchCallHelper.requestAudio(activity) { ImManager.startAudioCall(callBean) }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        MatchCallHelper.showing = false
        val logId = bean.fastMatchLogId
        // 没有接通：告诉服务端重新开始匹配（跟着页面走，弹窗关了请求也不会被取消）
        if (!accepted && logId != null) {
            activity.lifecycleScope.launch { runCatching { MatchRepo().matchDialogClose(logId) } }
        }
    }
}
