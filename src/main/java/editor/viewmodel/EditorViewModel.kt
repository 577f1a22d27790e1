/*
 * ViewModel behind the profile editor screen: it loads the user's detail, saves one field at a
 * time, writes a MyDetailBean onto the EditorBinding views and runs the audio-sign progress
 * countdown. Loads and saves both publish their response to myDetailResult. Several save methods
 * also patch the cached bean first, so the city pickers and other readers of myDetailResult.value
 * see the new choice at once. bindProfile creates the PhotoAdapter and subscribes to its picker;
 * picked images go through handleMediaSelected, which uploads them and then either appends them or
 * replaces one photo. The ActivityEditorDetailBinding overloads near the end wrap the layout root
 * in EditorBinding and pass it to the same methods.
 */
package editor.viewmodel

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding2.EditorBinding
import databinding.ActivityEditorDetailBinding
import app.user.CommonConfigManager
import app.user.OssUploader
import app.user.PickPhotoBean
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.base.CitySelectorDialog
import com.garrovia.chat.common.extension.loadAvatar
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.extension.setCornerRadius
import com.garrovia.chat.common.extension.setTextOrGone
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BlackBean
import com.garrovia.chat.common.net.entity.EditRequest
import com.garrovia.chat.common.net.entity.LivePhotoBean
import com.garrovia.chat.common.net.entity.MyDetailBean
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.mine.ui.edit.detail.view.EditorActivity
import edituser.EditUserRepository
import extension.numberDpToPx
import app.util.JsonHelper
import photo.PhotoAdapter
import app.resources.AppResources
import unnamed.MutableEventFlow

class EditorViewModel : BaseViewModel() {

    /** 我的详情结果,用于刷新 UI */
    val myDetailResult = MutableEventFlow<MyDetailBean>()

    /** 加载状态标记，收到相册选择结果后重置 */
    private var loading = false

    /** 音频签名播放进度倒计时 */
    private var countDownTimer: CountDownTimer? = null

    /** Repository 通过 lazy 委托提供，业务方法通过 getService() 访问 */
    private val serviceLazy = lazy { EditUserRepository() }

    /** 加入黑名单结果，成功时通知 UI */
    val saveResult = MutableEventFlow<Any>()

    /** 移除黑名单结果，用于判断移除是否成功并通知 UI */
    val removeResult = MutableEventFlow<Any>()

    /** 黑名单列表结果，用于通知 UI 展示黑名单 */
    val blackListResult = MutableEventFlow<List<BlackBean>>()

    /**
     * In this class the flag is only cleared, by handleMediaSelected when a picker result arrives.
     */
    fun isLoading(): Boolean = loading

    fun setLoading(g1: Boolean) {
        loading = g1
    }

    /**
     * Returns null once ProgressCountDownTimer.onFinish has run, because onFinish clears the
     * field.
     */
    fun getCountDownTimer(): CountDownTimer? = countDownTimer

    /**
     * Only replaces the stored reference; a timer that is already running keeps running until it
     * is cancelled.
     */
    fun setCountDownTimer(f1: CountDownTimer?) {
        countDownTimer = f1
    }


    /**
     * Created on the first bindProfile, and again whenever the RecyclerView holds a different
     * adapter.
     */
    private var photoAdapter: PhotoAdapter? = null

    fun getPhotoAdapter(): PhotoAdapter? = photoAdapter

    fun setPhotoAdapter(c1: PhotoAdapter?) {
        photoAdapter = c1
    }

    /**
     * Filled by bindProfile from a copy of the bean's list; null when the bean has none.
     */
    private var bodyPartExpected: List<String>? = null

    fun getBodyPartExpected(): List<String>? = bodyPartExpected

    fun setBodyPartExpected(e1: List<String>?) {
        bodyPartExpected = e1
    }

    private var bodyPartSatisfied: List<String>? = null

