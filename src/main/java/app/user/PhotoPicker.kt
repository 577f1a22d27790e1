/*
 * Runs photo and video picking on top of the PictureSelector library. A launch method stores the
 * options in fields, gets an XXPermissions helper and a selector for the host activity or
 * fragment, then either shows a source dialog or asks for permission directly. Once camera or
 * storage permission is granted, openCamera, openGallery or openVideoGallery marks a pending
 * request and starts the picker with request code 909. The host must forward onActivityResult
 * here, and a matching result is posted once through resultLiveData as a PickPhotoBean. All
 * options live in mutable fields, so one instance serves one pick at a time.
 */
package app.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.weltario.zuiai.R
import app.api.FeedApi
import app.dialog.PictureDialogUtil
import app.engine.PictureImageEngine
import app.livedata.SingleLiveEvent
import extension.requestPermissions
import app.util.PermissionTips
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.dialog.BasePermissionRefusedDialog
import com.garrovia.chat.common.dialog.ProtraitPicDialog
import com.garrovia.chat.common.dialog.UploadVideoDialog

class PhotoPicker {

    /**
     * The getter is renamed for the JVM because its default name would clash with the explicit
     * getResultLiveData method below.
     */
    @get:JvmName("resultLiveDataValue")
    val resultLiveData = SingleLiveEvent<PickPhotoBean>()

    /** resultLiveData 的其他写法 */
    val selectResult get() = resultLiveData
    val resultData get() = resultLiveData

