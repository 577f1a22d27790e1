// Stand-in for ExoPlayer's ExoPlayer and its Builder (not the real SDK). The Builder's e0 keeps its
// obfuscated name: the app hands it a media component (player.PlayerComponents, media.PlayerConfig)
// or the Application, and no real Builder setter takes both, so which setter it is can't be told
// from the callers.
package com.google.android.exoplayer2;

import android.content.Context;

public interface ExoPlayer extends Player {
    class Builder {
        private final Context context;
        /** The component passed to e0; nothing is decoded here. */
        protected Object component;

        public Builder(Context context) { this.context = context; }

        public Builder e0(Object component) {
            this.component = component;
            return this;
        }

        public ExoPlayer build() { return new ExoPlayerImpl(context); }
    }
}
