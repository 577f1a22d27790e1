/*
 * Runs the profile-editing screen: it loads the user's detail through EditorViewModel, shows it,
 * and turns each tap into a dialog, a route to another page, a media picker or an update call on
 * the view model. A single click listener handles every tappable view by checking which binding
 * view was clicked. The listener is registered in initListener, and the detail is refetched in
 * every onResume. Photo and video picks go through two separate PhotoPicker instances.
 * onActivityResult relies on the view model's video-editing flag, set just before a picker is
 * launched, to choose which picker gets the result. Picked files are uploaded and the returned
 * value is passed back to the view model.
 */
package com.garrovia.chat.mine.ui.edit.detail.view

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import databinding.ActivityEditorDetailBinding
import app.user.CommonConfigManager
import app.user.OssUploader
import app.user.PhotoPicker
import app.user.PickPhotoBean
import app.user.UserManager
import listener.AlipayOrderLauncher
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.base.SingleSelectorDialog
import com.garrovia.chat.common.dialog.BirthdayDialog
import com.garrovia.chat.common.dialog.VideoPopup
import com.garrovia.chat.common.dialog.VoiceSignDialog
import com.garrovia.chat.common.extension.setOnClickListeners
import com.garrovia.chat.common.extension.setTextSafe
import com.garrovia.chat.common.util.AppToast
import editor.viewmodel.EditorViewModel
import app.resources.AppResources
import router.ArouterNavigator
import extension.getScreenHeight
import extension.numberDpToPx
import media.FeedApi
import extension.setNonDoubleClickListener

@Route(path = "/user/edit")
class EditorActivity : BaseActivity<ActivityEditorDetailBinding>() {

    private val viewModel by viewModels<EditorViewModel>()

