package com.luck.picture.lib.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * A muted, non-interactive ExoPlayer view that starts playing whenever videoPath is set to a
 * non-blank value. It builds its player lazily on first use and reuses it for later paths. It
 * reports readiness through onPrepared, remembers its last measured size in w and h, and reapplies
 * that size when the video surface changes. Owners must call onDestroy to release the player.
 */
class SimplePlayerView(
    context: Context, attributeSet: AttributeSet?
) : StyledPlayerView(context, attributeSet) {

    private var exoPlayer: ExoPlayer? = null
    var videoPath: String? = null
        set(value) {
            field = value
            playVideo()
        }
    var onPrepared: () -> Unit = {}
    var w = 0
    var h = 0

    init {
        // Disabled so the view does not react to touches on the player controls.
        isEnabled = false
    }

    private fun playVideo() {
        if (!videoPath.isNullOrBlank() && exoPlayer == null) {
            val player = ExoPlayer.Builder(context).build()
            setPlayer(player)
            player.addListener(exoPlayerListener)
            controllerAutoShow = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            player.setVolume(0f)
            player.setMediaItem(MediaItem.fromUri(videoPath ?: ""))
            player.prepare()
            player.play()
            exoPlayer = player
        } else if (!videoPath.isNullOrBlank()) {
            exoPlayer?.setMediaItem(MediaItem.fromUri(videoPath ?: ""))
            exoPlayer?.prepare()
            exoPlayer?.play()
        }
    }

    val exoPlayerListener: Player.Listener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Fires every time playWhenReady turns true, so onActivityResume calling play() after
            // a pause also calls onPrepared again.
            if (playWhenReady) {
                onPrepared()
            }
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {
            // Pins the layout to the last size from onSizeChanged, so a surface change does not
            // resize the view.
            layoutParams.width = this@SimplePlayerView.w
            layoutParams.height = this@SimplePlayerView.h
            requestLayout()
        }
    }

    fun onDestroy() {
        exoPlayer?.stop()
        exoPlayer?.release()
        // Cleared so that setting videoPath later builds a fresh player instead of using the
        // released one.
        exoPlayer = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
    }

    fun onActivityPause() {
        exoPlayer?.pause()
    }

    fun onActivityResume() {
        exoPlayer?.play()
    }
}
