// Stand-in for the XPopup dialog library: a popup with its content at the bottom (not the real SDK).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) { super(context); }

    @Override
    protected void P() { place(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); }
}
