// Stand-in for ExoPlayer's DefaultLoadControl, the component the app hands to the ExoPlayer builder
// (e0); the stand-in player decodes nothing, so it carries no settings (not the real SDK).
package com.google.android.exoplayer2;

public class DefaultLoadControl {
    public DefaultLoadControl() {}
}
