/*
 * Plays a video full screen in a popup on a black background, looping until the user taps. The
 * companion's show skips null or empty paths. onCreate builds the VideoView by hand because no
 * layout id is supplied, and onDismiss stops playback.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * 播放视频封面：全屏循环播放 bgVideo，点一下关闭。
 */
class VideoPopup(context: Context, private val bgVideo: String) : CenterPopupView(context) {

    private var videoView: VideoView? = null

    override fun onCreate() {
        super.onCreate()
        // Stretching the popup's content view to the whole screen lets the black background fill
        // the space around a video of any aspect ratio.
        val container = popupImplView as ViewGroup
        container.setBackgroundColor(Color.BLACK)
        container.layoutParams = (container.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        videoView = VideoView(context).apply {
            setVideoPath(bgVideo)
            // Looping can only be set on the MediaPlayer passed in once the source is prepared,
            // which is also when playback starts.
            setOnPreparedListener { it.isLooping = true; start() }
            setOnClickListener { dismiss() }
        }
        container.addView(videoView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        // Taps outside the video area also close the popup.
        container.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        videoView?.stopPlayback()
    }

    companion object {
        /** bgVideoImage / parentView 是封面图和点开的视图 */
        fun show(context: Context, bgVideo: String?, bgVideoImage: String? = null, parentView: View? = null) {
            if (bgVideo.isNullOrEmpty()) return
            XPopup.Builder(context).asCustom(VideoPopup(context, bgVideo)).show()
        }
    }
}
