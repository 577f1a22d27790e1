/*
 * Same two constants and codes as ImageVideoKind: IMAGE is 0, VIDEO 1.
 */
package app.effects.types

enum class MediaType(val value: Int) {
    IMAGE(0),
    VIDEO(1)
}
