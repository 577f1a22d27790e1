/*
 * Shows user detail banners in an image viewer popup. Banners with a bgVideo get a video view, and
 * the rest get the default image view. The player comes from the base viewer through initPlayer
 * and getPlayer. It is paused on pause, and its volume is set again on resume. Each video view
 * shows the banner image as a cover until the first frame renders, and shows it again when
 * playback returns to idle.
 */
package app.viewer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.binding3.ViewVideoBannerBinding
import app.user.UserManager
import app.util.BaseImageViewer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.Player
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.photoview.PhotoView
import com.garrovia.chat.common.extension.setImageUrl
import com.garrovia.chat.common.net.entity.UserDetailBanner

class BannerImageViewer : BaseImageViewer(false) {

    override fun onPause() {
        super.onPause()
        getPlayer()?.pause()
    }

    override fun onResume() {
        super.onResume()
        getPlayer()?.apply {
            // The volume is set again on each resume, so limited accounts stay muted at volume 0
            // and every other account plays at volume 1.
            volume = if (UserManager.instance.isLimitedAccount) 0f else 1f
            if (playbackState == Player.STATE_READY) {
                prepare()
            }
        }
    }

    override fun loadImage(uri: Any, snapshot: PhotoView, view: ImageView?) {
        // Only UserDetailBanner items load their full-size image into the snapshot; items of any
        // other type leave the snapshot untouched.
        if (uri is UserDetailBanner) {
            Glide.with(snapshot).load(uri.image).override(Target.SIZE_ORIGINAL).into(snapshot)
        }
    }

    override fun createView(
        position: Int,
        bean: Any,
        popupView: ImageViewerPopupView,
        snapshot: PhotoView?,
        progressBar: ProgressBar
    ): View {
        // This is an unchecked cast, so any item that is not a UserDetailBanner throws a
        // ClassCastException here.
        val data = bean as UserDetailBanner
        // A banner with a non-null bgVideo gets the video view; otherwise the default view is
        // built from the banner image.
        return if (data.bgVideo != null) createVideoView(data, popupView) else createDefaultView(
            position, data.image, popupView, snapshot, progressBar
        )
    }

    fun createVideoView(data: UserDetailBanner, popupView: ImageViewerPopupView): View {
        val binding = ViewVideoBannerBinding.inflate(LayoutInflater.from(popupView.context), null, false)
        val imageView = binding.ivVideoFirst
        imageView.setImageUrl(data.image)
        // initPlayer must run before getPlayer is read below; if the player is still null, nothing
        // is bound and only the cover image shows.
        initPlayer(popupView.context)
        getPlayer()?.let {
            binding.playerView.player = it
            // The player is bound without autoplay, so the cover image stays visible until
            // something starts playback.
            it.playWhenReady = false
            it.volume = if (UserManager.instance.isLimitedAccount) 0f else 1f
            it.addListener(object : Player.Listener {

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // Going back to idle, such as after a stop or an error, brings the cover image
                    // back over the player.
                    if (playbackState == Player.STATE_IDLE) {
                        imageView.visibility = View.VISIBLE
                    }
                }

                // The cover is hidden only once a real video frame has been drawn.
                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()
                    imageView.visibility = View.GONE
                }
            })
            // The ready hook runs only when a player exists, after it has been bound, muted if
            // needed and given its listener.
            getOnPlayerReady()?.invoke()
        }
        return binding.root
    }
}
