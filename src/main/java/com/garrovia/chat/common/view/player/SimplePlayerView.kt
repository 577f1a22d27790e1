/*
 * Plays a single muted, endlessly repeating clip with no on-screen controls. Setting videoPath
 * starts playback: the ExoPlayer is created on first use and reused after that. When the surface
 * size changes, the view's layout size is set to the size last recorded in onSizeChanged.
 * onPrepared runs each time playback starts. The player is released on detach or onDestroy, and
 * the pause and resume hooks only act on an existing player.
 */
package com.garrovia.chat.common.view.player

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import player.PlayerComponents

class SimplePlayerView(context: Context, attributeSet: AttributeSet?): StyledPlayerView(context, attributeSet) {
    private var player: ExoPlayer? = null
    /**
     * w and h hold the view's last size from onSizeChanged and are 0 until the first size change.
     */
    var w = 0
    var h = 0
    /**
     * Fires each time isPlaying turns true, so it runs again after a pause is followed by a
     * resume.
     */
    var onPrepared = {}
    var videoPath: String?= null
        set(value) { field = value
            playVideo()
        }

    init {
        setUseController(false)
        isEnabled = false

    }
    val exoPlayerListener: Player.Listener = object : Player.Listener {
        override fun onSurfaceSizeChanged(width: Int, height: Int) {
            super.onSurfaceSizeChanged(width, height)
            // Pins the view to its recorded size; before the first size change this would be 0 by
            // 0.
            layoutParams.width = w
            layoutParams.height = h
            requestLayout()
        }

        override fun onIsPlayingChanged(isRendered: Boolean) {
            super.onIsPlayingChanged(isRendered)
            if (isRendered) {
                onPrepared()
            }
        }
    }
    /**
     * Setting player to null means the next playVideo builds a fresh player.
     */
    fun onDestroy() {
        player?.stop()
        player?.release()
        player = null
    }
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
        // A null or blank path does nothing, and any current playback continues.
        videoPath?.takeIf { it.isNotBlank() }?.let {
            if (player == null) {
                player = ExoPlayer
                    .Builder(context)
                    .e0(PlayerComponents.create())
                    .build()
                    .also { exoPlayer ->
                        setPlayer(exoPlayer)
                        exoPlayer.addListener(exoPlayerListener)
                        // repeat mode: all
                        exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
                        // resize mode: zoom
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        exoPlayer.setVolume(0f)
                        val mediaItem = MediaItem.fromUri(videoPath ?: "")
                        exoPlayer.setMediaItem(mediaItem)
                        exoPlayer.prepare()
                        exoPlayer.play()
                    }
            } else {
                // A reused player only swaps its media item and restarts, so the listener stays
                // registered once per player.
                player?.let { exoPlayer ->
                    exoPlayer.setMediaItem(MediaItem.fromUri(it))
                    exoPlayer.prepare()
                    exoPlayer.play()
                }
            }
        }

    }
    /**
     * Both hooks do nothing when no player exists, for example after onDestroy.
     */
    fun onActivityPause() {
        player?.pause()
    }
    fun onActivityResume() {
        player?.play()
    }
}
