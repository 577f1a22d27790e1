/*
 * Bottom sheet for recording a voice signature with RecordButton, then uploading the file and
 * reporting it to the caller. onCreate wires the button's recording and stop callbacks to the
 * timer text and to the save and redo buttons. Save uploads through OssUploader, and only a
 * non-empty url ends in onSaved and dismissal. onDismiss cancels any recording still running.
 */
package com.garrovia.chat.common.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.user.OssUploader
import com.garrovia.chat.common.net.entity.EditInfoBean
import com.garrovia.chat.mine.ui.edit.detail.view.RecordButton
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.zuiai.R

/**
 * 录语音签名：录完可以试听，保存时上传录音，回调 type 5 的 EditInfoBean（info 为上传后的地址）。
 * showSwitch 时可以重录。
 */
class VoiceSignDialog(
    private val activity: FragmentActivity,
    private val audioLength: Int,
    private val audio: String,
    private val showSwitch: Boolean,
    private val onSaved: (EditInfoBean) -> Unit
) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_voice_sign

    override fun onCreate() {
        super.onCreate()
        val timeTv = findViewById<TextView>(R.id.voice_sign_time)
        val recordBtn = findViewById<RecordButton>(R.id.voice_sign_record)
        val againTv = findViewById<TextView>(R.id.voice_sign_again)
        val saveTv = findViewById<TextView>(R.id.voice_sign_save)
        // Starts at the existing length, so that value is reported if no new recording updates it.
        // onRecording overwrites it in whole seconds; for example, 4500 ms gives 4.
        var seconds = audioLength
        timeTv.text = if (audio.isEmpty()) context.getString(R.string.voice_sign_hint) else "${audioLength}s"
        recordBtn.onRecording = { millis ->
            seconds = (millis / 1000).toInt()
            timeTv.text = "${seconds}s"
        }
        recordBtn.onRecordStop = {
            saveTv.isEnabled = true
            againTv.visibility = if (showSwitch) VISIBLE else GONE
        }
        againTv.setOnClickListener {
            recordBtn.cancelCurrent()
            recordBtn.reset()
            saveTv.isEnabled = false
            timeTv.text = context.getString(R.string.voice_sign_hint)
        }
        saveTv.setOnClickListener {
            // Without a recorded file, the tap does nothing.
            val path = recordBtn.audioPath ?: return@setOnClickListener
            // Disabled during the upload so a second tap cannot start another. An empty url
            // re-enables it for a retry.
            saveTv.isEnabled = false
            OssUploader.upload(activity, "audio", path, true) { url ->
                if (url.isNotEmpty()) {
                    onSaved(EditInfoBean(type = 5, info = url, audioLength = seconds, audioLocalPath = path))
                    dismiss()
                } else {
                    saveTv.isEnabled = true
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        findViewById<RecordButton>(R.id.voice_sign_record)?.cancelCurrent()
    }

    companion object {
        fun show(
            activity: FragmentActivity, audioLength: Int, audio: String, showSwitch: Boolean = false,
            onSaved: (EditInfoBean) -> Unit
        ) {
            XPopup.Builder(activity).asCustom(VoiceSignDialog(activity, audioLength, audio, showSwitch, onSaved)).show()
        }
    }
}
