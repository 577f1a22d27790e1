// Stand-in for the XPopup dialog library: popup state hooks, all empty until overridden (not the real SDK).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onCreated(BasePopupView popupView) {}
    public void beforeShow(BasePopupView popupView) {}
    public void onShow(BasePopupView popupView) {}
    public void beforeDismiss(BasePopupView popupView) {}
    public void onDismiss(BasePopupView popupView) {}
    /** Return true to keep the back press from closing the popup. */
    public boolean onBackPressed(BasePopupView popupView) { return false; }
}
