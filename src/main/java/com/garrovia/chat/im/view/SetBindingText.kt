/*
 * Writes the given title into the activity's title text view.
 */
package com.garrovia.chat.im.view

fun VideoChatActivity.setBindingText(title: String) {
    binding.tvTitle.text = title
}
