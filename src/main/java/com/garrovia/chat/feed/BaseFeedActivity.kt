/*
 * Base for screens that autoplay video in a RecyclerView, using one shared, muted ExoPlayer that
 * moves between list items. play() points the player at an item's views and starts it once prepare
 * has been called and a minimum delay has passed. Scroll settling is handed to subclasses, and a
 * detach listener stops playback when the playing item leaves the window. Player callbacks switch
 * the cover, loading and progress views, and a loop updates the remaining time every second.
 */
package com.garrovia.chat.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.garrovia.chat.common.base.BaseActivity
import databinding.FeedItemBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chat.logging.DebugLog
import media.PlayerConfig
import util.TimeUtil

abstract class BaseFeedActivity<T : ViewBinding> : BaseActivity<T>() {

    /**
     * The current play() coroutine, replaced on each play() and cancelled when the playing item
     * detaches or the activity is destroyed.
     */
    var playJob: Job? = null
    private var progressJob: Job? = null

    /**
     * Views of the item that now holds the player, reassigned inside play() and read by the
     * listener and by the detach handling.
     */
    var playerView: StyledPlayerView? = null
    var coverView: ImageView? = null
    var loadingView: ImageView? = null
    var progressText: TextView? = null

    /**
     * Created on first access with volume 0 and playWhenReady false, so sound stays off and
     * playback waits for an explicit play() call.
     */
    val player: ExoPlayer by lazy {

        ExoPlayer.Builder(this)
            .e0(PlayerConfig.create())
            .build()
            .apply {
                setVolume(0f)
                setPlayWhenReady(false)
                addListener(PlayerEventListener(this@BaseFeedActivity))
            }

    }

    private class PlayerEventListener(
        private val activity: BaseFeedActivity<*>
    ) : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // 1 为空闲，4 为播放结束
            if (playbackState == 1 || playbackState == 4) {
                activity.coverView?.isVisible = true
                activity.loadingView?.isVisible = true
                activity.progressText?.isVisible = false
            }
        }

        /**
         * When playing starts, the cover and loading views hide, the remaining-time text shows and
         * its refresh loop begins; a change to false does nothing here.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if (isPlaying) {
                activity.coverView?.isVisible = false
                activity.loadingView?.isVisible = false
                activity.progressText?.isVisible = true
                activity.changeProgress()
            }
        }
    }

    fun play(binding: FeedItemBinding, url: String, delayMillis: Int = 500) {

        // Cancelling first means only the most recently requested item goes on to play.
        playJob?.cancel()

        playJob = lifecycleScope.launch {

            // 清理旧播放
            playerView?.player?.stop()
            playerView?.player = null

            // These still point at the previous item's views here, because the new item's views
            // are assigned further down.
            coverView?.isVisible = true
            loadingView?.isVisible = true

            player.setMediaItem(MediaItem.fromUri(url))
            player.setPlayWhenReady(false)

            // 实例化加载任务
            val job1 = async {
                player.prepare()
            }
            // Runs alongside prepare, so playback starts no sooner than delayMillis after the
            // request, for example 500 ms by default.
            val job2 = async {
                delay(delayMillis.toLong())
            }
            playerView = binding.playerView
            coverView = binding.coverView
            loadingView = binding.loadingView
            progressText = binding.progressText

            playerView?.player = player

            DebugLog.error("test", "准备播放" + url)

            // Waiting on both keeps player.play() from running before the delay has finished.
            job1.join()
            job2.join()

            player.play()

            DebugLog.error("test", "开始播放" + url)

        }
    }

    fun attachScrollListeners(recyclerView: RecyclerView) {

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)

                // Only a list that has fully stopped hands off to the subclass, passing a 300 ms
                // settle delay.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DebugLog.error("test", recyclerView.childCount.toString())
                    onScrollSettled(recyclerView, 300)
                }
            }
        })

        recyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewDetachedFromWindow(view: View) {

                val detachedView = findPlayerView(view)
                // Detaching an item that is not playing is ignored, and only the view bound in
                // play() triggers the stop.
                if (detachedView != null && detachedView == playerView) {

                    DebugLog.error("test", "结束播放")

                    // 停止播放
                    playJob?.cancel()
                    detachedView.player?.stop()
                    detachedView.player = null

                    coverView?.isVisible = true
                    loadingView?.isVisible = true
                    progressText?.isVisible = false

                    player.setPlayWhenReady(false)
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {}
        })
    }

    /**
     * 列表停止滚动后调用
     */
    abstract fun onScrollSettled(
        recyclerView: RecyclerView,
        settleDelay: Int
    )

    /**
     * 子类从列表项视图中查找 StyledPlayerView
     */
    abstract fun findPlayerView(view: View): StyledPlayerView?

    override fun onDestroy() {
        super.onDestroy()
        // If the player was never used, this access creates it just before releasing it.
        player.release()
        playJob?.cancel()
        progressJob?.cancel()
    }

    // 每秒刷新一次剩余时长
    private fun changeProgress() {
        // When called from inside the loop, this cancels the job that is finishing before a new
        // one is launched, so only one loop runs at a time.
        progressJob?.cancel()

        progressJob = lifecycleScope.launch {

            // For example, a duration of 65000 ms and a position of 5000 ms pass 60 seconds to
            // formatTime.
            progressText?.text =
                TimeUtil.formatTime(((player.duration - player.currentPosition) / 1000).toInt())

            delay(1000L)

            // The loop repeats until the next changeProgress call, onDestroy or the end of
            // lifecycleScope cancels it.
            changeProgress()
        }
    }
}
