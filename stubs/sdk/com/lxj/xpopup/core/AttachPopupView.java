// Stand-in for the XPopup dialog library: a popup whose content sits above or below the Builder's
// atView, offsetY away (not the real SDK).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) { super(context); }

    @Override
    protected void P() {
        View at = popupInfo.atView;
        if (at == null) { super.P(); return; }
        int[] loc = new int[2];
        at.getLocationOnScreen(loc);
        popupImplView.measure(0, 0);
        LayoutParams lp = (LayoutParams) popupImplView.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = loc[0];
        // An unset popupPosition always puts the content below here, whereas the library picks the
        // side with more room.
        lp.topMargin = popupInfo.popupPosition == PopupPosition.Top
                ? loc[1] - popupImplView.getMeasuredHeight() - popupInfo.offsetY
                : loc[1] + at.getHeight() + popupInfo.offsetY;
        popupImplView.setLayoutParams(lp);
    }
}
