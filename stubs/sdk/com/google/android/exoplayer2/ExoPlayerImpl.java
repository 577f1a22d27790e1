// Stand-in for ExoPlayer's player (not the real SDK): it decodes nothing. It keeps the media item,
// play-when-ready, volume and repeat mode, moves through idle / ready / ended on prepare, play,
// stop, counts the position by the clock while playing, and tells its listeners of each change.
// A StyledPlayerView that shows it gets onSurfaceSizeChanged and, on the first play, onRenderedFirstFrame.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public final class ExoPlayerImpl implements ExoPlayer {
    private final List<Player.Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private boolean firstFrameShown;
    private float volume = 1f;
    private int repeatMode = REPEAT_MODE_OFF;
    private long positionMs;
    private long playingSince;
    private View surface;

    public ExoPlayerImpl(Context context) {}

    @Override public void addListener(Player.Listener listener) { listeners.add(listener); }

    @Override public void removeListener(Player.Listener listener) { listeners.remove(listener); }

    @Override
    public void setMediaItem(MediaItem item) {
        mediaItem = item;
        positionMs = 0;
        playingSince = SystemClock.elapsedRealtime();
        firstFrameShown = false;
    }

    @Override public MediaItem getCurrentMediaItem() { return mediaItem; }

    @Override
    public void prepare() {
        // In this stub, prepare goes straight to STATE_READY with no STATE_BUFFERING step, and
        // playback never reaches STATE_ENDED, so the repeat mode changes nothing; the library
        // buffers first and ends at the end of the media.
        if (mediaItem != null && state != STATE_READY) setState(STATE_READY);
    }

    @Override public void play() { setPlayWhenReady(true); }

    @Override public void pause() { setPlayWhenReady(false); }

    @Override
    public void stop() {
        setState(STATE_IDLE);
        positionMs = 0;
        firstFrameShown = false;
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        surface = null;
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        if (playWhenReady == value) return;
        playWhenReady = value;
        for (Player.Listener l : new ArrayList<>(listeners)) l.onPlayWhenReadyChanged(value, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        updatePlaying();
    }

    @Override public boolean getPlayWhenReady() { return playWhenReady; }

    @Override public int getPlaybackState() { return state; }

    @Override public boolean isPlaying() { return playing; }

    @Override public void setVolume(float v) { volume = Math.max(0f, Math.min(1f, v)); }

    @Override public float getVolume() { return volume; }

    @Override public void setRepeatMode(int mode) { repeatMode = mode; }

    @Override public int getRepeatMode() { return repeatMode; }

    /** Unknown without decoding: 0. */
    @Override public long getDuration() { return 0; }

    @Override
    public long getCurrentPosition() {
        return playing ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    /** Called by StyledPlayerView when it starts or stops showing this player. */
    public void setSurface(View view) {
        surface = view;
        if (view != null) {
            for (Player.Listener l : new ArrayList<>(listeners)) l.onSurfaceSizeChanged(view.getWidth(), view.getHeight());
        }
        updatePlaying();
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        for (Player.Listener l : new ArrayList<>(listeners)) l.onPlaybackStateChanged(newState);
        updatePlaying();
    }

    private void updatePlaying() {
        boolean now = playWhenReady && state == STATE_READY;
        if (now != playing) {
            positionMs = getCurrentPosition();
            playingSince = SystemClock.elapsedRealtime();
            playing = now;
            for (Player.Listener l : new ArrayList<>(listeners)) l.onIsPlayingChanged(now);
        }
        if (playing && surface != null && !firstFrameShown) {
            firstFrameShown = true;
            for (Player.Listener l : new ArrayList<>(listeners)) l.onRenderedFirstFrame();
        }
    }
}
