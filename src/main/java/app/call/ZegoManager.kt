/*
 * Wraps one ZEGO Express engine for a single call: create it with initEngine, set eventListener,
 * log into a room, preview and publish the local stream, play remote streams, then release. Every
 * control method goes through the nullable engine, so calls made before initEngine or after
 * release do nothing. The event handler forwards only a few room events, reading eventListener at
 * the moment each event arrives, so the listener can be set or replaced after initEngine.
 */
package app.call

import android.view.View
import app.user.CommonConfigManager
import com.garrovia.chat.common.manager.zego.FaceunityManager
import com.garrovia.chat.common.manager.zego.TTZegoEventListener
import com.garrovia.chat.common.manager.zego.ZegoEngineManager
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoEngineConfig
import im.zego.zegoexpress.entity.ZegoStream
import org.json.JSONObject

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
            // A missing config, a missing value, and a value of zero or less all fall back to 15;
            // a cached 20 gives 20.
            val timeout = CommonConfigManager.getCachedAppConfig()?.zegoTimeoutDuration?.takeIf { it > 0 } ?: 15
            val config = ZegoEngineConfig()
            // Both retry keys get the same value as a string, for example "15".
            config.advancedConfig["room_retry_time"] = timeout.toString()
            config.advancedConfig["av_retry_time"] = timeout.toString()
            ZegoExpressEngine.setEngineConfig(config)
        }
    }

    var engine: ZegoExpressEngine? = null
        private set
    /** Room and stream events of the call, translated from the engine's handler. */
    var eventListener: TTZegoEventListener? = null
    private var faceunityManager: FaceunityManager? = null
    private var publishStreamId: String? = null

    /** Video calls send the camera through the beauty renderer. */
    fun setFaceunityManager(manager: FaceunityManager) {
        faceunityManager = manager
    }

    fun initEngine(isVideoCall: Boolean) {
        // A video engine is created for both call kinds; an audio call only switches its camera
        // off.
        val engine = ZegoEngineManager.createVideoZegoEngine()
        this.engine = engine
        if (!isVideoCall) engine.enableCamera(false)
        // Set through the static setter, and removed the same way in release.
        ZegoExpressEngine.setEventHandler(object : IZegoEventHandler() {
            override fun onRoomStateChanged(roomID: String, reason: ZegoRoomStateChangedReason, errorCode: Int, extendedData: JSONObject) {
                // Of all room state changes, only a completed login is forwarded; other reasons
                // are dropped.
                if (reason == ZegoRoomStateChangedReason.LOGINED) eventListener?.onRoomLoginSuccess()
            }

            // A logout of our own is no disconnection; only a lost room (error code) is reported.
            override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) {
                when {
                    // CONNECTED produces no call here, because a successful login is reported
                    // through onRoomStateChanged instead.
                    state == ZegoRoomState.CONNECTING -> eventListener?.onRoomConnecting(errorCode)
                    state == ZegoRoomState.DISCONNECTED && errorCode != 0 -> eventListener?.onRoomDisconnected(errorCode)
                }
            }

            override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject) {
                eventListener?.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
            }
        })
    }

    fun loginRoom(roomId: String, userId: String?) {
        // The helper takes the user id before the room id, the reverse of this method's
        // parameters.
        engine?.let { ZegoEngineManager.loginRoom(it, userId, roomId) }
    }

    fun exitRoom() {
        engine?.logoutRoom()
    }

    /** Camera preview; a video call's frames pass the beauty renderer first. */
    fun startPreview(view: View?) {
        val engine = engine ?: return
        // Processing is set up before the preview starts; when no manager was set, the preview
        // starts without it.
        faceunityManager?.initZegoProcessing(engine)
        engine.startPreview(ZegoCanvas(view))
    }

    fun startLocalPreview(view: View?) = startPreview(view)

    fun startPublishing(streamId: String?) {
        // A null id returns before the assignment, so the last published id is kept for
        // setPublishing. Otherwise the id is stored before publishing starts.
        publishStreamId = streamId ?: return
        engine?.startPublishingStream(streamId)
    }

    /** The image (the user's avatar) that goes out in place of the camera while it is off. */
    fun startPublishing(imagePath: String, channel: ZegoPublishChannel) {
        engine?.setDummyCaptureImagePath(imagePath, channel)
    }

    fun stopPublishing() {
        engine?.stopPublishingStream()
    }

    /** Stops or resumes sending the stream published last. */
    fun setPublishing(publish: Boolean) {
        // Resuming reuses publishStreamId; if nothing was ever published it is null, and resuming
        // does nothing.
        if (publish) startPublishing(publishStreamId) else stopPublishing()
    }

    fun startPlaying(streamId: String) {
        engine?.startPlayingStream(streamId)
    }

    fun startPlayingOn(streamId: String, view: View?) {
        engine?.startPlayingStream(streamId, ZegoCanvas(view))
    }

    /**
     * Guarded form of startPlayingOn for ids that may be null; null or empty ids are skipped.
     */
    fun startPlayingStream(streamId: String?, view: View?) {
        if (streamId.isNullOrEmpty()) return
        startPlayingOn(streamId, view)
    }

    fun setPlayVolume(streamId: String?, volume: Int) {
        if (streamId.isNullOrEmpty()) return
        engine?.setPlayVolume(streamId, volume)
    }

    fun setMicMuted(muted: Boolean) {
        engine?.muteMicrophone(muted)
    }

    /** The call screens pass true to silence the microphone (their "mic off" state). */
    fun setAudioEnabled(muted: Boolean) {
        engine?.muteMicrophone(muted)
    }

    /** Whether the camera picture is sent in the published stream. */
    fun setVideoEnabled(enable: Boolean) {
        // Inverted: true unmutes the published video, and false mutes it.
        engine?.mutePublishStreamVideo(!enable)
    }

    fun setCameraOn(on: Boolean) {
        engine?.enableCamera(on)
    }

    fun setFrontCamera(front: Boolean) {
        engine?.useFrontCamera(front)
    }

    /** Loudspeaker (true) or earpiece (false). */
    fun setSpeakerOn(on: Boolean) {
        engine?.setAudioRouteToSpeaker(on)
    }

    fun setSpeakerMuted(muted: Boolean) {
        engine?.muteSpeaker(muted)
    }

    /** Leaves the room and drops the engine; no further events come from it. */
    fun release() {
        // Logs out, clears the listener, detaches the handler, then destroys the engine. With
        // engine null afterwards, every method is a no-op until initEngine runs again.
        engine?.logoutRoom()
        engine = null
        eventListener = null
        ZegoExpressEngine.setEventHandler(null)
        ZegoExpressEngine.destroyEngine(null)
    }
}
