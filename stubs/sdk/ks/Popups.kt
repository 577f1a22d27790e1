// Stand-in for EasyPopup under its short name: c_2 = EasyPopup (not the real SDK).
package ks

typealias c_2 = com.zyyoona7.popup.EasyPopup
