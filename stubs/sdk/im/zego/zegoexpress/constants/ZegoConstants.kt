// Stand-in for ZEGO Express constants: the enums the app and the engine stand-in use (not the real SDK).
package im.zego.zegoexpress.constants

enum class ZegoUpdateType(private val v: Int) { ADD(0), DELETE(1); fun value() = v }
enum class ZegoRoomState { DISCONNECTED, CONNECTING, CONNECTED }
/**
 * The SDK's room-state reason also covers failed login, reconnecting, reconnected, failed
 * reconnect, kick-out and failed logout; this stub has only these three reasons.
 */
enum class ZegoRoomStateChangedReason { LOGINING, LOGINED, LOGOUT }
enum class ZegoPublisherState { NO_PUBLISH, PUBLISH_REQUESTING, PUBLISHING }
enum class ZegoPlayerState { NO_PLAY, PLAY_REQUESTING, PLAYING }
enum class ZegoPublishChannel { MAIN, AUX }
enum class ZegoScenario { GENERAL }
enum class ZegoAECMode { AGGRESSIVE, MEDIUM, SOFT }
enum class ZegoANSMode { SOFT, MEDIUM, AGGRESSIVE }
enum class ZegoCapturePipelineScaleMode { PRE, POST }
enum class ZegoVideoBufferType { UNKNOWN, RAW_DATA, GL_TEXTURE_2D }
enum class ZegoVideoConfigPreset { PRESET_360P, PRESET_540P, PRESET_720P }
enum class ZegoViewMode { ASPECT_FIT, ASPECT_FILL, SCALE_TO_FILL }
