// Stand-in for the ZEGO Express RTC engine (not the real SDK): keeps room, stream and device state
// and reports it to the registered event handler on the main looper. No media is made; a remote
// peer's streams come from simulateRemoteStream (called by tests / the backend stand-in).
package im.zego.zegoexpress

import android.os.Handler
import android.os.Looper
import im.zego.zegoexpress.callback.*
import im.zego.zegoexpress.constants.*
import im.zego.zegoexpress.entity.*
import org.json.JSONObject

class ZegoExpressEngine private constructor(val profile: ZegoEngineProfile) {

    var roomID: String? = null; private set
    var user: ZegoUser? = null; private set
    private val published = LinkedHashMap<ZegoPublishChannel, String>()
    private val playing = LinkedHashMap<String, ZegoCanvas?>()
    val publishingStreams: Map<ZegoPublishChannel, String> get() = published
    val playingStreams: Map<String, ZegoCanvas?> get() = playing
    /** Audio/video processing settings as last set (AEC, AGC, ANS, videoConfig, ...). */
    val settings = HashMap<String, Any?>()
    private var micMuted = false
    private var speakerMuted = false
    var speakerRoute = false; private set
    var cameraEnabled = true; private set
    var frontCamera = true; private set
    var publishAudioMuted = false; private set
    var publishVideoMuted = false; private set
    var previewCanvas: ZegoCanvas? = null; private set
    var processHandler: IZegoCustomVideoProcessHandler? = null; private set

    /** Runs [block] on the main looper, only while this engine is still the live one. */
    private fun post(block: IZegoEventHandler?.() -> Unit) {
        main.post { if (engine === this) eventHandler.block() }
    }

    private fun roomEvent(room: String, state: ZegoRoomState, reason: ZegoRoomStateChangedReason) = post {
        this?.onRoomStateUpdate(room, state, 0, JSONObject())
        this?.onRoomStateChanged(room, reason, 0, JSONObject())
    }

    private fun playerEvent(streamID: String, state: ZegoPlayerState) = post { this?.onPlayerStateUpdate(streamID, state, 0, JSONObject()) }

