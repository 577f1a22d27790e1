// Stand-in for FaceUnity's render input/output data (not the real SDK).
package renderdata

import renderenum.TextureType
import renderenum.TransformMatrix

class RenderInputData(val width: Int, val height: Int) {
    var texture: TextureData? = null
    var imageBuffer: ImageBuffer? = null
    val renderConfig = RenderConfig()

    class TextureData(val type: TextureType, val textureId: Int)
    class ImageBuffer(val buffer: ByteArray? = null)
    class RenderConfig { var outputMatrix: TransformMatrix = TransformMatrix.CCROT0 }
}

class RenderOutputData(val texture: RenderInputData.TextureData?, val image: RenderInputData.ImageBuffer?)
