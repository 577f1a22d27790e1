package app.zego

import media.MediaPlayerHelper

/**
 * 通话引擎之外的响铃状态：对方推流到达或离开房间时复位，铃声停止。
 */
class ZegoEngineHolder private constructor() {

    fun reset() = MediaPlayerHelper.getInstance().stop()

    companion object {
        private val holder by lazy { ZegoEngineHolder() }

        fun getInstance(): ZegoEngineHolder = holder
    }
}
