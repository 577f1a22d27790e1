/*
 * Kinds of external input source: a camera, a still image, or a video.
 */
package app.effects.types

enum class ExternalInputType {
    EXTERNAL_INPUT_TYPE_CAMERA,
    EXTERNAL_INPUT_TYPE_IMAGE,
    EXTERNAL_INPUT_TYPE_VIDEO
}
