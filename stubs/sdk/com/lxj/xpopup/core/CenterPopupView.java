// Stand-in for the XPopup dialog library: a popup with its content in the middle (not the real SDK).
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) { super(context); }
}
