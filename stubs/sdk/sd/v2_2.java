// Stand-in for ExoPlayer's MediaItem factory under its obfuscated name sd.v2_2: f = fromUri (not the real SDK).
package sd;

import com.google.android.exoplayer2.MediaItem;

public final class v2_2 {
    private v2_2() {}

    public static MediaItem f(String uri) { return MediaItem.fromUri(uri); }
}
