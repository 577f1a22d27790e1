/*
 * Shows a bottom popup where the user records a voice clip, can replay, delete or accept it, and
 * then uploads it. Callbacks set on RecordButton in bindViews switch the hint text and the delete,
 * done and animation controls, and fill recordingLength and localAudioPath. onDoneClick passes
 * these to uploadAudio, which builds a type 5 EditInfoBean, posts it on the "EDIT_INFO_KEY" bus,
 * hands it to doAction and closes the popup. A clip passed in through audioLength and audioPath
 * opens in the already-recorded layout. Tag suggestions arrive later from the user config, and
 * show opens the popup so that only cancel or done close it.
 */
package com.garrovia.chat.home.ui.tips

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.garrovia.chat.common.net.entity.EditInfoBean
import com.garrovia.chat.mine.ui.edit.detail.view.RecordButton
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import app.user.CommonConfigManager
import app.user.OssUploader
import databinding.ItemAudioTagBinding
import extension.getResString
import extension.setNonDoubleClickListener
import media.FeedApi
import com.weltario.zuiai.R

class ReplySignDialog(
    activity: FragmentActivity,
    audioLength: Int = 0,
    audioPath: String? = null,
    isTopicEdit: Boolean = false,
    isShowTips: Boolean = false,
    doAction: (EditInfoBean) -> Unit
) : BottomPopupView(activity) {
    lateinit var voiceTimeTv: TextView
    lateinit var voiceTipsTv: TextView
    lateinit var cancelTv: TextView
    lateinit var recordButton: RecordButton
    lateinit var deleteIv: ImageView
    lateinit var doneIv: ImageView
    lateinit var voiceLottie: LottieAnimationView
    lateinit var tagTfl: TagFlowLayout
    /**
     * Whole seconds of the latest recording, set only by onRecording. Opening with a previous clip
     * leaves it at 0, so pressing done on that clip closes the popup without uploading.
     */
    var recordingLength: Int = 0
    var localAudioPath: String? = null
    var stsAudioPath: String? = null
    val activity: FragmentActivity
    val audioLength: Int
    val audioPath: String?
    val doAction: (EditInfoBean) -> Unit
    var editing: Boolean = false
    lateinit var tvTitle: TextView
    lateinit var llTopHint: LinearLayout
    var isTopicEdit: Boolean
    var isShowTips: Boolean
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_reply_sign
    }

    init {
        this.activity = activity
        this.audioLength = audioLength
        this.audioPath = audioPath
        this.isTopicEdit = isTopicEdit
        this.isShowTips = isShowTips
        this.doAction = doAction
    }

    /**
     * bindViews must run first, because loadTagOptions and bindClicks use the lateinit views it
     * assigns.
     */
    override fun onCreate() {
        super.onCreate()
        bindViews()
        loadTagOptions()
        bindClicks()
    }

    fun uploadAudio() {
        // Zero covers both "nothing recorded" and clips shorter than a second, since onRecording
        // truncates, e.g. 800 ms gives 0.
        if (recordingLength == 0) {
            dismiss()
        } else {
            // The upload callback receives the remote path, and everything below runs only once
            // the upload reports back.
            OssUploader.upload(activity, "audio", localAudioPath
                ?: "") {
                stsAudioPath = it
                val editInfoBean = EditInfoBean(type = 5)
                editInfoBean.info = stsAudioPath
                editInfoBean.audioLength = recordingLength
                editInfoBean.audioLocalPath = localAudioPath
                // Bus listeners get the bean before doAction runs, and the popup closes only after
                // both.
                LiveEventBus.get<EditInfoBean>("EDIT_INFO_KEY")
                    .post(editInfoBean)
                doAction(editInfoBean)
                dismiss()
            }
        }
    }

    fun bindClicks() {
        cancelTv.setNonDoubleClickListener {
            onCancelClick(it)
        }
        deleteIv.setNonDoubleClickListener {
            onDeleteClick(it)
        }
        doneIv.setNonDoubleClickListener {
            onDoneClick(it)
        }
    }

    fun bindViews() {
        voiceTimeTv = findViewById(R.id.voiceTimeTv)
        voiceTipsTv = findViewById(R.id.voiceTipsTv)
        cancelTv = findViewById(R.id.cancelTv)
        recordButton = findViewById(R.id.recordButton)
        deleteIv = findViewById(R.id.deleteIv)
        doneIv = findViewById(R.id.doneIv)
        voiceLottie = findViewById(R.id.voiceLottie)
        tagTfl = findViewById(R.id.tagTfl)
        tvTitle = findViewById(R.id.tvTitle)
        llTopHint = findViewById(R.id.llTopHint)

        // Divides the callback value by 1000 and truncates, so 2500 shows "2s".
        recordButton.onRecording = {
            recordingLength = (it / 1000).toInt()
            voiceTimeTv.text = "${recordingLength}s"
            editing = true
        }

        recordButton.onRecordStart = {
            voiceTipsTv.text = context.getString(R.string.voice_tips_recording)
        }

        // The file path is read from FeedApi at stop time, then the review controls appear.
        recordButton.onRecordStop = {
            localAudioPath = FeedApi.getInstance().getRecordFilePath()

            voiceTipsTv.text = context.getString(R.string.voice_tips_recorded)
            deleteIv.visibility = View.VISIBLE
            doneIv.visibility = View.VISIBLE
            voiceLottie.visibility = View.VISIBLE
        }

        recordButton.onPlaying = {
            voiceLottie.playAnimation()
        }
        recordButton.onPlayStop = {
            voiceLottie.cancelAnimation()
        }
        // Both values are needed to restore a prior clip. The layout matches onRecordStop, and the
        // button is given the clip path so it can be replayed.
        if (audioLength > 0 && audioPath != null) {
            voiceTipsTv.text = context.getString(R.string.voice_tips_recorded)
            deleteIv.visibility = View.VISIBLE
            doneIv.visibility = View.VISIBLE
            voiceLottie.visibility = View.VISIBLE
            voiceTimeTv.text = "${audioLength}s"
            recordButton.audioPath = audioPath
            recordButton.state = 3
            recordButton.setImageResource(R.mipmap.ic_voice_play)
        }
        // Sets the title text, but the title is still hidden when isShowTips is false.
        if (isTopicEdit) {
            llTopHint.visibility = View.VISIBLE
            tvTitle.text = context.getText(R.string.topic_edit_title)
        }
        // Turning tips off hides both the tag suggestions and the title.
        if (!isShowTips) {
            tagTfl.visibility = View.GONE
            tvTitle.visibility = View.GONE
        }
    }

    fun loadTagOptions() {
        // The adapter is set only once the config callback fires, so the tag list stays empty
        // until then.
        CommonConfigManager.loadUserConfig(this) { config ->
            tagTfl.adapter = AudioGuideTagAdapter(
                this,
                config.audioGuideTipOption
            )
        }
    }

    private class AudioGuideTagAdapter(
        private val parent: ReplySignDialog,
        data: List<String>
    ) : TagAdapter<String>(data) {
        /**
         * The FlowLayout argument shadows the parent field, so inflation below uses this.parent,
         * the dialog, for its context.
         */
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val tagBinding = ItemAudioTagBinding.inflate(LayoutInflater.from(this.parent.context))
            tagBinding.tagText.text = t
            tagBinding.tagText.setTextColor(Color.WHITE)
            tagBinding.tagText.setBackgroundResource(R.drawable.bg_audio_tag)
            return tagBinding.root
        }
    }

    /**
     * Stops the button's current operation before closing, with no result reported.
     */
    private fun onCancelClick(view: View) {
        recordButton.cancelCurrent()
        dismiss()
    }

    /**
     * Brings the popup back to the idle layout so a new clip can be recorded. recordingLength
     * keeps its old value until the next onRecording call.
     */
    private fun onDeleteClick(view: View) {
        recordButton.cancelCurrent()
        deleteIv.visibility = View.GONE
        doneIv.visibility = View.GONE
        voiceLottie.visibility = View.GONE

        recordButton.reset()

        voiceTimeTv.text = "0s"
        voiceTipsTv.text = context.getResString(R.string.voice_tips_idle)
    }

    /**
     * Stops the button first, then uploads, or just closes when recordingLength is 0.
     */
    private fun onDoneClick(view: View) {
        recordButton.cancelCurrent()
        uploadAudio()
    }

    companion object {

        /**
         * Unlike the constructor, isShowTips defaults to true here. Back press, outside touch and
         * drag dismissal are all turned off, so only cancel and done close the popup.
         */
        fun show(
            activity: FragmentActivity,
            audioLength: Int = 0,
            audioPath: String? = null,
            isTopicEdit: Boolean = false,
            isShowTips: Boolean = true,
            doAction: (EditInfoBean) -> Unit = {}
        ) {
            var builder = XPopup.Builder(activity).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(
                    ReplySignDialog(
                        activity,
                        audioLength,
                        audioPath,
                        isTopicEdit,
                        isShowTips,
                        doAction
                    )
                )
            builder.show()
        }
    }
}
