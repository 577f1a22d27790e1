/*
 * Buffer formats with Int codes; YUV is declared last yet has value 0.
 */
package app.effects.types

enum class FuImageFormat(val value: Int) {
    FU_FORMAT_NV21_BUFFER(2),
    FU_FORMAT_RGBA_BUFFER(4),
    FU_FORMAT_I420_BUFFER(13),
    FU_FORMAT_YUV_BUFFER(0)
}