    @JvmOverloads
    fun loginRoom(roomID: String, user: ZegoUser, config: ZegoRoomConfig? = null, callback: IZegoRoomLoginCallback? = null) {
        if (this.roomID != null) logoutRoom()
        this.roomID = roomID
        this.user = user
        roomEvent(roomID, ZegoRoomState.CONNECTING, ZegoRoomStateChangedReason.LOGINING)
        post {
            if (this@ZegoExpressEngine.roomID != roomID) return@post
            callback?.onRoomLoginResult(0, JSONObject())
            this?.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, JSONObject())
            this?.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, JSONObject())
            val streams = remote[roomID].orEmpty()
            if (streams.isNotEmpty()) {
                this?.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, ArrayList(streams.map { it.user }))
                this?.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, ArrayList(streams), JSONObject())
            }
        }
    }

    /** Leaves the room: publishing and playing stop, then the room reports DISCONNECTED. */
    @JvmOverloads
    fun logoutRoom(roomID: String? = this.roomID, callback: IZegoRoomLogoutCallback? = null) {
        val room = this.roomID
        if (room == null || room != roomID) {
            post { callback?.onRoomLogoutResult(0, JSONObject()) }
            return
        }
        published.keys.toList().forEach { stopPublishingStream(it) }
        playing.keys.toList().forEach { stopPlayingStream(it) }
        this.roomID = null
        roomEvent(room, ZegoRoomState.DISCONNECTED, ZegoRoomStateChangedReason.LOGOUT)
        post { callback?.onRoomLogoutResult(0, JSONObject()) }
    }

    @JvmOverloads
    fun startPublishingStream(streamID: String, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) {
        // No login is needed here; ZEGO only publishes or plays a stream after the room login
        // succeeds.
        published[channel] = streamID
        post {
            if (published[channel] != streamID) return@post
            this?.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, JSONObject())
            this?.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, JSONObject())
        }
    }

    @JvmOverloads
    fun stopPublishingStream(channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) {
        val id = published.remove(channel) ?: return
        post { this?.onPublisherStateUpdate(id, ZegoPublisherState.NO_PUBLISH, 0, JSONObject()) }
    }

    /** PLAYING once the stream is in some room (see simulateRemoteStream), else PLAY_REQUESTING until it is. */
    @JvmOverloads
    fun startPlayingStream(streamID: String, canvas: ZegoCanvas? = null) {
        val again = playing.containsKey(streamID)
        playing[streamID] = canvas
        if (again) return
        playerEvent(streamID, ZegoPlayerState.PLAY_REQUESTING)
        if (remote.values.any { l -> l.any { it.streamID == streamID } }) playerEvent(streamID, ZegoPlayerState.PLAYING)
    }

    fun stopPlayingStream(streamID: String) {
        if (!playing.containsKey(streamID)) return
        playing.remove(streamID)
        playerEvent(streamID, ZegoPlayerState.NO_PLAY)
    }

    /**
     * Only the canvas is kept; no camera runs and nothing is drawn, unlike ZEGO, which renders the
     * local preview into it.
     */
    @JvmOverloads
    fun startPreview(canvas: ZegoCanvas? = null) { previewCanvas = canvas ?: ZegoCanvas(null) }
    fun stopPreview() { previewCanvas = null }

    fun muteMicrophone(mute: Boolean) { micMuted = mute }
    fun isMicrophoneMuted() = micMuted
    fun muteSpeaker(mute: Boolean) { speakerMuted = mute }
    fun isSpeakerMuted() = speakerMuted
    fun setAudioRouteToSpeaker(speaker: Boolean) { speakerRoute = speaker }
    /**
     * These setters ignore the channel argument and keep one flag for all channels, while ZEGO
     * applies them per publish channel.
     */
    @JvmOverloads fun enableCamera(enable: Boolean, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) { cameraEnabled = enable }
    @JvmOverloads fun useFrontCamera(front: Boolean, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) { frontCamera = front }
    @JvmOverloads fun mutePublishStreamAudio(mute: Boolean, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) { publishAudioMuted = mute }
    @JvmOverloads fun mutePublishStreamVideo(mute: Boolean, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) { publishVideoMuted = mute }

    /** The image sent in place of the camera while it is off. */
    @JvmOverloads fun setDummyCaptureImagePath(filePath: String, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) { settings["dummyCaptureImage"] = filePath }
    fun setPlayVolume(streamID: String, volume: Int) { settings["playVolume:$streamID"] = volume }

    /**
     * The audio and video settings from here down are only recorded in settings; nothing is
     * processed, unlike ZEGO, which applies them to capture and encoding.
     */
    fun enableAEC(enable: Boolean) { settings["AEC"] = enable }
    fun enableHeadphoneAEC(enable: Boolean) { settings["headphoneAEC"] = enable }
    fun setAECMode(mode: ZegoAECMode) { settings["AECMode"] = mode }
    fun enableAGC(enable: Boolean) { settings["AGC"] = enable }
    fun enableANS(enable: Boolean) { settings["ANS"] = enable }
    fun enableTransientANS(enable: Boolean) { settings["transientANS"] = enable }
    fun setANSMode(mode: ZegoANSMode) { settings["ANSMode"] = mode }
    @JvmOverloads fun setVideoConfig(config: ZegoVideoConfig, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) { settings["videoConfig"] = config }
    fun setCapturePipelineScaleMode(mode: ZegoCapturePipelineScaleMode) { settings["capturePipelineScaleMode"] = mode }

    @JvmOverloads
    fun enableCustomVideoProcessing(enable: Boolean, config: ZegoCustomVideoProcessConfig?, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) {
        settings["customVideoProcessing"] = if (enable) config ?: ZegoCustomVideoProcessConfig() else null
    }

    /**
     * The handler is only kept and never called here; ZEGO calls it with each captured frame once
     * custom processing is on.
     */
    fun setCustomVideoProcessHandler(handler: IZegoCustomVideoProcessHandler?) { processHandler = handler }

    /** Nothing is sent anywhere; the last processed texture id is kept. */
    @JvmOverloads
    fun sendCustomVideoProcessedTextureData(textureID: Int, width: Int, height: Int, referenceTimeMillisecond: Long, channel: ZegoPublishChannel = ZegoPublishChannel.MAIN) {
        settings["processedTexture"] = textureID
    }

    /** No log leaves the device; reports success. */
    fun uploadLog(callback: IZegoUploadLogResultCallback?) { main.post { callback?.onUploadLogResult(0) } }

    companion object {
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private var engine: ZegoExpressEngine? = null
        private var eventHandler: IZegoEventHandler? = null
        private val remote = HashMap<String, MutableList<ZegoStream>>()
        var lastEngineConfig: ZegoEngineConfig? = null; private set

        /** Returns the live engine if there is one (its handler is replaced when one is given). */
        @JvmStatic
        fun createEngine(profile: ZegoEngineProfile, handler: IZegoEventHandler?): ZegoExpressEngine {
            if (handler != null) eventHandler = handler
            return engine ?: ZegoExpressEngine(profile).also { engine = it }
        }

        @JvmStatic fun getEngine(): ZegoExpressEngine? = engine
        @JvmStatic fun setEventHandler(handler: IZegoEventHandler?) { eventHandler = handler }
        @JvmStatic fun setEngineConfig(config: ZegoEngineConfig) { lastEngineConfig = config }

        /** Drops the engine and its handler; no further events are delivered from it. */
        @JvmStatic
        fun destroyEngine(callback: IZegoDestroyCompletionCallback?) {
            engine = null
            eventHandler = null
            main.post { callback?.onDestroyCompletion() }
        }

        /**
         * Test hook: the peer [userID] adds (add = true) or removes the stream [streamID] in [roomID].
         * When the engine is logged into that room, onRoomUserUpdate and onRoomStreamUpdate ADD/DELETE
         * follow on the main looper, and a player waiting on / playing the stream turns PLAYING /
         * PLAY_REQUESTING. Streams added before login are reported right after login.
         */
        @JvmStatic
        @JvmOverloads
        fun simulateRemoteStream(roomID: String, streamID: String, add: Boolean, userID: String = streamID) {
            val list = remote.getOrPut(roomID) { ArrayList() }
            val old = list.firstOrNull { it.streamID == streamID }
            if (add == (old != null)) return
            val stream = old ?: ZegoStream(ZegoUser(userID), streamID)
            if (add) list.add(stream) else list.remove(stream)
            if (list.isEmpty()) remote.remove(roomID)
            val e = engine ?: return
            val type = if (add) ZegoUpdateType.ADD else ZegoUpdateType.DELETE
            if (e.roomID == roomID) e.post {
                if (e.roomID != roomID) return@post
                this?.onRoomUserUpdate(roomID, type, arrayListOf(stream.user))
                this?.onRoomStreamUpdate(roomID, type, arrayListOf(stream), JSONObject())
            }
            if (e.playing.containsKey(streamID)) e.playerEvent(streamID, if (add) ZegoPlayerState.PLAYING else ZegoPlayerState.PLAY_REQUESTING)
        }

        /** Test hook: the streams the simulated peers have in [roomID]. */
        @JvmStatic fun remoteStreams(roomID: String): List<ZegoStream> = remote[roomID].orEmpty().toList()

        /** Test hook: forgets every simulated remote stream (between tests). */
        @JvmStatic fun resetSimulation() { remote.clear() }
    }
}
