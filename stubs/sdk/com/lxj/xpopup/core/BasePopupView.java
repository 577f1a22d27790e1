// Stand-in for the XPopup dialog library (not the real SDK): a full-screen FrameLayout shown in a
// Dialog (FullScreenDialog). On show it inflates getImplLayoutId() into itself, runs onCreate(), places the
// content with P() and shows; dismiss() closes it, runs onDismiss() and the callback, and ends its
// lifecycle after the close animation. A tap on the popup outside the content closes it when
// dismissOnTouchOutside is on.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.lxj.xpopup.interfaces.SimpleCallback;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    public View popupImplView;
    /** The dialog hosting this popup; made on first show unless a subclass set its own. */
    public FullScreenDialog n;
    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private boolean created, showing;
    // Closes the popup with the activity that hosts it.
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) dismiss();
    };

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    public int getImplLayoutId() { return 0; }

    /** Widest the content may be, in px; 0 for no limit. */
    public int getMaxWidth() { return 0; }

    protected void onCreate() {}
    /** Runs once the popup is on screen. */
    protected void E() {}
    /** Places the content inside the popup; centred here. */
    protected void P() { place(Gravity.CENTER); }
    protected void onDismiss() {}
    protected void onDestroy() {}

    void place(int gravity) {
        LayoutParams lp = (LayoutParams) popupImplView.getLayoutParams();
        lp.gravity = gravity;
        int max = getMaxWidth();
        if (max > 0 && (lp.width == LayoutParams.MATCH_PARENT || lp.width > max)) lp.width = max;
        popupImplView.setLayoutParams(lp);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() { return registry; }

    private SimpleCallback callback() { return popupInfo == null ? null : popupInfo.xPopupCallback; }

    public BasePopupView show() {
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        SimpleCallback cb = callback();
        if (!created) {
            removeAllViews();
            registry = new LifecycleRegistry(this);
            int id = getImplLayoutId();
            popupImplView = id != 0 ? LayoutInflater.from(getContext()).inflate(id, this, false) : new FrameLayout(getContext());
            popupImplView.setClickable(true); // taps on the content are not outside taps
            addView(popupImplView);
            created = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
            if (cb != null) cb.onCreated(this);
        }
        if (cb != null) cb.beforeShow(this);
        P();
        // The shadow colour is fixed here, whereas the library takes it from XPopup's settable
        // shadow colour.
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        if (n == null) n = new FullScreenDialog(getContext()).e(this);
        if (popupInfo.navigationBarColor != 0 && n.getWindow() != null) n.getWindow().setNavigationBarColor(popupInfo.navigationBarColor);
        showing = true;
        n.show();
        if (getContext() instanceof LifecycleOwner) ((LifecycleOwner) getContext()).getLifecycle().addObserver(hostObserver);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        E();
        if (cb != null) cb.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        SimpleCallback cb = callback();
        if (cb != null) cb.beforeDismiss(this);
        showing = false;
        if (getContext() instanceof LifecycleOwner) ((LifecycleOwner) getContext()).getLifecycle().removeObserver(hostObserver);
        if (n != null && n.isShowing()) n.dismiss();
        onDismiss();
        if (cb != null) {
            cb.onDismiss(this);
        }
        // As in the library, the lifecycle ends when the close animation is over, so a request that
        // a button started just before closing still gets its answer. The content is built again
        // on the next show.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (showing || !created) return;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            created = false;
            onDestroy();
        }, DISMISS_ANIMATION_MS);
    }

    /**
     * This is a fixed delay in this stub, whereas the library waits for its chosen PopupAnimation,
     * which this stub never plays.
     */
    private static final long DISMISS_ANIMATION_MS = 300;

    public boolean isShow() { return showing; }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (showing && popupInfo.dismissOnTouchOutside) dismiss();
        return handled;
    }
}
