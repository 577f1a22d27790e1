/*
 * Hides the warning panel, then calls onRemoteVideoChanged with true.
 */
package com.garrovia.chat.im.view

import android.view.View

fun VideoChatActivity.hideWarning() {
    binding.clWarning.visibility = View.GONE
    onRemoteVideoChanged(true)
}
