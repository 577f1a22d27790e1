// Stand-in for the XPopup dialog library: the full-screen image viewer popup; the app's viewer
// classes fill it (not the real SDK).
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * This popup is empty here, whereas the library's viewer pages through its images itself.
 */
public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) { super(context); }
}
