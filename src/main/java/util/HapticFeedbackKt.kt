/*
 * Asks the view for haptic feedback, using the LONG_PRESS constant or the VIRTUAL_KEY constant.
 */
package util

import android.view.HapticFeedbackConstants
import android.view.View

/** A short vibration on touch; [longPress] gives the long-press pattern. */
fun View.hapticFeedback(longPress: Boolean) {
    performHapticFeedback(if (longPress) HapticFeedbackConstants.LONG_PRESS else HapticFeedbackConstants.VIRTUAL_KEY)
}
