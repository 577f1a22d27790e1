/*
 * Uploads local files to Alibaba Cloud OSS and hands each resulting object key back through a
 * callback or a suspend return. uploadFiles drives the flow inside the activity's lifecycle scope:
 * it optionally shows a loading dialog, swaps a leading video path for its thumbnail, fetches an
 * upload token through StsRepo, decodes it into OSS credentials, builds a client, and then calls
 * uploadToOss once per file in order. uploadToOss turns the callback-based asyncPutObject into a
 * suspend call that resumes with the object key or throws. Every failure the flow catches is
 * reported to the listener as an empty string.
 */
package app.user

import android.graphics.BitmapFactory
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.luck.picture.lib.config.PictureMimeType
import com.garrovia.chat.common.dialog.LoadingDialog
import com.garrovia.chat.common.net.entity.UploadTokenAliResponse
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.common.base.BaseRepository
import chat.logging.RemoteLog
import app.net.api.ApiClient
import ql.OssClientProvider
import app.util.ImageUtil
import app.util.JsonHelper
import app.util.HashUtil
import app.util.ThumbnailUtil
import app.util.TokenCodec
import app.util.VideoHelper
import com.weltario.zuiai.R
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

object OssUploader {

    /**
     * Created on first use and shared by every upload, since this object is a singleton.
     */
    val repo: StsRepo by lazy { StsRepo() }

