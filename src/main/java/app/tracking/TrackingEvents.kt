/*
 * Holds event names as compile-time string constants grouped by screen or popup, so callers share
 * one spelling for each reported event.
 */
package app.tracking

object TrackingEvents {
    // 隐私变更与一键登录
    const val exposurePersonalInformation = "exposure_personal_information"
    /**
     * Values are lower snake_case, but some join words without an underscore, such as
     * oneclicklogin, usernum and personaldata, so copy them exactly.
     */
    const val exposureOneClickLogin = "exposure_oneclicklogin"
    const val consentAgreementCheck = "consent_agreement_check"
    const val privacyClause = "privacy_clause"
    const val register = "register"
    const val login = "login"
    const val improvePersonalData = "improve_personaldata"

    // 首页
    const val exposureHomepage = "exposure_homepage"
    /**
     * Prefixes such as exposure, duration and click are only part of the string; nothing here
     * measures time or counts.
     */
    const val durationHome = "duration_home"

    // 礼物弹窗
    const val exposureFlowerPopup = "exposure_flower_popup"
    const val giftFlowerPopup = "gift_flower_popup"

    // 条件筛选弹窗
    const val conditionFiltering = "condition_filtering"

    // 娱乐大厅
    const val exposureEntertainment = "exposure_entertainment"
    const val exposureVideoEntertainment = "exposure_video_entertainment"
    const val exposureVoiceEntertainment = "exposure_voice_entertainment"
    const val durationEntertainment = "duration_entertainment"
    const val clickUserNumEntertainment = "click_usernum_entertainment"
    const val videoVoiceEntertainment = "video_voice_entertainment"
    const val flowerEntertainment = "flower_entertainment"
}
