/*
 * Editable profile snapshot: plain values, plus flags telling whether each uploaded part is under
 * review or was rejected, and tip texts for missing parts. Regions come as name and numeric id
 * pairs; the ids are var and are changed in place by the editor, while nested lists hold life
 * photos and linked third-party accounts. sexInfo turns the numeric sex code into a display label.
 */
package com.garrovia.chat.common.net.entity

/**
 * The user's full profile for the editor: values, review states (is*Checking, isWarning*) and the
 * task tips that ask for missing parts. sex: 1 male, 2 female.
 */
data class MyDetailBean(
    val avatar: String? = null,
    val nickname: String? = null,
    val sex: Int = 0,
    var birthday: String? = null,
    val star: String? = null,
    var height: String? = null,
    var weight: String? = null,
    val career: String? = null,
    val annualIncome: String? = null,
    var purpose: String? = null,
    val sign: String? = null,
    val homeProvince: String? = null,
    val homeCity: String? = null,
    val nowProvince: String? = null,
    val nowCity: String? = null,
    var homeProvinceId: Int = 0,
    var homeCityId: Int = 0,
    var nowProvinceId: Int = 0,
    var nowCityId: Int = 0,
    val audio: String? = null,//语音签名
    val audioLength: Int = 0,
    val bgVideo: String? = null,
    val bgVideoImage: String? = null,
    val userPhotos: List<LivePhotoBean> = emptyList(),
    val bodyPartSatisfied: List<String>? = null,
    val bodyPartExpected: List<String>? = null,
    val thirdAccount: List<ThirdBean> = emptyList(),
    val userInfoPercent: Int = 0,//资料完成度
    val isRealPortrait: Boolean = false,
    val canEditBgVideo: Boolean = false,//真人认证后才能上传视频封面
    val isErrorPortrait: Boolean = false,
    val isWarningPortrait: Boolean = false,
    val isWarningAudioSign: Boolean = false,
    val isWarningVideoCover: Boolean = false,
    val isWarningWish: Boolean = false,
    val isAudioChecking: Boolean = false,
    val isWishChecking: Boolean = false,
    val isVedioCoverChecking: Boolean = false,
    val avatarTaskTip: String? = null,
    val userPhotosTaskTip: String? = null,
    val audioTaskTip: String? = null,
    val videoTaskTip: String? = null,
    val basicInfoTaskTip: String? = null,
    val signTaskTip: String? = null,
    val careerTips: String? = null,
    val userInfoRewardTips: String? = null,
) {
    // Maps the code to a label: 1 gives 男, 2 gives 女, and 0 or any other code gives an empty
    // string, so nothing is shown.
    fun sexInfo(): String = when (sex) {
        1 -> "男"
        2 -> "女"
        else -> ""
    }
}
