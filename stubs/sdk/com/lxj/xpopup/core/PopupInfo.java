// Stand-in for the XPopup dialog library: the options of one popup, filled by XPopup.Builder (not the real SDK).
package com.lxj.xpopup.core;

import android.view.View;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, hasShadowBg = true, enableDrag = true;
    // Kept as given; window looks and soft input are not handled by this stand-in.
    public boolean isLightStatusBar, isLightNavigationBar, isDestroyOnDismiss, autoOpenSoftInput;
    public int navigationBarColor, offsetY;
    public View atView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public SimpleCallback xPopupCallback;
}
