/*
 * Reads a colour resource through ContextCompat, which works on old and new Android versions
 * alike.
 */
package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Colours and drawables from resources. */
object DrawableUtil {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
