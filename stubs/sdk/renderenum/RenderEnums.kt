// Stand-in for FaceUnity's input texture and transform enums (not the real SDK).
package renderenum

enum class TextureType { FU_ADM_FLAG_COMMON_TEXTURE, FU_ADM_FLAG_EXTERNAL_OES_TEXTURE }
enum class TransformMatrix { CCROT0, CCROT0_FLIPVERTICAL }
