// Stand-in for PictureSelector's selection builder: every option is kept; forResult opens nothing
// (not the real SDK).
package com.luck.picture.lib

import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.engine.ImageEngine

class PictureSelectionModel internal constructor(
    val selector: PictureSelector,
    val chooseMode: Int,
    val camera: Boolean
) {
    var showCamera = true; private set
    var themeId = 0; private set
    var compress = false; private set
    var compressQuality = 90; private set
    var minimumCompressSizeKb = 100; private set
    var crop = false; private set
    var rotate = true; private set
    var singleDirectReturn = false; private set
    var aspectRatioX = 0; private set
    var aspectRatioY = 0; private set
    var dragFrame = true; private set
    var engine: ImageEngine? = null; private set
    var mode = PictureConfig.MULTIPLE; private set
    var maxSelect = 9; private set
    var gif = false; private set
    var outputCameraPath: String? = null; private set
    var videoMinSeconds = 0; private set
    var videoMaxSeconds = 0; private set
    var showAll = false; private set
    var requestCode = -1; private set

    fun isCamera(show: Boolean) = apply { showCamera = show }
    fun theme(themeStyleId: Int) = apply { themeId = themeStyleId }
    fun compress(enable: Boolean) = apply { compress = enable }
    fun isCompress(enable: Boolean) = apply { compress = enable }
    fun compressQuality(quality: Int) = apply { compressQuality = quality }
    fun minimumCompressSize(kb: Int) = apply { minimumCompressSizeKb = kb }
    fun enableCrop(enable: Boolean) = apply { crop = enable }
    fun isEnableCrop(enable: Boolean) = apply { crop = enable }
    fun rotateEnabled(enable: Boolean) = apply { rotate = enable }
    fun isSingleDirectReturn(enable: Boolean) = apply { singleDirectReturn = enable }
    fun withAspectRatio(x: Int, y: Int) = apply { aspectRatioX = x; aspectRatioY = y }
    fun isDragFrame(enable: Boolean) = apply { dragFrame = enable }
    fun loadImageEngine(engine: ImageEngine?) = apply { this.engine = engine }
    fun imageEngine(engine: ImageEngine?) = apply { this.engine = engine }
    fun selectionMode(mode: Int) = apply { this.mode = mode }
    fun maxSelectNum(max: Int) = apply { maxSelect = max }
    fun isGif(enable: Boolean) = apply { gif = enable }
    fun setOutputCameraPath(path: String?) = apply { outputCameraPath = path }
    fun videoMinSecond(seconds: Int) = apply { videoMinSeconds = seconds }
    fun videoMaxSecond(seconds: Int) = apply { videoMaxSeconds = seconds }
    fun isShowAll(enable: Boolean) = apply { showAll = enable }

    /** No picker exists here: the request is only recorded. */
    fun forResult(requestCode: Int) {
        // The library's forResult instead starts its picker activity, which later returns the
        // chosen media to onActivityResult under this request code.
        this.requestCode = requestCode
    }
}
