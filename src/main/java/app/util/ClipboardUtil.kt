/*
 * Copies plain text to the system clipboard and reads it back; a missing context or clipboard
 * service means nothing is copied and null is read.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {

    private fun manager(context: Context?) = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    fun copy(context: Context?, text: CharSequence?) {
        // Null text is copied as an empty string, under the label "text".
        manager(context)?.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /** 剪贴板里的文字；没有时为 null */
    fun getText(context: Context?): CharSequence? =
        manager(context)?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text
}
