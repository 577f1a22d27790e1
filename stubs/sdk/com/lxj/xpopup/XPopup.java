// Stand-in for the XPopup dialog library (com.lxj:xpopup): the Builder gathers options into a PopupInfo
// and hands it to the popup (not the real SDK). Short names are the ones the app's callers use.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {}

        public Builder dismissOnBackPressed(boolean v) { info.dismissOnBackPressed = v; return this; }
        public Builder L(boolean v) { return dismissOnBackPressed(v); }
        public Builder dismissOnTouchOutside(boolean v) { info.dismissOnTouchOutside = v; return this; }
        public Builder M(boolean v) { return dismissOnTouchOutside(v); }
        public Builder hasShadowBg(boolean v) { info.hasShadowBg = v; return this; }
        public Builder hasShadow(boolean v) { return hasShadowBg(v); }
        public Builder R(boolean v) { return hasShadowBg(v); }
        public Builder enableDrag(boolean v) { info.enableDrag = v; return this; }
        public Builder N(boolean v) { return enableDrag(v); }
        public Builder isLightStatusBar(boolean v) { info.isLightStatusBar = v; return this; }
        public Builder a0(boolean v) { return isLightStatusBar(v); }
        public Builder isLightNavigationBar(boolean v) { info.isLightNavigationBar = v; return this; }
        public Builder Z(boolean v) { return isLightNavigationBar(v); }
        public Builder isDestroyOnDismiss(boolean v) { info.isDestroyOnDismiss = v; return this; }
        public Builder Y(boolean v) { return isDestroyOnDismiss(v); }
        public Builder autoOpenSoftInput(boolean v) { info.autoOpenSoftInput = v; return this; }
        public Builder navigationBarColor(int color) { info.navigationBarColor = color; return this; }
        public Builder j0(int color) { return navigationBarColor(color); }
        public Builder offsetY(int px) { info.offsetY = px; return this; }
        public Builder l0(int px) { return offsetY(px); }
        public Builder atView(View view) { info.atView = view; return this; }
        public Builder E(View view) { return atView(view); }
        public Builder popupAnimation(PopupAnimation a) { info.popupAnimation = a; return this; }
        public Builder n0(PopupAnimation a) { return popupAnimation(a); }
        public Builder popupPosition(PopupPosition p) { info.popupPosition = p; return this; }
        public Builder p0(PopupPosition p) { return popupPosition(p); }
        public Builder setPopupCallback(SimpleCallback cb) { info.xPopupCallback = cb; return this; }
        public Builder s0(SimpleCallback cb) { return setPopupCallback(cb); }
        public Builder J(SimpleCallback cb) { return setPopupCallback(cb); }

        /** Gives the options to the popup and returns it; show() / J() on it puts it up. */
        public BasePopupView asCustom(BasePopupView popup) { popup.popupInfo = info; return popup; }
        public BasePopupView r(BasePopupView popup) { return asCustom(popup); }
    }
}
