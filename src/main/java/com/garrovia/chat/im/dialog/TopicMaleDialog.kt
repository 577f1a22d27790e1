/*
 * Shows plain expressions as options and passes the chosen string to onPick; an index outside the
 * list does nothing.
 */
package com.garrovia.chat.im.dialog

import android.content.Context
import app.user.DialogHelper

/** The daily expressions a man may open a chat with; the picked one is sent. */
object TopicMaleDialog {
    fun show(context: Context, expressions: List<String>, onPick: (String) -> Unit) {
        DialogHelper.showOptionsDialog(context, expressions) { index -> expressions.getOrNull(index)?.let(onPick) }
    }
}
