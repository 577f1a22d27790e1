// Stand-in for the XPopup dialog library: the full-screen dialog that hosts
// a popup view; e(view) sets the view. Back presses go to the popup's callback and options (not the real SDK).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class FullScreenDialog extends Dialog {
    private View content;

    public FullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setCanceledOnTouchOutside(false);
    }

    public FullScreenDialog e(View view) {
        content = view;
        setContentView(view);
        if (getWindow() != null) getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Closing the dialog by other means closes the popup too.
        setOnDismissListener(d -> { if (view instanceof BasePopupView) ((BasePopupView) view).dismiss(); });
        return this;
    }

    @Override
    public void onBackPressed() {
        if (!(content instanceof BasePopupView)) { super.onBackPressed(); return; }
        BasePopupView popup = (BasePopupView) content;
        PopupInfo info = popup.popupInfo;
        SimpleCallback cb = info == null ? null : info.xPopupCallback;
        if (cb != null && cb.onBackPressed(popup)) return;
        if (info == null || info.dismissOnBackPressed) popup.dismiss();
    }
}
