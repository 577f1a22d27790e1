// Stand-in for ExoPlayer's StyledPlayerView: a FrameLayout that holds the player it shows and the
// view options; with no decoding there is no picture (not the real SDK).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayerImpl;

public class StyledPlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;
    private boolean controllerAutoShow = true;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public StyledPlayerView(Context context) { this(context, null); }

    public StyledPlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Player getPlayer() { return player; }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player instanceof ExoPlayerImpl) ((ExoPlayerImpl) this.player).setSurface(null);
        this.player = player;
        if (player instanceof ExoPlayerImpl) ((ExoPlayerImpl) player).setSurface(this);
    }

    public boolean getUseController() { return useController; }

    /**
     * Only stored in this stub: no playback controls are ever drawn, while the library shows or
     * hides its controller by this flag.
     */
    public void setUseController(boolean useController) { this.useController = useController; }

    public boolean getControllerAutoShow() { return controllerAutoShow; }

    public void setControllerAutoShow(boolean controllerAutoShow) { this.controllerAutoShow = controllerAutoShow; }

    public int getResizeMode() { return resizeMode; }

    public void setResizeMode(int resizeMode) { this.resizeMode = resizeMode; }
}
