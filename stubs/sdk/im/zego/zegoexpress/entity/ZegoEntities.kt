// Stand-in for ZEGO Express entities: plain holders for what the app sets and reads (not the real SDK).
package im.zego.zegoexpress.entity

import android.app.Application
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoVideoBufferType
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.constants.ZegoViewMode

class ZegoEngineProfile {
    @JvmField var appID: Long = 0
    @JvmField var appSign: String? = null
    @JvmField var scenario: ZegoScenario = ZegoScenario.GENERAL
    @JvmField var application: Application? = null
}

class ZegoEngineConfig { @JvmField var advancedConfig: HashMap<String, String> = HashMap() }

class ZegoRoomConfig {
    @JvmField var maxMemberCount = 0
    @JvmField var isUserStatusNotify = false
    @JvmField var token = ""
}

class ZegoUser @JvmOverloads constructor(@JvmField var userID: String?, @JvmField var userName: String? = userID)

class ZegoStream(@JvmField var user: ZegoUser, @JvmField var streamID: String, @JvmField var extraInfo: String = "")

class ZegoCanvas(@JvmField var view: Any?) { @JvmField var viewMode: ZegoViewMode = ZegoViewMode.ASPECT_FIT }

class ZegoCustomVideoProcessConfig { @JvmField var bufferType: ZegoVideoBufferType = ZegoVideoBufferType.UNKNOWN }

/**
 * This stub keeps only the preset; the SDK's video config also expands the preset into capture and
 * encode sizes, a frame rate and a bitrate that callers can read and change.
 */
class ZegoVideoConfig @JvmOverloads constructor(@JvmField var preset: ZegoVideoConfigPreset = ZegoVideoConfigPreset.PRESET_360P)
