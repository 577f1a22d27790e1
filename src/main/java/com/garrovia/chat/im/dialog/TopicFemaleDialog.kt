/*
 * Shows a woman's saved common words as options and passes the chosen word to onPick; an index
 * outside the list does nothing.
 */
package com.garrovia.chat.im.dialog

import android.content.Context
import app.user.DialogHelper
import com.garrovia.chat.common.net.entity.CommonWordBean

/** A woman's common words (image, voice or text); the picked one is sent. */
object TopicFemaleDialog {
    fun show(context: Context, words: List<CommonWordBean>, onPick: (CommonWordBean) -> Unit) {
        // Each label joins the image tag when there is an image, the voice tag when there is
        // audio, then the text or nothing.
        val labels = words.map { word ->
            (if (!word.image.isNullOrEmpty()) "[图片]" else "") + (if (!word.audio.isNullOrEmpty()) "[语音]" else "") + (word.text ?: "")
        }
        DialogHelper.showOptionsDialog(context, labels) { index -> words.getOrNull(index)?.let(onPick) }
    }
}
