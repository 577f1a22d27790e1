/*
 * Image-or-video choice whose value matches its ordinal: IMAGE 0, VIDEO 1.
 */
package app.effects.types

enum class ImageVideoKind(val value: Int) {
    IMAGE(0),
    VIDEO(1)
}
