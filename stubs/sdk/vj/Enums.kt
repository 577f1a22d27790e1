// Stand-in for the XPopup dialog library under short names: b_2 = PopupAnimation, c_2 = PopupPosition (not the real SDK).
package vj

typealias b_2 = com.lxj.xpopup.enums.PopupAnimation
typealias c_2 = com.lxj.xpopup.enums.PopupPosition
