// Stand-in for the XPopup dialog library under short names: i_2 and PopupCallbackAdapter = SimpleCallback (not the real SDK).
package xj

typealias i_2 = com.lxj.xpopup.interfaces.SimpleCallback
typealias PopupCallbackAdapter = com.lxj.xpopup.interfaces.SimpleCallback