    /**
     * Suspends until OSS reports the upload result, then resumes with the object key rather than a
     * full URL; any failure is thrown to the caller.
     */
    private suspend fun uploadToOss(
        oss: OSS,
        bucketName: String,
        upFileType: String,
        filePath: String
    ): String = suspendCoroutine {
        val file = File(filePath).toString()
        val put = ObjectMetadata()
        // If the MD5 cannot be computed, the exception is swallowed and the request is sent
        // without contentMD5.
        try {
            // 计算文件的 MD5，用于服务器对文件完整的校验工作。
            put.contentMD5 = BinaryUtil.calculateBase64Md5(file)
        } catch (e: Exception) {
        }
        // Six random digits that, together with the timestamp and uid, make the hashed name differ
        // between uploads.
        val rand = StringBuilder()

        for (i in 0 until 6) {
            val tmp = Random.nextInt(9)
            rand.append(tmp)
        }

        //组合 filePath 时间戳_uid_六位随机数字
        val timeStamp = System.currentTimeMillis() / 1000;

        // With no logged-in user the uid part falls back to 0.
        val uidV = UserManager.instance.userInfo?.uid ?: 0

        // The directory segment uses ttno and falls back to the uid when ttno is null.
        val ttnoV = UserManager.instance.userInfo?.ttno ?: uidV

        // For example, timestamp 100, uid 42 and digits 123456 give "100_42_123456", which is then
        // hashed for the object name.
        val filePathId = "${timeStamp}_${uidV}_${rand}"
        val hasId = HashUtil.hash(filePathId)
        val key =
            try {
                // Keys keep the extension from the last dot, so "/a/pic.jpg" under type "avatar"
                // and ttno 7 becomes "app/android/avatar/7/aliyun-<hash>.jpg"; "live" keys also
                // carry the decoded width and height, such as "_640_480_.jpg".
                if (upFileType == "live") {
                    val imageWh = ImageUtil.decodeBounds(file)
                    "app/android/${upFileType}/${ttnoV}/aliyun-${hasId}_${imageWh.outWidth}_${imageWh.outHeight}_${
                        filePath.substring(
                            filePath.lastIndexOf(".")
                        )
                    }"
                } else {
                    "app/android/${upFileType}/${ttnoV}/aliyun-${hasId}${
                        filePath.substring(
                            filePath.lastIndexOf(
                                "."
                            )
                        )
                    }"
                }
            } catch (e: Exception) {
                // A path with no dot makes substring(-1) throw, so it ends up here with an empty
                // key.
                e.printStackTrace()
                ""
            }
        // An empty key means the name could not be built, so the coroutine fails before any
        // request is made, and the return stops it from also being resumed by the OSS callbacks.
        if (key.isEmpty()) {
            it.resumeWithException(NullPointerException())
            return@suspendCoroutine
        }
        // 构造上传请求。
        val put1 = PutObjectRequest(bucketName, key, file, put)
        // One shared listener that only logs byte counts, so it needs no per-request state.
        put1.progressCallback = ProgressLogger

        // 异步上传时可以设置进度回调。
        oss.asyncPutObject(
            put1,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(
                    request: PutObjectRequest?,
                    result: PutObjectResult?
                ) {
                    RemoteLog.uploadLog("OSS 上传成功 || 返回的地址${key}")
                    Log.d("PutObject", "UploadSuccess")
                    // The key is returned, not the full URL; callers must add the bucket host
                    // themselves if they need one.
                    it.resume(key)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // 请求异常。
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等。
                        clientExcepion.printStackTrace()
                    }
                    if (serviceException != null) {
                        // 服务异常。
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                    }

                    RemoteLog.uploadLog(
                        "OSS || request bucket ${request?.bucketName} uploadFilePath ${request?.uploadFilePath}|| " +
                                " clientExcepion  ${clientExcepion?.message}" + " .. || " +
                                "serviceException 失败  ErrorCode  ${serviceException?.errorCode} " +
                                "RawMessage ${serviceException?.rawMessage} requestId ${serviceException?.requestId}"
                    )
                    // The client error is preferred over the service error, and a bare
                    // NullPointerException is used when OSS supplies neither.
                    it.resumeWithException(
                        clientExcepion ?: serviceException ?: NullPointerException()
                    )
                }
            })
    }

    /**
     * Forwards each progress event from the SDK to logProgress.
     */
    object ProgressLogger : OSSProgressCallback<PutObjectRequest?> {

        fun logProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize");
        }

        override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            logProgress(request, currentSize, totalSize)
        }

    }

    /**
     * Bridges the callback API into a suspend call; for a single path each branch of uploadFiles
     * calls the listener exactly once, so the continuation resumes once, with "" on failure.
     */
    suspend fun uploadFile(
        activity: FragmentActivity,
        fileType: String,
        filePath: String,
        isShowLoading: Boolean = false,
    ): String = suspendCoroutine {
        upload(activity, fileType, filePath, isShowLoading) { path ->
            it.resume(path)
        }
    }

    /**
     * Wraps the single path in a list, so the listener is called once with a key or with "".
     */
    fun upload(
        activity: FragmentActivity,
        fileType: String,
        filePath: String,
        isShowLoading: Boolean = false,
        onUploadListener: (String) -> Unit
    ) = uploadFiles(activity, fileType, listOf(filePath), isShowLoading, onUploadListener)


    /** 上传视频（与 uploadFiles 相同：视频先换成它的封面图再上传） */
    fun uploadVideo(
        activity: FragmentActivity,
        fileType: String,
        filePath: String,
        isShowLoading: Boolean = false,
        onUploadListener: (String) -> Unit
    ) = upload(activity, fileType, filePath, isShowLoading, onUploadListener)

    /**
     * @params
     * fileType 文件传输类型
     * filePath 文件路径 videoPath|imageUrl 视频图片适用
     * onUploadListener 上传结果回调，失败时回传空字符串
     */
    fun uploadFiles(
        activity: FragmentActivity,
        fileType: String,
        filePath: List<String>,
        isShowLoading: Boolean = false,
        onUploadListener: (String) -> Unit
    ) {
        // Runs in the activity's lifecycleScope, so the work is tied to that activity's lifecycle.
        activity.lifecycleScope.launch {
            var dialogLoading: LoadingDialog? = null
            try {
                if (isShowLoading){
                    // The dialog is created only on request; the null-safe show and dismiss calls
                    // become no-ops otherwise.
                    dialogLoading = LoadingDialog(activity, activity.getString(R.string.loading))
                }
                dialogLoading?.show()
                // A mutable copy is made so the first entry can be replaced without changing the
                // caller's list.
                val filePathList = ArrayList<String>()
                filePathList.addAll(filePath)
                // Only the first path is checked for video; an empty list throws here and ends in
                // the catch block with a toast and "".
                if (PictureMimeType.isUrlHasVideo(filePathList[0])){
                    VideoHelper.prepare()
                    val thumbnail = ThumbnailUtil.getThumbnail(filePathList[0])
                    if (thumbnail!=null){
                        // When no thumbnail is produced, the original video path is uploaded
                        // unchanged.
                        filePathList[0] =thumbnail
                    }
                }
                //获取oss token
                val resultAliToken = repo.requestAliUploadToken()
                if (resultAliToken.isSuccess) {
                    val resultAliTokenActual = resultAliToken.data
                    // When the request succeeds but carries no data, nothing is uploaded and the
                    // listener receives an empty string.
                    resultAliTokenActual?.let {
                        // The token field is decoded first and then parsed as JSON into the
                        // endpoint, credentials and bucket used below.
                        val token = JsonHelper.JsonParser.instance.parse(
                            TokenCodec.decode(it.token),
                            UploadTokenAliResponse::class.java
                        )
                        //创建oss 实例
                        val initOss = OssClientProvider.instance().createClient(
                            token.endpoint,
                            token.accessKeyId,
                            token.accessKeySecret,
                            token.securityToken
                        )
                        if (initOss != null) {//oss 不为空执行上传
                            // Files are uploaded one after another and the listener fires once per
                            // successful file; a failed upload throws out of the loop, so keys
                            // already delivered stay delivered, the listener then gets "", and
                            // later files are skipped.
                            for (filepath in filePathList) {
                                val uploadToOss = uploadToOss(initOss, token.bucket, fileType, filepath)
                                onUploadListener.invoke(uploadToOss)
                            }
                        } else {
                            RemoteLog.uploadLog(
                                "OSS || oss 初始化失败 ${"Endpoint ${token.endpoint} AccessKeyId ${token.accessKeyId}"}"
                            )
                            onUploadListener.invoke("")
                        }
                    } ?: onUploadListener.invoke("")

                }else{
                    RemoteLog.uploadLog(
                        "OSS || token 获取失败 ${resultAliToken.code} 失败信息 ${resultAliToken.msg}"
                    )
                    onUploadListener.invoke("")
                }
            } catch (e: Exception) {
                // Every caught failure shows a toast and reports "" to the listener.
                e.printStackTrace()
                RemoteLog.uploadLog("OSS || oss 初始化异常")
                AppToast.show("上传失败")
                onUploadListener.invoke("")
            }
            // Reached after both the normal path and the catch block, so the dialog is dismissed
            // either way.
            dialogLoading?.dismiss()
        }
    }

    class StsRepo : BaseRepository() {
        /**
         * Wraps the token API call in BaseRepository.request; the result provides isSuccess, data,
         * code and msg, which uploadFiles reads.
         */
        suspend fun requestAliUploadToken() = request { ApiClient.mainApi.getAliToken() }
    }
}
