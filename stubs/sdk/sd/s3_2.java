// Stand-in for ExoPlayer's Player under its obfuscated name sd.s3_2; g_2 = Player.Listener with
// D = onPlaybackStateChanged and t0 = onIsPlayingChanged (not the real SDK).
package sd;

public interface s3_2 {
    interface g_2 {
        default void D(int playbackState) {}

        default void t0(boolean isPlaying) {}

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        default void onRenderedFirstFrame() {}

        default void onSurfaceSizeChanged(int width, int height) {}
    }
}
