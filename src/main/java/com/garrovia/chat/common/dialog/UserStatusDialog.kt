/*
 * Shows three status options and maps the chosen index to a status code by adding one: index 0
 * gives 1 and index 2 gives 3.
 */
package com.garrovia.chat.common.dialog

import androidx.fragment.app.FragmentActivity
import app.user.DialogHelper

/** 选在线状态：1 在线，2 加油，3 忙碌 */
object UserStatusDialog {

    fun show(activity: FragmentActivity, onSelected: (Int) -> Unit) {
        DialogHelper.showOptionsDialog(activity, listOf("在线", "加油", "忙碌")) { index -> onSelected(index + 1) }
    }
}
