// Stand-in for ExoPlayer's MediaItem; c = localConfiguration, its a = uri (not the real SDK).
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public static final class LocalConfiguration {
        public final Uri a;

        LocalConfiguration(Uri uri) { a = uri; }
    }

    public final LocalConfiguration c;

    private MediaItem(Uri uri) { c = new LocalConfiguration(uri); }

    public static MediaItem fromUri(String uri) { return fromUri(Uri.parse(uri)); }

    public static MediaItem fromUri(Uri uri) { return new MediaItem(uri); }
}