    /**
     * Avatar and video pickers are separate instances, so each result LiveData delivers only to
     * its own handler, onAvatarPicked or onVideoPicked.
     */
    private val imagePicker by lazy { PhotoPicker() }
    private val videoPicker by lazy { PhotoPicker() }
    /**
     * One listener serves every view registered in initListener. Views not listed in the when
     * branch are ignored.
     */
    private val clickListener = object : AlipayOrderLauncher() {
        override fun onClick(v: View?) {
            when (v) {
                binding.clRealAuth -> {
                    // A null detail also passes this check, because null != true, so the
                    // real-person page opens unless the flag is known to be true.
                    if (viewModel.detail.value?.data?.isRealPortrait != true) {
                        ArouterNavigator.navigate("/user/realHeader")
                    }
                }
                binding.leftIv -> {
                    finish()
                }
                binding.portraitIv -> {
                    val data = viewModel.detail.value?.data
                    if (data?.isWarningPortrait == true) {
                        AppToast.show("头像正在审核中")
                        return
                    }
                    // Clears the video-editing flag before launching, so onActivityResult routes
                    // the result to imagePicker and not videoPicker.
                    viewModel.markVideoEditing(false)
                    imagePicker.launchFromActivity(this@EditorActivity, showCamera = true, enableCrop = true)
                }
                binding.audioSignPlayIv -> {
                    val data = viewModel.detail.value?.data ?: return
                    val audio = data.audio
                    // With no recorded audio there is nothing to play, so the toggle is flipped
                    // back and the tap is forwarded to audioSignLayout to open the recording
                    // dialog.
                    if (audio.isNullOrBlank()) {
                        binding.audioSignPlayIv.isChecked = !binding.audioSignPlayIv.isChecked
                        binding.audioSignLayout.performClick()
                    } else {
                        // Here isChecked already reflects the state after this tap: unchecked
                        // means stop playback, checked means start it.
                        if (!binding.audioSignPlayIv.isChecked) {
                            FeedApi.player.stop()
                        } else {
                            // Audio under warning is not played; the tap goes to the edit path
                            // instead.
                            if (data.isWarningAudioSign) {
                                binding.audioSignLayout.performClick()
                            } else {
                                viewModel.bindAudioProgress(binding, data.audioLength)
                                FeedApi.player.play(data.audio, object : FeedApi.PlayCallback {
                                    // When playback ends, this resets the progress timer, the
                                    // toggle, the bar and the duration label, so the control is
                                    // ready for another play.
                                    override fun onResult(result: Boolean?) {
                                        viewModel.audioTimer?.cancel()
                                        binding.audioSignPlayIv.isChecked = false
                                        binding.audioProgress.progress = 0
                                        binding.audioDuration.text = data.audioLength.toString()
                                    }
                                })
                            }
                        }
                    }
                }
                binding.audioSignLayout -> {
                    // When the session's isHeartEnabled flag is set, the voice-sign dialog is
                    // blocked entirely.
                    if (UserManager.UserSession.getInstance().isHeartEnabled) {
                        AppToast.show(BaseApplication.instance.getString(AppResources.Strings.audioSignDisabled))
                        return
                    }

                    val data = viewModel.detail.value?.data ?: return
                    if (data.isAudioChecking) {
                        AppToast.show(getString(AppResources.Strings.underReview))
                        return
                    }

                    // Opens the dialog with the current length and audio, passing an empty string
                    // when audio is null. The result's info and length go to saveVoiceSign.
                    VoiceSignDialog.show(this@EditorActivity, data.audioLength, data.audio ?: "", showSwitch = true) {
                        viewModel.saveVoiceSign(it.info ?: "", it.audioLength)
                    }
                }

                binding.wishLayout -> {
                    val data = viewModel.detail.value?.data ?: return
                    if (data.isWishChecking) {
                        AppToast.show(getString(AppResources.Strings.underReview))
                        return
                    }
                    // Passes the current sign text to the introduce page, or an empty string when
                    // there is none.
                    val sign = viewModel.detail.value?.data?.sign
                    ArouterNavigator.navigateWithValue("/edit/introduce", sign ?: "")
                }

                binding.itemSelfGoodTag -> {
                    // Both tag items open the same route. Only the type value, 1008 here and 1009
                    // below, and the preselected list differ, and a null list becomes an empty
                    // one.
                    ArouterNavigator.navigateWithPostcard("/edit/tag") {
                        it.withInt("type", 1008)
                        val selfList = viewModel.detail.value?.data?.bodyPartSatisfied
                        it.withStringArrayList("selectedList", ArrayList(selfList ?: emptyList()))
                    }
                }

                binding.itemExpectTag -> {
                    ArouterNavigator.navigateWithPostcard("/edit/tag") {
                        it.withInt("type", 1009)
                        val expectList = viewModel.detail.value?.data?.bodyPartExpected
                        it.withStringArrayList("selectedList", ArrayList(expectList ?: emptyList()))
                    }
                }

                binding.videoCoverIv -> {
                    val data = viewModel.detail.value?.data ?: return
                    // Stops any voice-sign playback before handling the video cover.
                    FeedApi.player.stop()
                    // With no video, or a video under warning, the tap falls through to
                    // videoCoverLayout to upload a new one. Otherwise the existing video is
                    // previewed in a popup anchored to the cover.
                    if (data.bgVideo.isNullOrBlank()) {
                        binding.videoCoverLayout.performClick()
                    } else {
                        if (data.isWarningVideoCover) {
                            binding.videoCoverLayout.performClick()
                        } else {
                            VideoPopup.show(this@EditorActivity, bgVideo = data.bgVideo, bgVideoImage = data.bgVideoImage, parentView = binding.videoCoverIv)
                        }
                    }
                }
                binding.videoCoverLayout -> {
                    // Sets the video flag before the checks below. A blocked attempt therefore
                    // still leaves video mode set until the next portrait tap clears it.
                    viewModel.markVideoEditing(true)
                    val data = viewModel.detail.value?.data ?: return
                    if (!data.canEditBgVideo) {
                        // The dialog has an empty cancel text, and confirming opens the
                        // real-person page.
                        BaseDialog.show(v.context, content = "上传视频封面前，请先进行真人认证", cancelText = "", onConfirm = {
                            ArouterNavigator.navigate("/user/realHeader")
                        })
                        return
                    }
                    if (data.isVedioCoverChecking) {
                        AppToast.show(getString(AppResources.Strings.underReview))
                        return
                    }
                    videoPicker.launchWithVideoDialog(this@EditorActivity)
                }
                binding.itemNickname -> {
                    ArouterNavigator.navigateWithValue("/edit/nickname", viewModel.detail.value?.data?.nickname ?: "")
                }

                binding.itemBirthday -> {
                    BirthdayDialog.show(
                        this@EditorActivity,
                        binding.itemBirthday.content,
                        { year, month, day ->
                            viewModel.updateBirthday(year.toString() + "-" + String.format("%02d", month) + "-" + String.format("%02d", day))
                        }
                    )
                }
                binding.itemHeight -> {
                    // Each selector waits for the user config to load and then fills its options
                    // from it. The onConfirm value goes to the matching update call.
                    CommonConfigManager.loadUserConfig(this@EditorActivity) {
                        var content = binding.itemHeight.content
                        if (content.isNullOrBlank()) {
                            content = if (UserManager.UserSession.getInstance().isMale) {
                                ""
                            } else {
                                ""
                            }
                        }
                        SingleSelectorDialog.showWithDefaults(
                            activity = this@EditorActivity,
                            title = getString(AppResources.Strings.heightTitle),
                            currentSelected = content,
                            options = it.heightOption,
                            onConfirm = { viewModel.updateHeight(it) }
                        )
                    }
                }
                binding.itemWeight -> {
                    val content = binding.itemWeight.content
                    CommonConfigManager.loadUserConfig(this@EditorActivity) {
                        SingleSelectorDialog.showWithDefaults(
                            activity = this@EditorActivity,
                            title = getString(AppResources.Strings.weightTitle),
                            options = it.weightOption,
                            currentSelected = content,
                            onConfirm = { viewModel.updateWeight(it) }
                        )
                    }
                }
                binding.itemProfession -> {
                    ArouterNavigator.navigate("/edit/profession")
                }
                binding.itemIncome -> {
                    val content = binding.itemIncome.content
                    CommonConfigManager.loadUserConfig(this@EditorActivity) { bean ->
                        SingleSelectorDialog.showWithDefaults(
                            activity = this@EditorActivity,
                            title = getString(AppResources.Strings.incomeTitle),
                            options = bean.incomeNameList,
                            currentSelected = content,
                            onConfirm = { viewModel.updateIncome(bean.getIncomeId(it)) }
                        )
                    }
                }
                binding.itemHometown -> {
                    viewModel.pickHometown(this@EditorActivity, binding)
                }
                binding.itemTarget -> {
                    val content = binding.itemTarget.content
                    CommonConfigManager.loadUserConfig(this@EditorActivity) {
                        SingleSelectorDialog.showWithDefaults(
                            activity = this@EditorActivity,
                            title = getString(AppResources.Strings.datingPurposeTitle),
                            options = it.datingPurposeOption,
                            currentSelected = content,
                            onConfirm = { viewModel.updateDatingPurpose(it) }
                        )
                    }
                }
                binding.itemAddress -> {
                    viewModel.pickAddress(this@EditorActivity, binding)
                }
            }
        }
    }

