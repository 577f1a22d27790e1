/*
 * Wires a FaceUnity beauty renderer into a ZEGO video publishing pipeline. The companion object
 * holds process-wide state: BeautyRenderer setup sets isEffects and the log paths, and uploadLog
 * zips the log directory and uploads it. An instance gets camera permission, then enables custom
 * GL texture processing on its engine, so each captured frame goes through FURenderKit.render
 * before it is sent back to the engine. Teardown is deferred: release queues a Runnable in tasks,
 * which runs only when dealTask drains the queue, after the next processed frame or through
 * releaseOnUiThread.
 */
package com.garrovia.chat.common.manager.zego

import android.Manifest
import android.content.Context
import androidx.fragment.app.FragmentActivity
import beauty.BeautyConfig
import beauty.BeautyRenderer
import com.faceunity.nama.ui.FaceUnityEffectsView
import com.faceunity.wrapper.faceunity
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.util.AppToast
import app.tracking.LogSwitch
import app.user.ActivityStack
import app.user.OssUploader
import app.user.UserManager
import chat.logging.DebugLog
import beautydata.FaceUnityDataFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import renderdata.RenderInputData
import renderkit.FURenderKit
import renderkit.setCoreLogLevel
import renderkit.setKitLogLevel
import fulog.FuLogger
import util.PermissionRecorder
import util.ZipUtils
import extension.requestPermissions
import permission.PermissionBuilder
import com.weltario.zuiai.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler
import im.zego.zegoexpress.constants.ZegoCapturePipelineScaleMode
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoVideoBufferType
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig
import im.zego.zegoexpress.entity.ZegoVideoConfig
import java.io.File
import renderenum.TextureType
import renderenum.TransformMatrix
import callback.InitCallback

/**
 * 美脸管理类
 */
class FaceunityManager {

    companion object {
        const val TAG = "FaceunityManager"
        fun track(name: String, content: String){
            LogSwitch.validateContent(name)
        }

        /**
         * Installs a fresh BeautyConfig and sets up the renderer; the callbacks write companion
         * state that frame processing and uploadLog read later.
         */
        fun initFaceunity(applicationContext: Context) {
            BeautyRenderer.getInstance().config = BeautyConfig.create()
            BeautyRenderer.getInstance().setup(applicationContext, object : InitCallback {
                override fun onFail(code: Int, errMsg: String) {
                    // With effects off, onCapturedUnprocessedTextureData forwards the camera
                    // texture unchanged.
                    isEffects = false
                    track("faceunity" + "onFail", "onFail-->code: " + code + ", msg: " + errMsg)
                    DebugLog.error(TAG, "track event" + "onFail-->code: " + code + ", msg: " + errMsg)
                }

                override fun onSuccess(code: Int, msg: String) {
                    // Success codes of 10000 and above still disable effects, e.g. code 9999
                    // enables rendering while 10000 does not.
                    isEffects = code < 10000
                    track("faceunity" + "onSuccess", "onSuccess-->code: " + code + ", msg: " + msg)
                    DebugLog.error(TAG, "track event" + "onSuccess-->code: " + code + ", msg: " + msg)
                    // logDir and zipPath are assigned only when getExternalFilesDir returns
                    // non-null; the log file written here lands in the directory that uploadLog
                    // later zips.
                    val exFile = applicationContext.getExternalFilesDir("");
                    exFile?.let {
                        var path = it.absolutePath
                        zipPath = path + "/faceunity.zip"
                        logDir = path + "/facefunity"
                        //调用fuOpenFileLog接口，将Faceunity内部日志记入日志目录，方便问题追踪。
                        (faceunity.fuOpenFileLog(
                            logDir + "/log.txt",
                            10 * 1024 * 1024,
                            10
                        ))
                        setKitLogLevel(FuLogger.LogLevel.DEBUG)
                        setCoreLogLevel(FuLogger.LogLevel.DEBUG)
                    }
                }
            })
        }

        var logDir = ""
        var zipPath = ""
        var isEffects = true
        /**
         * Lives in the companion, so it is shared by every instance: initFaceUnityManager sets it
         * false, the queued release task sets it true, and frames are rendered only while it is
         * false.
         */
        var isFURenderKitRelease = true
        /**
         * Non-null while a zip and upload is in progress, so a second uploadLog call returns
         * early; the upload callback clears it.
         */
        var zipCoroutineScope: CoroutineScope? = null

        fun uploadLog() {
            // The toast is shown before any check, so it appears even when nothing is uploaded.
            AppToast.show("异常反馈成功")
            val context = ActivityStack.getInstance().getCurrentActivity()
            if (context == null) {
                return
            }
            if (zipCoroutineScope != null) {
                return
            }
            var file = File(logDir)
            // Only non-empty files count; if listFiles returns null, the size falls back to 0 and
            // no upload starts.
            var listFile =
                file.listFiles()?.filter {
                    it.length() > 0
                }
            if (listFile?.size ?: 0 > 0) {
                var userBaseInfoResponse = UserManager.getInstance().getUserInfo()
                var fileName = "faceunity_log_" + userBaseInfoResponse?.uid
                zipCoroutineScope = CoroutineScope(EmptyCoroutineContext)
                // Zipping runs on the IO dispatcher, then the upload is started on Main with the
                // current activity as context.
                zipCoroutineScope?.launch(Dispatchers.IO) {
                    ZipUtils.zipFolder(logDir, zipPath)
                    withContext(Dispatchers.Main) {
                        OssUploader.upload(context, fileName, zipPath) {
                            // A non-blank result is logged and the local logs are truncated, so
                            // the next upload holds only newer output; a blank result leaves the
                            // files in place.
                            if (!it.isBlank()) {
                                DebugLog.error("uploadLog", it)
                                // 上传后清空本地日志文件
                                file.listFiles()?.map {
                                    it.writeText("")
                                }
                            }
                            zipCoroutineScope = null
                        }
                    }

                }
            }

        }
    }

