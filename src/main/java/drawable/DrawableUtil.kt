package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object DrawableUtil {

    /** The drawable with its intrinsic bounds set, ready for compound drawables. */
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? =
        ContextCompat.getDrawable(context, id)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
}
