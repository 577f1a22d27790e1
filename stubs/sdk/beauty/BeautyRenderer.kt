// Stand-in for FaceUnity's renderer setup and its config (not the real SDK): setup succeeds with no effect.
package beauty

import android.content.Context
import android.os.Handler
import android.os.Looper
import callback.InitCallback

class BeautyConfig {
    companion object { @JvmStatic fun create() = BeautyConfig() }
}

class BeautyRenderer private constructor() {
    var config: BeautyConfig? = null
    var isSetup = false; private set

    /** Reports success (code 200) on the main looper. */
    fun setup(context: Context, callback: InitCallback?) {
        isSetup = true
        Handler(Looper.getMainLooper()).post { callback?.onSuccess(200, "success") }
    }

    companion object {
        private val shared = BeautyRenderer()
        @JvmStatic fun getInstance(): BeautyRenderer = shared
    }
}
