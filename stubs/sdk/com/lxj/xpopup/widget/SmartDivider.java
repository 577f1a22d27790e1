// Stand-in for the XPopup dialog library: a list divider drawn with a settable drawable (not the real SDK).
package com.lxj.xpopup.widget;

import android.content.Context;
import androidx.recyclerview.widget.DividerItemDecoration;

public class SmartDivider extends DividerItemDecoration {
    public SmartDivider(Context context, int orientation) { super(context, orientation); }
}
