/*
 * A lazy singleton whose camera check just reports whether CallState says a call is active.
 */
package app.api

import manager.CallState

/** 相机状态：视频通话进行中时相机被占用，这时不再打开拍照 */
class FeedApi private constructor() {

    fun isCameraInUse(): Boolean = CallState.isInCall()

    companion object {
        private val holder by lazy { FeedApi() }

        fun getInstance(): FeedApi = holder
    }
}