    fun getBodyPartSatisfied(): List<String>? = bodyPartSatisfied

    fun setBodyPartSatisfied(d1: List<String>?) {
        bodyPartSatisfied = d1
    }

    /**
     * 进度条倒计时监听
     */
    class ProgressCountDownTimer(
        private val totalMillis: Long,
        private val binding: EditorBinding,
        private val viewModel: EditorViewModel,
        step: Long
    ) :
        CountDownTimer(totalMillis, step) {

        /**
         * Progress is the elapsed share in percent. With totalMillis 10000 and millisUntilFinished
         * 7500, 2500 ms have passed, which gives 25.
         */
        override fun onTick(millisUntilFinished: Long) {
            val passedMillis = totalMillis - millisUntilFinished
            val progress = (passedMillis * 1f / totalMillis * 100).toInt()
            binding.progressBar.setProgress(progress, true)

            // 更新剩余秒数
            val passedTime = millisUntilFinished / 1000
            // Shows the remaining whole seconds, truncated by integer division: 7500 ms shows as
            // "7s".
            binding.audioLengthTv.text = "${passedTime}s"
        }

        /**
         * Forces the bar to 100, since the last tick may stop short of it, and drops the view
         * model's reference so audioTimer reads null.
         */
        override fun onFinish() {
            binding.progressBar.setProgress(100, true)
            viewModel.setCountDownTimer(null)
        }
    }

    /**
     * Converts seconds to milliseconds and ticks every hundredth of the total, so the bar moves
     * about one percent per tick. For 15 s that is 15000 ms with a tick every 150 ms.
     */
    fun startCountdown(binding: EditorBinding, seconds: Int) {
        val totalMillis = seconds * 1000L
        val intervalMillis = (totalMillis / 100L)

        countDownTimer = ProgressCountDownTimer(totalMillis, binding, this@EditorViewModel, intervalMillis)
        countDownTimer?.start()
    }


    /**
     * 加载我的详情并更新 UI
     */
    fun loadMyDetail(binding: EditorBinding) {
        // The loading animation is shown before the request. The response is published to
        // myDetailResult whether or not it succeeded.
        binding.loadingLottie.visibility = View.VISIBLE
        launch({ getService().getUserInfo() }, { myDetailResult.value = it })
    }

    /** 通用保存方法 */
    fun doSave(request: EditRequest) {
        // Every save funnels through here with an EditRequest that sets only the edited field(s).
        launch({
            getService().saveMyDetail(request)
        }, {
            // The response replaces myDetailResult even on failure, so anything bound to it
            // rebinds from whatever the server returned.
            myDetailResult.value = it
            val succeed = it.isSuccess()
            // Tip toasts appear only on success with non-null data. Both tips are passed to
            // AppToast in turn.
            if (succeed) {
                it.data?.let { bean ->
                    AppToast.show(bean.careerTips)
                    AppToast.show(bean.userInfoRewardTips)
                }
            }
        })
    }

    /** 保存音频签名 */
    fun saveAudioSign(data: String, length: Int) {
        doSave(EditRequest(audioSign = data, audioLength = length))
    }

    /** 保存性别 */
    fun saveSex(sex: Int) {
        doSave(EditRequest(sex = sex))
    }

    /** 保存头像URL */
    fun saveAvatar(data: String) {
        doSave(EditRequest(avatar = data))
    }

    /** 保存身高 */
    fun saveHeight(data: String) {
        // Patches the cached bean in place before the request, so readers of myDetailResult.value
        // see the new height before the response arrives. Saves that skip this step, such as
        // career or nickname, change only when the response lands.
        myDetailResult.value?.data?.height = data
        doSave(EditRequest(height = data))
    }

    /** 保存体重 */
    fun saveWeight(data: String) {
        myDetailResult.value?.data?.weight = data
        doSave(EditRequest(weight = data))
    }

