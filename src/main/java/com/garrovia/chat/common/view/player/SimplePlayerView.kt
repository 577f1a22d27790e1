package com.garrovia.chat.common.view.player

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.StyledPlayerView
import player.PlayerComponents
import sd.s3_2
import sd.s_2
import sd.v2_2

class SimplePlayerView(context: Context, attributeSet: AttributeSet?): StyledPlayerView(context, attributeSet) {
    private var player: s_2? = null
    var w = 0
    var h = 0
    var onPrepared = {}
    var videoPath: String?= null
        set(value) { field = value
            playVideo()
        }

    init {
        setUseController(false)
        isEnabled = false

    }
    val exoPlayerListener: s3_2.g_2 = object : s3_2.g_2 {
        override fun onSurfaceSizeChanged(width: Int, height: Int) {
            super.onSurfaceSizeChanged(width, height)
            // The layout is forced back to the view's own last measured size, not the video's
            // surface size.
            layoutParams.width = w
            layoutParams.height = h
            requestLayout()
        }

        override fun t0(isRendered: Boolean) {
            super.t0(isRendered)
            if (isRendered) {
                // onPrepared runs on first-frame rendering, so callers can reveal the view only
                // once a picture exists.
                onPrepared()
            }
        }
    }
    fun onDestroy() {
        player?.stop()
        player?.release()
        player = null
    }
    /**
     * Leaving the window releases the player; playVideo must run again to rebuild it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroy()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
    }

    fun playVideo() {
        // A null or blank path never creates a player.
        videoPath?.takeIf { it.isNotBlank() }?.let {
            if (player == null) {
                player = s_2
                    .c_2(context)
                    .e0(PlayerComponents.create())
                    .w()
                    .also { exoPlayer ->
                        setPlayer(exoPlayer)
                        exoPlayer.x1(exoPlayerListener)
                        // repeat mode: all
                        exoPlayer.p(2)
                        // resize mode: zoom
                        resizeMode = 4
                        // Volume 0 plays the video muted.
                        exoPlayer.g(0f)
                        val mediaItem = v2_2.f(videoPath ?: "")
                        exoPlayer.f2(mediaItem)
                        // Prepare comes before play; the same play call resumes after a pause.
                        exoPlayer.n()
                        exoPlayer.o()
                    }
            } else {
                player?.let { exoPlayer ->
                    exoPlayer.f2(v2_2.f(it))
                    exoPlayer.n()
                    exoPlayer.o()
                }
            }
        }

    }
    fun onActivityPause() {
        player?.pause()
    }
    fun onActivityResume() {
        player?.o()
    }
}
