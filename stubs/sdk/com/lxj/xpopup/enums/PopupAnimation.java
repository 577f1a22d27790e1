// Stand-in for the XPopup dialog library: animation names; this stand-in shows popups without animation (not the real SDK).
package com.lxj.xpopup.enums;

/**
 * Only two of the library's many animation names exist here.
 */
public enum PopupAnimation { NoAnimation, TranslateFromTop }