    /**
     * 保存生日
     */
    fun saveBirthday(data: String) {
        myDetailResult.value?.data?.birthday = data
        doSave(EditRequest(birthday = data))
    }

    /** 保存职业 */
    fun saveCareer(data: String) {
        doSave(EditRequest(career = data))
    }

    /** 保存年收入 */
    fun saveAnnualIncome(data: String) {
        doSave(EditRequest(annualIncome = data))
    }

    /**
     * 保存现居地省市（传省份 id 与城市 id）
     */
    fun saveNowCity(
        provinceId: Int,
        provinceName: String,
        cityId: Int,
        cityName: String
    ) {
        // The now-city picker reads nowProvinceId and nowCityId from the cached bean as its
        // defaults, so patching them here makes a reopened picker preselect the new choice.
        myDetailResult.value?.data?.nowProvinceId = provinceId
        myDetailResult.value?.data?.nowCityId = cityId
        doSave(EditRequest(nowProvinceId = provinceId, nowCityId = cityId))
    }

    /**
     * 保存家乡省市（传省份 id 与城市 id）
     */
    fun saveHomeCity(
        provinceId: Int,
        provinceName: String,
        cityId: Int,
        cityName: String
    ) {
        // Same reasoning as saveNowCity: showHomeCityPicker reads these ids as its defaults.
        myDetailResult.value?.data?.homeProvinceId = provinceId
        myDetailResult.value?.data?.homeCityId = cityId
        doSave(EditRequest(homeProvinceId = provinceId, homeCityId = cityId))
    }

    /** 保存昵称 */
    fun saveNickname(data: String) {
        doSave(EditRequest(nickname = data))
    }

    /** 保存交友目的 */
    fun savePurpose(data: String) {
        myDetailResult.value?.data?.purpose = data
        doSave(EditRequest(purpose = data))
    }

    /**
     * 保存生活照列表
     */
    fun savePhotos(data: List<LivePhotoBean>) {
        // The whole list is serialised into one JSON string. The request therefore carries the
        // complete photo list, and callers that add or remove photos must pass the full resulting
        // list.
        val jsonStr = JsonHelper.JsonParser.getInstance().toJson(data)
        doSave(EditRequest(photos = jsonStr))
    }

    /** 保存满意的身体部位 (多选) */
    fun saveBodyPartSatisfied(data: List<String>) {
        doSave(EditRequest(bodyPartSatisfied = data))
    }

    /** 保存期待的身体部位 (多选) */
    fun saveBodyPartExpected(data: List<String>) {
        doSave(EditRequest(bodyPartExpected = data))
    }

    /** 保存个性签名 */
    fun saveSign(data: String) {
        doSave(EditRequest(sign = data))
    }

    /**
     * 追加生活照列表
     */
    fun appendLivePhotos(photos: List<String>) {
        // Copies the adapter's current photos, or starts empty when there is no adapter, and adds
        // the new URLs at the end. For example, 3 existing plus 2 uploaded sends 5. New entries
        // carry only imageUrl.
        val existing = photoAdapter?.photos?.toMutableList() ?: mutableListOf()
        val newItems = photos.map {
            LivePhotoBean(
                imageUrl = it,
            )
        }
        existing.addAll(newItems)
        savePhotos(existing)
    }

