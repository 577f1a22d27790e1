/*
 * Runs one audio or video call on top of a ZegoManager: it creates the server room through
 * CallRoomService, builds the engine, logs in, publishes the local stream, plays the remote one
 * and tears everything down. Most outcomes are posted to LiveEventBus channels rather than
 * returned. The order is: set callBean, then call createCalledRoom or createCallingRoom. On
 * success, onCreateRoomResult builds the engine, stores roomResponse and calls the subclass's
 * onRoomCreated. loginRoom then needs roomResponse, login success publishes under its streamId,
 * and a remote ADD update reaches onStreamStarted. Subclasses supply isVideoCall and
 * onRoomCreated.
 */
package app.call

import android.os.SystemClock
import android.view.TextureView
import app.repository.CallRoomService
import app.user.UserManager
import extension.launchRequest
import app.zego.ZegoEngineHolder
import chat.logging.LogManager
import chat.logging.LogType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.manager.zego.FaceunityManager
import com.garrovia.chat.common.manager.zego.TTZegoEventListener
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.CreateRoomResponse
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class BaseVgaManager {

    /**
     * Stays null until initZegoEngine runs, so every control method below, which uses safe calls,
     * does nothing before a room has been created.
     */
    var zegoManager: ZegoManager? = null
    val faceunityManager by lazy { FaceunityManager() }

    /**
     * Request coroutines run on the main dispatcher, so their result callbacks may touch the
     * fields below directly.
     */
    val scope = MainScope()
    val roomService by lazy { CallRoomService() }
    var callBean: AudioVideoCallBean? = null
    var roomResponse: CreateRoomResponse? = null
    var roomCreated = false
    var streamStarted = false
    /**
     * Set only after stopPushAndExitRoom finishes all its steps without throwing.
     */
    var exited = false
    /**
     * Taken from elapsedRealtime in onStreamStarted, so durations measured from it are not
     * affected by wall-clock changes.
     */
    var startTime: Long = 0
    var streamId: String? = null
    /**
     * Set only in callTimeOut's success callback.
     */
    var timedOut = false


    /**
     * Each call builds a new ZegoManager, and the beauty processor is attached only for video
     * calls, before initEngine runs.
     */
    fun initZegoEngine(isVideoCall: Boolean) {
        zegoManager = ZegoManager().apply {
            if (isVideoCall) {
                setFaceunityManager(faceunityManager)
            }
        }

        zegoManager?.initEngine(isVideoCall)
        zegoManager?.eventListener = object : TTZegoEventListener {
            override fun onRoomLoginSuccess() {
                // Publishes under the stream id from the server's room response, then signals that
                // pushing has begun.
                startPublishing(roomResponse?.streamId)
                LiveEventBus.get<Any>("PUSH_STREAM_DATA").post(true)
            }

            override fun onRoomStreamUpdate(
                roomID: String?,
                updateType: ZegoUpdateType?,
                streamList: ArrayList<ZegoStream>?,
                extendedData: JSONObject?
            ) {

                // Updates for other rooms and for this side's own stream id are ignored. For
                // example, with own stream "a", an ADD of "b" starts playing "b", and any other
                // update type for "b" posts EXIT_ROOM_DATA true.
                if (roomID == roomResponse?.roomId) {
                    if (streamList != null) {
                        for (stream in streamList) {
                            if (stream.streamID != roomResponse?.streamId) {
                                // 0 == ZegoUpdateType.ADD
                                if (updateType?.value() == 0) {
                                    onStreamStarted(stream.streamID)
                                    LiveEventBus.get<Any>("ADD_STREAM_DATA").post(stream.streamID)

                                } else LiveEventBus.get<Any>("EXIT_ROOM_DATA").post(true)
                            }
                        }
                    }
                }
            }

            // Posts false, so listeners can tell a disconnect apart from the remote side leaving,
            // which posts true.
            override fun onRoomDisconnected(errorCode: Int) {
                LiveEventBus.get<Any>("EXIT_ROOM_DATA").post(false)

            }
        }
    }


    fun startLocalPreview(preview: TextureView) {
        zegoManager?.startLocalPreview(preview)
    }

    fun setMicMuted(muted: Boolean) {
        zegoManager?.setMicMuted(muted)
    }

    private fun startPublishing(streamId: String?) {
        zegoManager?.startPublishing(streamId)
    }

    fun playStream(streamId: String?, otherView: TextureView) {
        if (streamId != null) {
            zegoManager?.startPlayingOn(streamId, otherView)
        }
    }

    fun setFrontCamera(isFront: Boolean) {
        zegoManager?.setFrontCamera(isFront)
    }

    fun setVideoEnabled(isEnable: Boolean) {
        zegoManager?.setVideoEnabled(isEnable)
    }

    fun setAudioEnabled(isEnable: Boolean) {
        zegoManager?.setAudioEnabled(isEnable)
    }

    // 子类判断是否 video
    abstract fun isVideoCall(): Boolean

    fun setSpeakerOn(isOn: Boolean) {
        zegoManager?.setSpeakerOn(isOn)
    }

    fun setCameraOn(isOn: Boolean) {
        zegoManager?.setCameraOn(isOn)
    }

    /**
     * Stops sending audio and video but keeps the room joined, unlike stopPushAndExitRoom.
     */
    fun muteAndStopPublishing() {
        zegoManager?.setPublishing(false)
        zegoManager?.setMicMuted(true)
    }


    /**
     * Exceptions are caught and printed, so a failure part-way leaves exited false and later steps
     * skipped.
     */
    fun stopPushAndExitRoom() {
        try {
            ZegoEngineHolder.getInstance().reset()
            zegoManager?.stopPublishing()
            zegoManager?.exitRoom()
            exited = true
            LogManager.log(LogType.room, "zego stopPullPushExitRoom")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * streamId stays null until onStreamStarted runs, so before that only the local preview
     * starts.
     */
    fun startPreviewAndPlay(preview: TextureView, otherView: TextureView) {
        zegoManager?.startPreview(preview)
        playStream(streamId, otherView)
    }

    fun answerOrHangup(type: Int) {
        LogManager.log(LogType.room, "zego answerOrHangup type: $type")

        // Before a room is created there is no stream id yet, so the call bean's room id is sent
        // with an empty stream id.
        // The ids are taken now: a hang-up clears the call right after, before the request runs.
        if (roomResponse == null) {
            val roomId = callBean?.roomId
            scope.launch {
                roomService.answerOrHangup(roomId, "", type)
            }
        } else {
            val room = roomResponse
            scope.launch {
                roomService.answerOrHangup(
                    room?.roomId,
                    room?.streamId,
                    type
                )
            }
        }
    }


    fun callTimeOut() {
        // Falls back to the call bean's room id when the room response is missing or its id is
        // empty.
        val roomId =
            if (roomResponse?.roomId.isNullOrEmpty()) callBean?.roomId else roomResponse?.roomId
        launchRequest(scope, {
            roomService.notifyCallTimeOut(roomId)
        }, {
            LogManager.log(LogType.room, "zego callTimeOut")
            timedOut = true
            LiveEventBus.get<Any>("CALL_TIMEOUT_DATA").post(it.data)
        })
    }


    fun refuseAnswer() {
        // Uses the same fallback as callTimeOut and posts the whole response object.
        val roomId =
            if (roomResponse?.roomId.isNullOrEmpty()) callBean?.roomId else roomResponse?.roomId
        launchRequest(scope, {
            roomService.refuseCall(roomId)
        }, {
            LogManager.log(LogType.room, "zego refuseAnswer")
            LiveEventBus.get<Any>("REFUSE_ANSWER_DATA").post(it)
        })
    }

    /**
     * 被呼叫方创建房间
     */
    fun createCalledRoom(type: String) {
        // Nothing is requested when callBean is null.
        callBean?.let {
            launchRequest(scope, {
                roomService.createCalledRoom(type, it)
            }, {
                LogManager.log(LogType.room, "zego createCalledRoom type: $type")
                onCreateRoomResult(it)
            })
        }
    }

    fun createCallingRoom(type: String) {
        callBean?.let {
            launchRequest(scope, {
                roomService.createCallingRoom(type, it)
            }, {
                LogManager.log(LogType.room, "zego createCallingRoom type: $type")
                onCreateRoomResult(it)
            })
        }
    }

    fun loginRoom() {
        roomResponse?.roomId?.let {
            zegoManager?.loginRoom(it, UserManager.getInstance().userInfo?.uid)
        }
    }

    /**
     * On success the engine is built before roomResponse is assigned. When the call bean's type is
     * 3, answerOrHangup(1) therefore already sends the new room and stream ids. A failure posts
     * the same event with the failed response and builds no engine.
     */
    private fun onCreateRoomResult(it: ApiResponse<CreateRoomResponse>) {
        if (it.isSuccess) {
            initZegoEngine(isVideoCall())
            roomResponse = it.data
            LiveEventBus.get<Any>("CREATE_ROOM_DATA").post(it)
            if (callBean?.type == 3) {
                answerOrHangup(1)
            }
            onRoomCreated()
        } else LiveEventBus.get<Any>("CREATE_ROOM_DATA").post(it)
    }

    abstract fun onRoomCreated()

    /**
     * Keeps the remote id so startPreviewAndPlay can later bind it to a view, starts playing it,
     * and marks the call start for duration timing.
     */
    open fun onStreamStarted(streamID: String) {
        streamStarted = true
        ZegoEngineHolder.getInstance().reset()
        streamId = streamID
        zegoManager?.startPlaying(streamID)
        startTime = SystemClock.elapsedRealtime()
    }
}
