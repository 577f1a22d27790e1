/*
 * Integer mode constants grouped in one object as compile-time values.
 */
package makeup

object Constants {
    const val MODE_DEFAULT = 0
    const val MODE_TWO = 2
    const val MODE_SEVEN = 7
    const val MODE_THREE = 3
    const val MODE_SIX = 6
}