    /**
     * 绑定基础资料到 binding
     */
    fun bindProfile(activity: EditorActivity, binding: EditorBinding, bean: MyDetailBean) {
        // Task and warning indicators are set first, then each section of the page.
        bindTaskStatus(activity, binding, bean)
        // With userInfoPercent 60 the text reads "(完成度60%)".
        binding.completionTv.text = "(完成度${bean.userInfoPercent}%)"
        binding.portraitIv.loadAvatar(bean.avatar)
        // ===== 真实形象 =====
        if (bean.isRealPortrait) {
            binding.realAuthTv.text = "已认证"
            binding.realAuthTv.setTextColor(
                activity.getColor(AppResources.Colors.e1)
            )
            binding.ivRealAuthArrow.visibility = View.GONE
        } else {
            binding.realAuthTv.text = "去认证"
            binding.realAuthTv.setTextColor(
                activity.getColor(AppResources.Colors.H1)
            )
            binding.ivRealAuthArrow.visibility = View.VISIBLE
        }

        // ===== 生活照 =====
        if (photoAdapter == null || binding.photoRecycler.adapter !== photoAdapter) {
            photoAdapter = PhotoAdapter(activity, this).apply {
                photos = bean.userPhotos
                binding.photoRecycler.adapter = this
            }
            // 订阅相册选择结果
            photoAdapter?.photoPicker?.selectResult?.observe(activity, Observer<PickPhotoBean> {
                // Here this is the view model, passed to handleMediaSelected as its viewModel
                // argument.
                handleMediaSelected(this, activity, it)
            })

        } else {
            photoAdapter?.photos = bean.userPhotos
            photoAdapter?.notifyDataSetChanged()
        }


        // ===== 个性签名音频 =====
        binding.audioLengthTv.text = "${bean.audioLength}s"

        // ===== 个人视频 =====
        if (!bean.bgVideoImage.isNullOrBlank()) {
            // The cover loads only when the image is non-blank; otherwise the view keeps what it
            // had. The corner radius is applied in both cases.
            binding.videoCoverIv.loadImage(bean.bgVideoImage)
            binding.videoCoverIv.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        binding.videoCoverIv.setCornerRadius(4.numberDpToPx())
        // The play icon depends on the video URL, not on the cover image.
        binding.videoPlayIv.visibility =
            if (bean.bgVideo.isNullOrBlank()) View.GONE else View.VISIBLE

        // ===== 基础资料 =====
        binding.nicknameView.setContent(bean.nickname)
        binding.sexView.setContent(bean.sexInfo())
        binding.birthdayView.setContent(bean.birthday)
        binding.starView.setContent(bean.star)
        // Blank values are skipped, so each of these views keeps its previous content.
        if (!bean.height.isNullOrBlank()) binding.heightView.setContent(bean.height)
        if (!bean.weight.isNullOrBlank()) binding.weightView.setContent(bean.weight)
        if (!bean.career.isNullOrBlank()) binding.careerView.setContent(bean.career)
        if (!bean.annualIncome.isNullOrBlank()) binding.annualIncomeView.setContent(bean.annualIncome)
        if (!bean.homeProvince.isNullOrBlank() || !bean.homeCity.isNullOrBlank())
            binding.homeCityView.setContent(bean.homeProvince + bean.homeCity)
        if (!bean.nowProvince.isNullOrBlank() || !bean.nowCity.isNullOrBlank())
            binding.nowCityView.setContent(bean.nowProvince + bean.nowCity)
        if (!bean.purpose.isNullOrBlank())
            binding.purposeView.setContent(bean.purpose)

        // 身体部位数据
        bodyPartSatisfied = bean.bodyPartSatisfied?.toList()
        // A single space marks the row as filled without listing the parts; the lists are kept in
        // the fields above.
        if (!bodyPartSatisfied.isNullOrEmpty()) binding.bodyPartSatisfiedView.setContent(" ")
        bodyPartExpected = bean.bodyPartExpected?.toList()
        if (!bodyPartExpected.isNullOrEmpty()) binding.bodyPartExpectedView.setContent(" ")

        // 个性签名
        binding.wishTv.setTextOrGone(bean.sign)
    }

    /**
     * Each flag shows or hides one indicator, and each task tip is shown, or its view hidden,
     * through setTextOrGone.
     */
    fun bindTaskStatus(activity: EditorActivity, binding: EditorBinding, bean: MyDetailBean) {
        binding.warningPortraitIv.visibility = if (bean.isErrorPortrait) View.VISIBLE else View.GONE
        binding.tvPortraitHint.visibility = if (bean.isWarningPortrait) View.VISIBLE else View.GONE
        binding.warningAudioIv.visibility = if (bean.isWarningAudioSign) View.VISIBLE else View.GONE
        binding.warningVideoIv.visibility = if (bean.isWarningVideoCover) View.VISIBLE else View.GONE
        binding.warningWishIv.visibility = if (bean.isWarningWish) View.VISIBLE else View.GONE

        binding.checkingAudioSignTv.visibility = if (bean.isAudioChecking) View.VISIBLE else View.GONE
        binding.checkingWishTv.visibility = if (bean.isWishChecking) View.VISIBLE else View.GONE

        binding.checkingVideoTv.visibility = if (bean.isVedioCoverChecking) View.VISIBLE else View.GONE

        binding.realPortraitTaskTv.setTextOrGone(bean.avatarTaskTip)
        binding.photoTaskTv.setTextOrGone(bean.userPhotosTaskTip)
        binding.audioSignTaskTv.setTextOrGone(bean.audioTaskTip)
        binding.videoTaskTv.setTextOrGone(bean.videoTaskTip)
        binding.infoTaskTv.setTextOrGone(bean.basicInfoTaskTip)
        binding.wishTaskTv.setTextOrGone(bean.signTaskTip)
    }

    /**
     * Loads the user config first and the province list inside its callback. The default ids are
     * read inside the callback, so the latest cached values are used, falling back to 0 when no
     * detail has loaded yet.
     */
    fun showNowCityPicker(activity: EditorActivity, binding: EditorBinding) {
        CommonConfigManager.loadUserConfig(activity) {
            val data = myDetailResult.value?.data
            val currentProvinceId = data?.nowProvinceId ?: 0
            val currentCityId = data?.nowCityId ?: 0
            CommonConfigManager.loadProvinceList(activity.lifecycleScope) {
                CitySelectorDialog.show(
                    context = activity,
                    title = activity.getString(AppResources.Strings.hl),
                    defaultProvinceId = currentProvinceId,
                    defaultCityId = currentCityId,
                    list = it,
                    onSelected = { provinceId, provinceName, cityId, cityName ->
                        saveNowCity(provinceId, provinceName, cityId, cityName)
                    },
                )

            }
        }
    }

    /**
     * Unlike the now-city picker, this one goes straight to the province list without loading the
     * user config.
     */
    fun showHomeCityPicker(activity: EditorActivity, binding: EditorBinding) {
        CommonConfigManager.loadProvinceList(activity.lifecycleScope) {
            val data = myDetailResult.value?.data
            val currentProvinceId = data?.homeProvinceId ?: 0
            val currentCityId = data?.homeCityId ?: 0
            CitySelectorDialog.show(
                context = activity,
                title = activity.getString(AppResources.Strings.ll),
                defaultProvinceId = currentProvinceId,
                defaultCityId = currentCityId,
                list = it,
                onSelected = { provinceId, provinceName, cityId, cityName ->
                    saveHomeCity(provinceId, provinceName, cityId, cityName)
                },
            )
        }
    }

    /**
     * Only a successful response reaches saveResult; a failure emits no event.
     */
    fun addBlackList(id: String) {
        launch(
            { getService().addHideList(id) },
            {
                if (it.isSuccess()) {
                    saveResult.value = it
                }
            }
        )
    }

    fun loadHideList() {
        // The response goes to blackListResult unfiltered, success or not.
        launch({ getService().getHideList() }, { blackListResult.value = it })
    }

    /**
     * Like addBlackList, removeResult receives an event only on success.
     */
    fun removeBlackList(id: String) {
        launch({ getService().removeHideList(id) }, {
            if (it.isSuccess()) {
                removeResult.value = it
            }
        })
    }

    // ===== 编辑页（EditorActivity）的写法：同一页面布局，经 EditorBinding 交给上面的方法 =====

    /** 我的详情（同 myDetailResult） */
    val detail: MutableEventFlow<MyDetailBean> get() = myDetailResult

    /** 语音签名播放进度的倒计时 */
    val audioTimer: CountDownTimer? get() = countDownTimer

    /** 正在选视频封面（选图结果交给视频选择器） */
    private var videoMode = false

    /**
     * Each ActivityEditorDetailBinding variant below builds a fresh EditorBinding from the same
     * root view and delegates to the matching method above.
     */
    fun loadDetail(binding: ActivityEditorDetailBinding) = loadMyDetail(EditorBinding.bind(binding.root))

    fun bindDetail(activity: EditorActivity, binding: ActivityEditorDetailBinding, bean: MyDetailBean) =
        bindProfile(activity, EditorBinding.bind(binding.root), bean)

    fun bindAudioProgress(binding: ActivityEditorDetailBinding, seconds: Int) =
        startCountdown(EditorBinding.bind(binding.root), seconds)

    fun pickHometown(activity: EditorActivity, binding: ActivityEditorDetailBinding) =
        showHomeCityPicker(activity, EditorBinding.bind(binding.root))

    fun pickAddress(activity: EditorActivity, binding: ActivityEditorDetailBinding) =
        showNowCityPicker(activity, EditorBinding.bind(binding.root))

    /**
     * Marks that a video cover is being picked; updateVideoCover clears it.
     */
    fun markVideoEditing(editing: Boolean) {
        videoMode = editing
    }

    fun isVideoMode(): Boolean = videoMode

    /** 生活照列表（它的选择器收相册结果） */
    fun pickerHost(): PhotoAdapter? = photoAdapter

    /**
     * Aliases from here on delegate unchanged to the save methods above, along with their patching
     * of the cached bean.
     */
    fun saveVoiceSign(url: String, length: Int) = saveAudioSign(url, length)

    fun updateAvatar(url: String) = saveAvatar(url)

    fun updateBirthday(data: String) = saveBirthday(data)

    fun updateHeight(data: String) = saveHeight(data)

    fun updateWeight(data: String) = saveWeight(data)

    fun updateIncome(data: String) = saveAnnualIncome(data)

    fun updateDatingPurpose(data: String) = savePurpose(data)

    /**
     * Leaves video mode before saving, so the flag is already cleared when the request is sent.
     * The request carries only bgVideo.
     */
    fun updateVideoCover(url: String) {
        videoMode = false
        doSave(EditRequest(bgVideo = url))
    }

    /** 通过 lazy 委托提供 Repository 访问 */
    fun getService(): EditUserRepository = serviceLazy.value

    /**
     * 处理相册选择结果：上传所选图片后追加生活照或替换单张照片。
     */
    private fun handleMediaSelected(
        viewModel: EditorViewModel,
        activity: EditorActivity,
        result: PickPhotoBean
    ) {
        // The loading flag is cleared as soon as a picker result arrives, before any upload runs.
        viewModel.setLoading(false)
        // 上传用的本地压缩文件路径列表
        val localPaths = result.selectPhotos.map { it.compressPath }
        val uplands = mutableListOf<String>()

        // Each callback value is handled according to actionCode2. Codes other than 1 and 2 are
        // ignored.
        OssUploader.uploadFiles(activity, "live", localPaths, true) { urlOrPath ->
            when (result.actionCode2) {
                1 -> {
                    // Values are collected in callback order. The batch is appended only when the
                    // count equals the number of selected files, so one selection leads to a
                    // single save request.
                    uplands.add(urlOrPath)
                    if (uplands.size == localPaths.size) {
                        viewModel.appendLivePhotos(uplands)
                    }
                }

                // A code of 2 hands the uploaded value to the adapter's replacePhoto instead of
                // appending it.
                2 -> {
                    // 替换单张照片
                    viewModel.photoAdapter?.replacePhoto(urlOrPath)
                }
            }
        }
    }
}
