// Stand-in for FaceUnity's render kit (not the real SDK): no renderer, render hands the input frame back unchanged.
package renderkit

import fulog.FuLogger
import renderdata.RenderInputData
import renderdata.RenderOutputData

class FURenderKit private constructor() {
    var released = false; private set

    fun render(input: RenderInputData) = RenderOutputData(input.texture, input.imageBuffer)
    fun reset() { released = false }
    fun release() { released = true }

    companion object {
        private val shared = FURenderKit()
        @JvmStatic fun getInstance(): FURenderKit = shared
    }
}

var fuCoreLogLevel: FuLogger.LogLevel? = null; private set
var fuKitLogLevel: FuLogger.LogLevel? = null; private set

fun setCoreLogLevel(level: FuLogger.LogLevel) { fuCoreLogLevel = level }
fun setKitLogLevel(level: FuLogger.LogLevel) { fuKitLogLevel = level }