    /**
     * Each instance creates its own engine at construction, and doPreview and the release task use
     * this one.
     */
    val engine: ZegoExpressEngine = ZegoEngineManager.createVideoZegoEngine()
    var mFURenderKit: FURenderKit = FURenderKit.getInstance()
    var mFaceUnityDataFactory = FaceUnityDataFactory(0)

    /**
     * Queue of deferred work, run in FIFO order by dealTask.
     */
    val tasks = mutableListOf<Runnable>()
    val startTime = System.currentTimeMillis()

    /**
     * Synchronized so the frame callback and releaseOnUiThread cannot both take the head; it
     * recurses until the list is empty, running each task while holding the lock.
     */
    @Synchronized
    private fun dealTask() {
        if (tasks.size > 0) {
            var run = tasks.removeAt(0)
            run.run()
            return dealTask()
        }
    }

    /**
     * Read once at construction, so every later log line reports this same value rather than a
     * fresh one.
     */
    val fuGetSystemError = faceunity.fuGetSystemError()
    fun initFaceUnityManager() {
        // If the previous session's queued release never ran, the kit is reset here before it is
        // reused.
        if (!isFURenderKitRelease) {
            mFURenderKit.reset()
        }
        isFURenderKitRelease = false
        // A new factory is needed because release() released the old one; this must run before
        // initView binds it.
        mFaceUnityDataFactory = FaceUnityDataFactory(0);
        tasks.clear()
    }

    fun initView(faceUnityEffectsView: FaceUnityEffectsView) {
        faceUnityEffectsView.bindDataFactory(mFaceUnityDataFactory)
        track("faceunity" + "initView", "initView-->fuGetSystemError: " + fuGetSystemError)
        DebugLog.error(TAG, "initView-->fuGetSystemError: " + fuGetSystemError)
    }

