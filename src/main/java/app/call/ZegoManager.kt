package app.call

import app.user.CommonConfigManager
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoEngineConfig

/**
 * ZEGO 音视频引擎管理类
 */
class ZegoManager {

    companion object {
        /**
         * Called at app start, before any engine exists: gives the SDK the engine-wide retry time
         * for rooms and streams, the cached zegoTimeoutDuration in seconds (15 when none is cached).
         */
        fun init() {
            val timeout = CommonConfigManager.getCachedAppConfig()?.zegoTimeoutDuration?.takeIf { it > 0 } ?: 15
            val config = ZegoEngineConfig()
            config.advancedConfig["room_retry_time"] = timeout.toString()
            config.advancedConfig["av_retry_time"] = timeout.toString()
            ZegoExpressEngine.setEngineConfig(config)
        }
    }
}
