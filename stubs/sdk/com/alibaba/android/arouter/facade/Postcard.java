// Stand-in for ARouter's Postcard: a route path plus the extras, flags and transition to open it with (not the real SDK).
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.Serializable;
import java.util.ArrayList;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() { return path; }

    public Bundle getExtras() { return extras; }

    public int getFlags() { return flags; }

    public int getEnterAnim() { return enterAnim; }

    public int getExitAnim() { return exitAnim; }

    public Postcard withString(String key, String value) { extras.putString(key, value); return this; }

    public Postcard withInt(String key, int value) { extras.putInt(key, value); return this; }

    public Postcard withLong(String key, long value) { extras.putLong(key, value); return this; }

    public Postcard withBoolean(String key, boolean value) { extras.putBoolean(key, value); return this; }

    public Postcard withSerializable(String key, Serializable value) { extras.putSerializable(key, value); return this; }

    public Postcard withParcelable(String key, Parcelable value) { extras.putParcelable(key, value); return this; }

    public Postcard withStringArrayList(String key, ArrayList<String> value) { extras.putStringArrayList(key, value); return this; }

    public Postcard withBundle(String key, Bundle value) { extras.putBundle(key, value); return this; }

    /**
     * This stub merges the bundle into the extras, so values set earlier with the withX methods
     * stay, unlike ARouter, which replaces its extras with the given bundle.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public Postcard withFlags(int flags) { this.flags = flags; return this; }

    public Postcard addFlags(int flags) { this.flags |= flags; return this; }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /** Interceptors are not modelled, so every postcard already takes the green channel. */
    public Postcard greenChannel() { return this; }

    public Object navigation() { return navigation(null, null); }

    public Object navigation(Context context) { return navigation(context, null); }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, -1, callback);
    }

    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode, null);
    }
}
