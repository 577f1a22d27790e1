/*
 * Base fragment for lists that play muted, looping video in one row at a time through a single
 * shared ExoPlayer. Subclasses locate a row's StyledPlayerView and decide which row to play. When
 * scrolling settles, they are asked to schedule autoplay after 500 ms. When the bound row is
 * detached, playback stops and the row's cover is restored. The player's listener switches the
 * cover, placeholder, time label and player view by playback state, and runs a once-a-second
 * countdown of remaining time while playing. initPlayer must run before playback, and onDestroy
 * releases the player.
 */
package com.garrovia.chat.common.base

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chat.logging.DebugLog
import util.TimeUtils

abstract class BaseListPlayerFragment<T : ViewBinding> : BaseFragment<T>() {

    /**
     * Row view the shared player is bound to; each detached row's player view is compared against
     * it to decide whether to stop.
     */
    var playerView: StyledPlayerView? = null
    var coverImage: ImageView? = null
    var placeHolder: ImageView? = null
    var timeLayout: TextView? = null
    /**
     * Cancelled on detach of the bound row and in onDestroy; it is not launched in this class.
     */
    var playJob: Job? = null
    /**
     * The running countdown coroutine; updateProgress cancels the previous one first, so at most
     * one loop is active.
     */
    private var progressJob: Job? = null

    var player: ExoPlayer? = null

    /**
     * Null when the player is not yet created or has no media item set.
     */
    val currentUri: Uri?
        get() = player?.currentMediaItem?.localConfiguration?.uri

    fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacts only once scrolling comes to rest, then hands a 500 ms delay to the
                // subclass's scheduling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DebugLog.error("test", "${recyclerView.getChildCount()}")
                    scheduleAutoPlay(recyclerView, 500)
                }
            }
        })
        recyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val childView = findPlayerView(view)
                if (childView != null) {
                    // Only the row currently bound to the player is reset; detaching any other row
                    // leaves playback untouched.
                    if (childView == playerView) {
                        DebugLog.error("test", "结束播放")
                        playJob?.cancel()
                        playerView?.player?.stop()
                        // Unbinds the shared player from the recycled row view; the player itself
                        // is kept for reuse, not released.
                        playerView?.player = null
                        coverImage?.visibility = View.VISIBLE
                        placeHolder?.visibility = View.VISIBLE
                        timeLayout?.visibility = View.GONE
                        player?.setPlayWhenReady(false)
                    }
                }
            }
        })
    }

    abstract fun findPlayerView(view: View): StyledPlayerView?

    abstract fun scheduleAutoPlay(recyclerView: RecyclerView, delayMillis: Int)

    fun initPlayer() {
        // Idempotent: repeat calls keep the existing instance and its listener.
        if (player != null) return
        player = ExoPlayer.Builder(requireContext()).e0(
            ApplicationProvider.get()
        ).build().also { exoPlayer ->
            exoPlayer.setVolume(0f)
            exoPlayer.setPlayWhenReady(false)
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
            exoPlayer.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // The countdown runs only while actually playing; pausing or buffering cancels
                    // it.
                    if (isPlaying) {
                        updateProgress()
                    } else {
                        progressJob?.cancel()
                    }
                }

                // The cover and placeholder are hidden only here, once a frame is drawn;
                // STATE_READY alone just makes the player view visible.
                override fun onRenderedFirstFrame() {
                    playerView?.visibility = View.VISIBLE
                    DebugLog.error("exo", "onRenderedFirstFrame")
                    showPlayingState()
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE, Player.STATE_ENDED -> {
                            placeHolder?.visibility = View.VISIBLE
                            coverImage?.visibility = View.VISIBLE
                            timeLayout?.visibility = View.GONE
                            playerView?.visibility = View.GONE
                        }

                        Player.STATE_READY -> {
                            DebugLog.error("exo", "ready")
                            playerView?.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
    }

    private fun showPlayingState() {
        placeHolder?.visibility = View.GONE
        coverImage?.visibility = View.GONE
        timeLayout?.visibility = View.VISIBLE
        playerView?.visibility = View.VISIBLE

    }

    // 每秒刷新剩余播放时间
    private fun updateProgress() {
        progressJob?.cancel()
        val player = player ?: return
        if (timeLayout == null) return
        progressJob = lifecycleScope.launch {
            // Remaining whole seconds, e.g. duration 65000 ms and position 20000 ms give 45000 /
            // 1000 = 45.
            timeLayout?.text = TimeUtils.formatDuration(((player.duration - player.currentPosition) / 1000).toInt())
            delay(1000)
            // Re-launches itself each second through the cancel-then-launch path above rather than
            // a loop.
            updateProgress()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared player, then cancels both jobs so neither touches it afterwards.
        player?.release()
        playJob?.cancel()
        progressJob?.cancel()
    }
}