    /**
     * Caller payload placed unchanged into the PickPhotoBean when the result arrives.
     */
    var data: Any? = null
    var cutPhoto = false
    /**
     * Set by the open methods and cleared by onActivityResult, so a 909 result is consumed only
     * after this picker started a request.
     */
    var onResult = false
    /**
     * Holds 1 after the camera opens and 2 after either gallery opens; it stays -1 until one of
     * them has opened.
     */
    var resultType = -1
    /**
     * The launch methods set this to the external cache directory, or to an empty string when that
     * directory is unavailable. The gallery builders pass it as the camera output path.
     */
    private lateinit var outputPath: String
    /**
     * Caller-defined code echoed in the result; the documented overload passes its requestCode
     * here.
     */
    var action = 0
    /**
     * A value of 1 puts the pickers in single mode; any other value selects multiple mode with
     * this as the cap.
     */
    var maxSelectNum = 1

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // For example, a result with code 909 and RESULT_OK after openGallery turns onResult off
        // first. A second delivery is then ignored even when the parsing below returns false.
        if (onResult && requestCode == 909 && resultCode == Activity.RESULT_OK) {
            onResult = false
            val selectList = PictureSelector.obtainMultipleResult(data)
            // An empty selection, or a first item without a file name, returns false and posts
            // nothing.
            if (selectList == null || selectList.isEmpty() || selectList[0].fileName.isNullOrEmpty()) {
                return false
            }
            // isVideo is judged only from the first item's file name, while type, data and action
            // are read from the fields as they stand when the result arrives.
            resultLiveData.setValue(
                PickPhotoBean(resultType, selectList, this@PhotoPicker.data,
                    PictureMimeType.isUrlHasVideo(selectList[0].fileName), action)
            )
            return true
        }
        return false
    }

    fun getResultLiveData(): SingleLiveEvent<PickPhotoBean> {
        return resultLiveData
    }

    /**
     * Fragment entry point: it stores the options, then needs a non-null fragment context. With no
     * context it returns silently after only updating the fields. isHeadSelect picks the portrait
     * dialog, and allMedia lets the gallery also list videos.
     */
    fun selectImages(fragment: Fragment, cutPhoto: Boolean = false, data: Any? = null, maxSelect: Int = 1, isHeadSelect: Boolean = false, allMedia: Boolean = false, action: Int = 0) {
        this.action = action
        this.data = data
        this.cutPhoto = cutPhoto
        this.maxSelectNum = maxSelect
        outputPath = BaseApplication.getInstance().externalCacheDir?.absolutePath ?: ""
        val context = fragment.context ?: return
        val util = permissionHelperFor(null,fragment) ?: return
        showPickDialog(context,util,createSelector(null,fragment),isHeadSelect,allMedia)
    }

    /**
     * Activity counterpart of selectImages, with the same field updates and the same dialog
     * choice.
     */
    fun launchFromActivity(activity: FragmentActivity, cutPhoto: Boolean = false, data: Any? = null, maxSelect: Int = 1, isHeadSelect: Boolean = false,allMedia: Boolean = false,action: Int = 0) {
        this.action = action
        this.data = data
        this.cutPhoto = cutPhoto
        this.maxSelectNum = maxSelect
        outputPath = BaseApplication.getInstance().externalCacheDir?.absolutePath ?: ""
        val util = permissionHelperFor(activity) ?: return
        showPickDialog(activity,util,createSelector(activity),isHeadSelect,allMedia)

    }

    /**
     * 调用方的另一种写法：requestCode 即 action（1 添加、2 替换），enableCrop 即 cutPhoto，maxSelectNum 即
     * maxSelect；showCamera / openCamera 打开头像弹窗（拍照或相册），选出的图片总是压缩。
     */
    fun launchFromActivity(
        activity: FragmentActivity, showCamera: Boolean = false, enableCrop: Boolean = false, openCamera: Boolean = false,
        compress: Boolean = true, maxSelectNum: Int = 1, requestCode: Int = 0
    ) = launchFromActivity(activity, cutPhoto = enableCrop, maxSelect = maxSelectNum, isHeadSelect = showCamera || openCamera, action = requestCode)

    /** 直接打开相册选图 */
    fun openGallery(activity: FragmentActivity, maxSelectNum: Int) {
        // Skips the source dialog: it asks only for storage permission and then opens an
        // image-only gallery. cutPhoto, data and action keep whatever values an earlier call left.
        this.maxSelectNum = maxSelectNum
        outputPath = activity.externalCacheDir?.absolutePath ?: ""
        val util = permissionHelperFor(activity) ?: return
        requestStoragePermission(activity, util, onGranted = { openGallery(createSelector(activity)) })
    }

    fun launchWithVideoDialog(activity: FragmentActivity) {
        // The permission request and the video gallery start only from the UploadVideoDialog
        // callback. The gallery then uses the default 5 to 15 second length bounds.
        outputPath = activity.externalCacheDir?.absolutePath ?: ""
        UploadVideoDialog.show(activity) uploadDialog@{
            val util = permissionHelperFor(activity) ?: return@uploadDialog
            requestStoragePermission(activity, util, onGranted = { openVideoGallery(createSelector(activity)) })
        }
    }

    /**
     * Here cutPhoto only chooses the camera over the gallery, and cropping still follows the
     * cutPhoto field. cancelAction runs when the camera or storage permission is refused, before
     * the refusal dialog appears.
     */
    fun launchWithCancelAction(activity: FragmentActivity, cutPhoto: Boolean, type: Int, cancelAction: () -> Unit) {
        outputPath = BaseApplication.getInstance().externalCacheDir?.absolutePath ?: ""
        val util = permissionHelperFor(activity)
        val selector = createSelector(activity)
        if (cutPhoto) {
            if (util != null) {
                requestCameraPermission(activity, util, selector, cancelAction)
            }
        } else {
            if (util != null) {
                requestStoragePermission(activity, util, onGranted = {
                    // 0：图片和视频，1：仅图片，其他：仅视频
                    when (type) {
                        // Type 0 lists images and videos with a 0 minimum and 214748 as the
                        // maximum video length. Type 1 lists images only and keeps the default
                        // video bounds.
                        0 -> { openGallery(selector, true, 0, 214748) }
                        1 -> { openGallery(selector, false) }
                        else -> { openVideoGallery(selector,0, 214748) }
                    }
                }, onDenied = { cancelAction() })
            }
        }
    }


    /**
     * When dialog is true, the portrait dialog's first callback opens the camera and its second
     * opens the gallery. When it is false, index 0 of the source dialog opens the camera and any
     * other index opens the gallery. Both paths skip the camera while FeedApi reports it in use.
     */
    fun showPickDialog(activity: Context, util: XXPermissions, selector: PictureSelector, dialog: Boolean, allMedia: Boolean = false) {
        if (dialog) {
            PictureDialogUtil.Builder(activity).asCustom(ProtraitPicDialog(activity, {
                if (!FeedApi.getInstance().isCameraInUse()) {
                    requestCameraPermission(activity, util, selector)
                }
            }, {
                requestStoragePermission(activity, util,
                    onGranted = { openGallery(selector,allMedia) })
            })).show()
        } else {
            DialogHelper.showPhotoSourceDialog(activity) { index: Int ->
                if (index == 0) {
                    if (FeedApi.getInstance().isCameraInUse()) return@showPhotoSourceDialog
                    requestCameraPermission(activity, util, selector)
                } else requestStoragePermission(activity, util, onGranted = { openGallery(selector, allMedia) })
            }
        }
    }


    /**
     * The activity wins when both are given, and the result is null only when neither is. Callers
     * then skip the permission request.
     */
    private fun permissionHelperFor(activity: FragmentActivity? = null, fragment: Fragment? = null): XXPermissions? {
        return when {
            activity != null -> {
                XXPermissions.with(activity)
            }
            fragment != null -> {
                XXPermissions.with(fragment)
            }
            else -> null
        }
    }

    /**
     * Falls back to the fragment whenever activity is null.
     */
    private fun createSelector(activity: FragmentActivity? = null, fragment: Fragment? = null): PictureSelector {
        return when {
            activity != null -> {
                PictureSelector.create(activity)
            }
            else -> {
                PictureSelector.create(fragment)
            }
        }
    }


    private fun requestCameraPermission(
        activity: Context,
        util: XXPermissions,
        selector: PictureSelector,
        cancelClick: (() -> Unit)? = null
    ) {
        // On full grant the camera opens. On denial cancelClick runs before the refusal dialog,
        // and the tips are shown after the request has been started.
        util.permission(Permission.CAMERA)
            .requestPermissions { permissions, all ->
                if (all) {
                    openCamera(selector)
                } else {
                    cancelClick?.invoke()
                    BasePermissionRefusedDialog
                        .show(activity, R.string.permission_camera_refused, R.drawable.ic_permission_camera)

                }
            }
        PermissionTips.show(activity, Permission.CAMERA)
    }

    private fun requestStoragePermission(
        activity: Context,
        util: XXPermissions,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null
    ) {
        // Both read and write storage must be granted, so a partial grant counts as a denial.
        util.permission(Permission.READ_EXTERNAL_STORAGE,Permission.WRITE_EXTERNAL_STORAGE)
            .requestPermissions { permissions, all ->
                if (all) {
                    onGranted?.invoke()
                } else {
                    onDenied?.invoke()
                    BasePermissionRefusedDialog
                        .show(activity, R.string.permission_storage_refused, R.drawable.ic_permission_storage)
                }
            }
        PermissionTips
            .show(activity, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)

    }

    private fun openCamera(selector: PictureSelector) {
        // These fields are set before the picker starts so that onActivityResult accepts the
        // reply.
        resultType = 1
        onResult = true
        selector.openCamera(PictureMimeType.ofImage())
            .theme(R.style.PictureSelectorTheme)
            .isCompress(true)
            .compressQuality(90)
            .minimumCompressSize(500) // 小于500kb的图片不压缩
            .isEnableCrop(cutPhoto)
            .rotateEnabled(false)
            .selectionMode(if (maxSelectNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .isSingleDirectReturn(true)
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .imageEngine(PictureImageEngine.create())
            .maxSelectNum(maxSelectNum)
            .forResult(909)
    }
    /**
     * allMedia switches the filter from images to all media, and the video length bounds matter
     * only when videos can be listed.
     */
    private fun openGallery(selector: PictureSelector, allMedia: Boolean = false,minSeconds: Int = 5, maxSeconds: Int = 15) {
        resultType = 2
        onResult = true
        selector.openGallery(if (allMedia) {PictureMimeType.ofAll()} else PictureMimeType.ofImage())
            .isCamera(false)
            .theme(R.style.PictureSelectorTheme)
            .isCompress(true)
            .compressQuality(90)
            .minimumCompressSize(500) // 小于500kb的图片不压缩
            .isEnableCrop(cutPhoto)
            .isGif(true)
            .setOutputCameraPath(outputPath)
            .rotateEnabled(false)
            .selectionMode(if (maxSelectNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .isSingleDirectReturn(true)
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .imageEngine(PictureImageEngine.create())
            .maxSelectNum(maxSelectNum)
            .videoMinSecond(minSeconds)
            .videoMaxSecond(maxSeconds)
            .isShowAll(true)
            .forResult(909)
    }

    /**
     * Same settings as openGallery, but the filter is limited to videos.
     */
    private fun openVideoGallery(selector: PictureSelector,minSeconds: Int = 5, maxSeconds: Int = 15) {
        resultType = 2
        onResult = true
        selector.openGallery(PictureMimeType.ofVideo())
            .isCamera(false)
            .theme(R.style.PictureSelectorTheme)
            .isCompress(true)
            .compressQuality(90)
            .minimumCompressSize(500) // 小于500kb的图片不压缩
            .isEnableCrop(cutPhoto)
            .isGif(true)
            .setOutputCameraPath(outputPath)
            .rotateEnabled(false)
            .selectionMode(if (maxSelectNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .isSingleDirectReturn(true)
            .withAspectRatio(1, 1)
            .isDragFrame(true)
            .imageEngine(PictureImageEngine.create())
            .maxSelectNum(maxSelectNum)
            .videoMinSecond(minSeconds)
            .videoMaxSecond(maxSeconds)
            .isShowAll(true)
            .forResult(909)
    }
}
