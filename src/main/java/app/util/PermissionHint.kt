/*
 * Explains requested permissions with a dark text bar laid over the activity's content view. The
 * bar is removed by watching window focus: losing focus marks that the system dialog appeared, and
 * regaining it afterwards removes the bar. A 5-second timer covers the case where focus never
 * leaves. Only permissions that are listed in purposes and not yet granted add text.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * While the system permission dialog is up, a bar at the top of the screen says what each
 * requested permission is used for. Nothing is shown when all are granted already.
 */
object PermissionHint {

    /**
     * Both storage permissions share one sentence, which distinct() later reduces to a single
     * line.
     */
    private val purposes = mapOf(
        Manifest.permission.RECORD_AUDIO to "麦克风权限：用于发送语音消息和进行音视频通话",
        Manifest.permission.CAMERA to "相机权限：用于视频通话、拍摄照片和真人认证",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储权限：用于选择、保存图片和视频",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储权限：用于选择、保存图片和视频",
        Manifest.permission.READ_PHONE_STATE to "电话权限：用于识别设备，保障账号安全",
    )

    fun show(activity: Activity, vararg permissions: String) {
        // Example: with RECORD_AUDIO granted and CAMERA plus both storage permissions missing, the
        // text has two lines, camera then storage, in the order passed.
        val text = permissions
            .filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
            .mapNotNull { purposes[it] }.distinct().joinToString("\n")
        // If nothing is left to explain, including permissions that have no entry in purposes, no
        // bar is shown.
        if (text.isEmpty()) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val pad = ScreenHelper.dpToPx(12f, activity)
        val hint = TextView(activity).apply {
            this.text = text
            setTextColor(Color.WHITE)
            // Black at 80% opacity, so the screen shows through behind the white text.
            setBackgroundColor(0xCC000000.toInt())
            setPadding(pad, pad, pad, pad)
        }
        // Added last to the content view, so it draws above the screen's own views, across the
        // full width at the top.
        content.addView(
            hint,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        // The system dialog takes the window focus; the bar goes when the focus comes back, or
        // after 5 s if no dialog appeared (a permission refused for good shows none).
        val listener = object : ViewTreeObserver.OnWindowFocusChangeListener {
            // Set on the first loss of focus; only a regain of focus after that removes the bar.
            var dialogShown = false
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (!hasFocus) dialogShown = true else if (dialogShown) remove()
            }

            fun remove() {
                // The listener unregisters itself first, so later focus changes no longer reach
                // it.
                hint.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                content.removeView(hint)
            }
        }
        hint.viewTreeObserver.addOnWindowFocusChangeListener(listener)
        // Once the dialog has appeared, the timer leaves removal to the focus regain; otherwise it
        // removes the bar after 5000 ms.
        hint.postDelayed({ if (!listener.dialogShown) listener.remove() }, 5000)
    }
}
