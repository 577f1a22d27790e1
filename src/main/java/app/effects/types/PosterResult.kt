/*
 * Outcome of a poster face check: one good result, three error kinds.
 */
package app.effects.types

import java.io.Serializable

enum class PosterResult : Serializable {
    POSTER_RIGHT_FACE,
    POSTER_ERROR_NO_FACE,
    POSTER_ERROR_ROTATE_FACE,
    POSTER_ERROR_INCOMPLETE_FACE
}