    /**
     * Routes main-channel captured frames as GL_TEXTURE_2D through zegoVideoProcessHandler, scales
     * after processing, and sets 720p; doPreview calls it before startPreview.
     */
    fun initZegoProcessing(engine: ZegoExpressEngine) {
        track(
            "faceunity" + "initZegoProcessing",
            "initZegoProcessing-->fuGetSystemError: " + fuGetSystemError
        )
        DebugLog.error(TAG, "initZegoProcessing-->fuGetSystemError: " + fuGetSystemError)
        //开启自定义视频处理
        val config = ZegoCustomVideoProcessConfig()
        config.bufferType = ZegoVideoBufferType.GL_TEXTURE_2D
        engine.enableCustomVideoProcessing(true, config, ZegoPublishChannel.MAIN)
        engine.setCustomVideoProcessHandler(zegoVideoProcessHandler)
        engine.setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode.POST)
        engine.setVideoConfig(ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_720P))
    }


    /**
     * The data factory is released at once, but the kit release and stopPreview wait for dealTask;
     * onReleased fires only after isFURenderKitRelease is true again.
     */
    fun release(onReleased: () -> Unit = {}) {
        track("faceunity" + "onDestroy", "onDestroy-->fuGetSystemError: " + fuGetSystemError)
        DebugLog.error(TAG, "onDestroy-->fuGetSystemError: " + fuGetSystemError)
        mFaceUnityDataFactory.release()
        tasks.add(Runnable {
            mFURenderKit.release()
            engine.stopPreview()
            track("faceunity" + "onRelease", "faceunityonRelease-->fuGetSystemError: " + fuGetSystemError)
            DebugLog.error(TAG, "faceunityonRelease-->fuGetSystemError: " + fuGetSystemError)
            isFURenderKitRelease = true
            onReleased()
        })
    }

    /**
     * Preview starts only if the camera permission is granted, otherwise the refusal dialog is
     * shown; the request is marked as made right after the request call, whatever the outcome.
     */
    fun startPreview(activity: FragmentActivity, view: Any) {
        track(
            "faceunity" + "startPreview",
            "startPreview-->fuGetSystemError: " + fuGetSystemError
        )
        DebugLog.error(TAG, "startPreview-->fuGetSystemError: " + fuGetSystemError)
        requestPermissions(PermissionBuilder.with(activity).permission(
            Manifest.permission.CAMERA
        )) { _, grantResults->
            if (grantResults) {
                doPreview(view)
            } else {
                doTipsPermission(activity)
            }
        }
        PermissionRecorder.markRequested(activity, Manifest.permission.CAMERA)
    }

    private fun doTipsPermission(context: Context) {
        BasePermissionRefusedDialog.show(
            context,
            R.string.camera_permission_tips,
            R.mipmap.ic_camera_permission
        )
    }

    private val zegoVideoProcessHandler: IZegoCustomVideoProcessHandler =
        object : IZegoCustomVideoProcessHandler() {

            // Called for each captured frame; the texture it sends back is what the engine
            // publishes.
            override fun onCapturedUnprocessedTextureData(
                textureID: Int,
                width: Int,
                height: Int,
                referenceTimeMillisecond: Long,
                channel: ZegoPublishChannel?
            ) {
                var newTextureId = textureID
                var systemTime = System.currentTimeMillis()
                // 每分钟最多记录一次
                if (systemTime - lastLogTime > 60000L) {
                    lastLogTime = systemTime
                    track(
                        "faceunity" + "onTextureData",
                        "onCapturedUnprocessedTextureData-->fuGetSystemError: " + fuGetSystemError + ",duracion:" + (systemTime - startTime)
                    )
                    DebugLog.error(
                        TAG,
                        "onCapturedUnprocessedTextureData-->fuGetSystemError: " + fuGetSystemError + ",duracion:" + (systemTime - startTime)
                    )
                }
                // Renders only when setup succeeded and a session is live; otherwise the original
                // textureID is sent.
                if (isEffects && !isFURenderKitRelease) {
                    val inputData = RenderInputData(width, height)
                    inputData.texture =
                        RenderInputData.TextureData(
                            TextureType.FU_ADM_FLAG_COMMON_TEXTURE,
                            textureID
                        )
                    inputData.imageBuffer =
                        RenderInputData.ImageBuffer()
                    inputData.renderConfig.outputMatrix = TransformMatrix.CCROT0_FLIPVERTICAL;
                    // If render yields no texture, newTextureId keeps the input id, so the frame
                    // is still sent.
                    var fRFrame = mFURenderKit.render(inputData).texture
                    fRFrame?.let {
                        newTextureId = it.textureId;
                    }
                }
                // Sent for every frame with the original timestamp, whether it was rendered or
                // not.
                engine.sendCustomVideoProcessedTextureData(
                    newTextureId,
                    width,
                    height,
                    referenceTimeMillisecond
                )
                // Queued tasks run after the frame is handed back, so release happens on this
                // callback's thread between frames.
                dealTask()
            }
        }

    /**
     * Drains the queue from the caller's thread, for when no frame callback will run it.
     */
    fun releaseOnUiThread(){
        dealTask()
    }

    /**
     * Processing is configured before startPreview so the first captured frame already goes
     * through the handler.
     */
    private fun doPreview(previewContainer: Any?) {
        initZegoProcessing(engine)
        val previewCanvas =
            ZegoCanvas(previewContainer)
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        engine.startPreview(previewCanvas)
    }

    /**
     * Per-instance timestamp of the last throttled frame log.
     */
    var lastLogTime = 0L


}
