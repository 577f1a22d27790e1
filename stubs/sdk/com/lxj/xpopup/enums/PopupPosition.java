// Stand-in for the XPopup dialog library: where an attached popup sits next to its view (not the real SDK).
package com.lxj.xpopup.enums;

/**
 * The library's Left and Right are missing here.
 */
public enum PopupPosition { Top, Bottom }