    override fun createBinding(): ActivityEditorDetailBinding {
        return ActivityEditorDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.titleTv.setTextSafe("")
        binding.recyclerView.setHasFixedSize(true)
        // Shows the items in a four-column grid with 8dp spacing and no edge spacing.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        val decoration = GridSpacingItemDecoration(4, 8.numberDpToPx(), false)
        binding.recyclerView.addItemDecoration(decoration)
        // A zero change duration makes item updates redraw in place, without the default change
        // animation.
        binding.recyclerView.itemAnimator?.changeDuration = 0L
        // 设置视频封面宽高
        (binding.videoCoverIv.layoutParams as RelativeLayout.LayoutParams).apply {
            // Makes the video cover a square whose side is 0.2133 of the screen height. For a 2400
            // px screen that is 511.92, truncated to 511 px.
            width = (this@EditorActivity.getScreenHeight() * 0.2133f).toInt()
            height = width
        }.run { binding.videoCoverIv.layoutParams = this }
    }

    override fun initListener() {
        // Lets the user retry loading the detail by tapping refreshView.
        binding.refreshView.setNonDoubleClickListener {
            loadDetailOnRefresh()
        }
        setOnClickListeners(clickListener, binding.leftIv, binding.portraitIv, binding.clRealAuth)
        setOnClickListeners(clickListener, binding.audioSignPlayIv, binding.audioSignLayout)
        setOnClickListeners(clickListener, binding.videoCoverLayout, binding.videoCoverIv)
        setOnClickListeners(
            clickListener, binding.itemNickname, binding.itemBirthday, binding.itemHeight, binding.itemWeight
        )
        setOnClickListeners(
            clickListener, binding.itemProfession, binding.itemIncome, binding.itemHometown, binding.itemTarget, binding.itemAddress
        )
        setOnClickListeners(clickListener, binding.itemSelfGoodTag, binding.itemExpectTag, binding.wishLayout)

        // On success, the loading and error views are hidden before the data is bound. On error
        // only loading and the no-network view change, so the container keeps whatever it showed
        // before.
        viewModel.detail.observeState(this) {
            onSuccess {
                binding.noNetworkLayout.isVisible = false
                binding.loadingLottie.isVisible = false
                binding.container.isVisible = true
                viewModel.bindDetail(this@EditorActivity, binding, it)
            }
            onError {
                binding.loadingLottie.isVisible = false
                binding.noNetworkLayout.isVisible = true
            }
        }

        imagePicker.resultLiveData.observe(this@EditorActivity, ::onAvatarPicked)
        videoPicker.resultLiveData.observe(this@EditorActivity, ::onVideoPicked)
    }

