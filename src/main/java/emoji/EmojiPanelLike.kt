package emoji

import android.app.Activity

/**
 * The emoji panel of the chat input; a picked emoji goes to the click listener.
 */
class EmojiPanelLike(private val activity: Activity) {

    interface OnEmojiClickListener {
        fun onEmojiClick(emoji: String)
    }

    private var listener: OnEmojiClickListener? = null

    fun setOnEmojiClickListener(listener: OnEmojiClickListener) {
        this.listener = listener
    }
}
