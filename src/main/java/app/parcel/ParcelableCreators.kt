/*
 * Reflectively reads the static CREATOR field of a reified Parcelable type and throws
 * IllegalArgumentException when that value isn't a Parcelable.Creator.
 */
package app.parcel

import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> = T::class.java
        .run { getDeclaredField("CREATOR") }
        .get(null)
        .takeIf { it is Parcelable.Creator<*> }
        ?.let { it as Parcelable.Creator<T> }
    ?: throw IllegalArgumentException("Could not access CREATOR field in class " + T::class.simpleName)
