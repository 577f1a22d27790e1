/*
 * Texture kinds, each paired with a fixed Int code held in value.
 */
package app.effects.types

enum class FuAdmFlag(val value: Int) {

    FU_ADM_FLAG_COMMON_TEXTURE(0),
    FU_ADM_FLAG_EXTERNAL_OES_TEXTURE(1),
    FU_ADM_FLAG_NV21_TEXTURE(4),
    FU_ADM_FLAG_I420_TEXTURE(8);
}
