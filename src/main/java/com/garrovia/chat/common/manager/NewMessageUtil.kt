/*
 * Builds the banner in code and adds it to the activity's content view with top gravity. It slides
 * the banner down, then schedules a single Runnable that removes it. A tap cancels that Runnable,
 * removes the banner at once and opens the P2P chat with the sender's id, face and name.
 */
package com.garrovia.chat.common.manager

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.user.ImManager
import com.garrovia.chat.common.net.entity.CloudCustomBean
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * The in-app banner for a new chat message: slides in at the top of the screen in front with the
 * sender's name and the message text, opens the chat when tapped, and leaves after 3 s.
 */
object NewMessageUtil {

    private const val SHOW_MS = 3000L

    fun showNewMessage(activity: Activity, info: V2TIMMessage, content: String, extension: CloudCustomBean?) {
        // If the activity has no content view, nothing is shown.
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val density = activity.resources.displayMetrics.density
        // This converts 12 dp to pixels; at density 3 it gives 36 px, which is used for the
        // padding, the side margins and the corner radius.
        val pad = (12 * density).toInt()
        val banner = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
            elevation = 6 * density
            // When the nickname is null or empty, the banner shows the sender's userID instead.
            addView(line(activity, info.nickName.takeUnless { it.isNullOrEmpty() } ?: info.userID, 15f, Color.BLACK))
            addView(line(activity, content, 13f, Color.DKGRAY))
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP
        ).apply { setMargins(pad, pad * 3, pad, 0) }
        root.addView(banner, params)
        // The same Runnable instance is both posted and cancelled, so the tap handler can stop the
        // timed removal.
        val remove = Runnable { root.removeView(banner) }
        banner.setOnClickListener {
            banner.removeCallbacks(remove)
            root.removeView(banner)
            ImManager.openP2PChat(info.userID, info.faceUrl.orEmpty(), info.nickName.orEmpty())
        }
        // The banner starts 200 dp above its place and slides down to it over 250 ms.
        banner.translationY = -200 * density
        banner.animate().translationY(0f).setDuration(250).start()
        banner.postDelayed(remove, SHOW_MS)
    }

    /**
     * Builds one single-line TextView that is cut with an ellipsis at the end.
     */
    private fun line(activity: Activity, text: String?, sizeSp: Float, color: Int) = TextView(activity).apply {
        this.text = text
        textSize = sizeSp
        setTextColor(color)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
}