    override fun initData() {
        CommonConfigManager.preloadUserConfig()
    }

    /**
     * The view model's picker host gets the result first. Then exactly one of the two local
     * pickers gets it, chosen by the flag set through markVideoEditing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.pickerHost()?.photoPicker()?.onActivityResult(requestCode, resultCode, data)
        if (viewModel.isVideoMode()) {
            videoPicker.onActivityResult(requestCode, resultCode, data)
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reloads on every resume, so values changed on pages opened from here appear when the user
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadDetail(binding)
    }

    override fun onStop() {
        super.onStop()
        // Stops playback when the screen is no longer visible, so audio does not keep playing in
        // the background.
        FeedApi.player.stop()
    }

    private fun loadDetailOnRefresh() {
        viewModel.loadDetail(binding)
    }

    private fun onAvatarPicked(result: PickPhotoBean) {
        // Uses only the first picked item's compressPath. It returns when the list is null or
        // empty or the path is blank.
        val path = result.listValue?.takeIf { it.isNotEmpty() }?.get(0)?.compressPath.takeUnless { it.isNullOrBlank() } ?: return
        // Uploads under the "avatar" key and passes the upload callback's value to updateAvatar.
        OssUploader.upload(this, "avatar", path) {
            viewModel.updateAvatar(it)
        }
    }

    private fun onVideoPicked(result: PickPhotoBean) {
        // Unlike the avatar, the video uses the item's realPath, with the same empty and blank
        // checks.
        val path = result.listValue?.takeIf { it.isNotEmpty() }?.get(0)?.realPath.takeUnless { it.isNullOrBlank() } ?: return
        OssUploader.uploadVideo(this, "user_video_cover", path, true) {
            viewModel.updateVideoCover(it)
        }
    }
}
