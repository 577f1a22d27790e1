// Stand-in for the XPopup dialog library (com.lxj:xpopup): the Builder gathers options into a PopupInfo
// and hands it to the popup (not the real SDK).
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
        public Builder dismissOnTouchOutside(boolean v) { info.dismissOnTouchOutside = v; return this; }
        public Builder hasShadowBg(boolean v) { info.hasShadowBg = v; return this; }
        /**
         * This value is only stored: nothing here can be dragged, unlike the library's bottom
         * popups, which a drag can close.
         */
        public Builder enableDrag(boolean v) { info.enableDrag = v; return this; }
        public Builder isLightStatusBar(boolean v) { info.isLightStatusBar = v; return this; }
        public Builder isLightNavigationBar(boolean v) { info.isLightNavigationBar = v; return this; }
        public Builder isDestroyOnDismiss(boolean v) { info.isDestroyOnDismiss = v; return this; }
        public Builder autoOpenSoftInput(boolean v) { info.autoOpenSoftInput = v; return this; }
        public Builder navigationBarColor(int color) { info.navigationBarColor = color; return this; }
        public Builder offsetY(int px) { info.offsetY = px; return this; }
        public Builder atView(View view) { info.atView = view; return this; }
        public Builder popupAnimation(PopupAnimation a) { info.popupAnimation = a; return this; }
        public Builder popupPosition(PopupPosition p) { info.popupPosition = p; return this; }
        public Builder setPopupCallback(SimpleCallback cb) { info.xPopupCallback = cb; return this; }

        /** Gives the options to the popup and returns it; show() on it puts it up. */
        public BasePopupView asCustom(BasePopupView popup) { popup.popupInfo = info; return popup; }
    }
}
