// Stand-in for ExoPlayer's ExoPlayer and its Builder, with the obfuscated names the app calls:
// g = setVolume, y0 = setPlayWhenReady, p = setRepeatMode, x1 = addListener, f2 = setMediaItem,
// n = prepare, o = play, V0 = getDuration, q2 = getCurrentPosition, a0 = getCurrentMediaItem;
// Builder e0 = the media component setter, w = build (not the real SDK).
package com.google.android.exoplayer2;

import android.content.Context;
import sd.s3_2;

public interface ExoPlayer extends Player {
    /** addListener for either listener spelling */
    void x1(s3_2.g_2 listener);

    @Override
    default void addListener(Player.Listener listener) { x1(listener); }

    default void g(float volume) { setVolume(volume); }

    default void y0(boolean playWhenReady) { setPlayWhenReady(playWhenReady); }

    default void p(int repeatMode) { setRepeatMode(repeatMode); }

    default void f2(MediaItem mediaItem) { setMediaItem(mediaItem); }

    default void n() { prepare(); }

    default void o() { play(); }

    default long V0() { return getDuration(); }

    default long q2() { return getCurrentPosition(); }

    default MediaItem a0() { return getCurrentMediaItem(); }

    class Builder {
        private final Context context;
        /** The component passed to e0 (a media source / load control); nothing is decoded here. */
        protected Object component;

        public Builder(Context context) { this.context = context; }

        public Builder e0(Object component) {
            this.component = component;
            return this;
        }

        public ExoPlayer w() { return build(); }

        public ExoPlayer build() { return new ExoPlayerImpl(context); }
    }
}
