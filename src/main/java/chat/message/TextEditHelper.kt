/*
 * Caps how many characters the chat input accepts by putting a length filter on the given field.
 */
package chat.message

import android.text.InputFilter
import android.widget.EditText

/** The chat's text input. */
object TextEditHelper {

    /** A chat text holds at most this many characters. */
    private const val MAX_LENGTH = 500

    fun setup(editText: EditText) {
        // Assigning a new array drops any filters already on the field, so call setup before
        // adding others.
        editText.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
    }
}
