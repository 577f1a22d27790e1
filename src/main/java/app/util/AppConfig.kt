/*
 * Holds app-wide constants and, on first use, fills the mutable identifier fields with either the
 * release or the debug set of values. The init block asks EnvConfig.isRelease() once, so the
 * environment choice for serverId, sdkKey, appSecret and the six pushCode fields is fixed from
 * that moment unless other code reassigns them. const val members are inlined at compile time, so
 * reading them does not run init. H5 page addresses are rebuilt on every call by appending a path
 * to EnvConfig.h5Url, so they follow whatever that property returns at call time.
 */
package app.util

import app.startup.EnvConfig

object AppConfig {

    /**
     * Empty until init runs; then APP_ID_RELEASE or APP_ID_DEBUG. Being a var, any later
     * assignment elsewhere replaces it for all readers.
     */
    var serverId: String = ""
    var appSecret: String = ""
    /**
     * Filled from the Int constants SDK_KEY_RELEASE or SDK_KEY_DEBUG through toLong(), e.g.
     * 851552644 becomes 851552644L in a debug build.
     */
    var sdkKey: Long = 0L
    /**
     * Each pushCode field takes the matching PUSH_CODE_x_RELEASE or PUSH_CODE_x_DEBUG string in
     * init; letters pair by name, F with F and so on.
     */
    var pushCodeF: String = ""
    var pushCodeA: String = ""
    var pushCodeB: String = ""
    var pushCodeC: String = ""
    var pushCodeD: String = ""
    var pushCodeE: String = ""

    const val PUSH_APP_KEY = "YOUR_PUSH_APP_KEY"
    const val PUSH_APP_SECRET = "YOUR_PUSH_APP_SECRET"
    const val SDK_APP_KEY = "YOUR_SDK_APP_KEY"
    const val SDK_APP_SECRET = "YOUR_SDK_APP_SECRET"
    /**
     * The release and debug codes come in pairs, one for each pushCode field; init picks one of
     * each pair.
     */
    const val PUSH_CODE_D_DEBUG = "34661"
    const val PUSH_CODE_E_DEBUG = "34662"
    const val PUSH_CODE_D_RELEASE = "34667"
    const val PUSH_CODE_E_RELEASE = "34666"
    /**
     * Both C entries hold the same text, so pushCodeC ends up the same in either environment.
     */
    const val PUSH_CODE_C_RELEASE = "29114"
    const val PUSH_CODE_C_DEBUG = "29114"
    /**
     * Not part of the release/debug pairs; init never assigns it to a field, so it reads the same
     * in every environment.
     */
    const val EXTRA_PUSH_CODE = "151392"
    const val PUSH_CODE_F_RELEASE = "34665"
    const val PUSH_CODE_F_DEBUG = "34663"
    const val PUSH_CODE_A_RELEASE = "34750"
    const val PUSH_CODE_A_DEBUG = "34749"
    const val PUSH_CODE_B_RELEASE = "34668"
    const val PUSH_CODE_B_DEBUG = "34664"
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID"
    const val XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID"
    const val MEIZU_APP_ID = "YOUR_MEIZU_APP_ID"
    const val PUSH_CLIENT_ID = "YOUR_PUSH_CLIENT_ID"
    const val XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY"
    const val PUSH_APP_ID = "YOUR_PUSH_APP_ID"
    const val ANALYTICS_APP_KEY = "YOUR_ANALYTICS_APP_KEY"
    const val APP_ID_RELEASE = "YOUR_APP_ID_RELEASE"
    const val SIGN_KEY_RELEASE = "YOUR_SIGN_KEY_RELEASE"
    /**
     * Declared as Int, so init converts it before storing it in the Long field sdkKey.
     */
    const val SDK_KEY_RELEASE = 532599444
    const val APP_ID_DEBUG = "YOUR_APP_ID_DEBUG"
    const val SIGN_KEY_DEBUG = "YOUR_SIGN_KEY_DEBUG"
    const val SDK_KEY_DEBUG = 851552644
    const val APP_SECRET_MD5 = "YOUR_APP_SECRET"
    const val AUTH_SECRET = "IIQ38FeYVSKAXgAXpf8NJLjE5oVUS5fTyzeXX3q74iTcS4M7++Zdn9TL+Zy0mPXHMoqq8u4zWWulCsJe+Rqij9ZjRQCvHAa9RG+JWjeu1IVqwy+V0ycOE9OeLn6FPMdkd1lFZZXdOJr9PtIMNdNmKtg+oHB6a6n17vPqx5KI/Lg4xYETf7rhnMDxoldr5K0BxKXVqdatUJ/5hIW5WR/ZgC3uEU4yVmudrCDVqXyBMBgJRmNiY3nd1dOYUnoQ9MO6S35dlGVQQzhBfCstYeYKEt5IAebDdnE+js5ttSQYvyY="
    const val SIGNING_CERT = "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjMwOTA1MDczMDA5WhcNNDMwODMxMDczMDA5WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC3gOnn36axvjwAcFBGkHPe6nwE6FYv+tUtKJfSIjyHIPiigc96HrMdPnJYEgudqCOUb0/geplZp27zs5n+RTPTg7Nq1pyUTmTIldXenDBotfamEHqBK8wtkgvaod6deyDf4t/XG6qaapc0qJ8OzEoOIQnaUgyyGGMkODDTUCOzmic8ho8r46lXcWN0GLD51mc40itiAWtFsc+Osl9bkkFAQNOYZjzRfV0Qs8jMCNdsLJTKvIL/x8cbL4AzHn5ni5Hzfzv8NgM0cyPnRDhvuh8SYd9EwTtBAyC/StkCx4wg4MlMA1xaPsz5aHng94tmpaCQA6RaL3h+hhSngK3eTbbZAgMBAAGjUDBOMB0GA1UdDgQWBBQvW3C3Cgbg9VesmLLSnKoVTj3U0zAfBgNVHSMEGDAWgBQvW3C3Cgbg9VesmLLSnKoVTj3U0zAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQCdsu1ZcKsi++3DacVDpqgkGJhlMHC4BATmMh7S9vR9WRR6zshkbPdPT2SZP9ZMf1kL4haIs7BpHtmXRVkSNaCrVcdDWSJTaYGxDWfqK23UbtvwNAitFgqVLlBePH5BYD3B6mTCBEJLlRBEsvenAqQLUf0npQzCf7RXXU/7W7nS9rwXYfoBRJn7EBlUlNeA8fPTD4FNOFct0uawRgLF0frBdeCfoxzcpMVxgNYwcJ7WzkZwNvepsROVLyZYQAOYQ3bsIDg01mcKVPZXEK481Ctfkokhi4tW4gmicJktgHKBzuuv4UG5wn1O83GCTOZYYs0XXCav04P/a9YqRaS+zmIC"
    const val HMS_SIGN_KEY = "YOUR_HMS_SIGN_KEY"
    const val EMPTY_STRING = ""

    /**
     * Plain path or tag pieces like this and the directory names below are used as given; nothing
     * in this object joins them into paths.
     */
    const val ZUIAI_SEGMENT = "zuiai"

    /**
     * A count of seconds held as a Long; CONNECT_TIMEOUT_SEC below follows the same unit.
     */
    const val RETRY_DELAY_SEC = 5L

    const val IM_TAG = "im"
    const val IM_TYPE = "IM"
    const val IM_CODE = "IM"
    const val SECRET_TOKEN = "YOUR_SECRET_TOKEN"

    const val SIGNING_KEY = "YOUR_SIGNING_KEY"
    const val AVATAR_DIR = "avatar"
    const val LIVE_DIR = "live"
    const val FEED_DIR = "feed"
    const val COMMON_WORDS_DIR = "commonwords"
    const val IM_HISTORY_DIR = "im_history"
    const val AUDIO_DIR = "audio"
    const val FEEDBACK_DIR = "feedback"
    const val REPORT_DIR = "report"
    const val GUANBAO_SEGMENT = "guanbao"

    const val CONNECT_TIMEOUT_SEC = 15L

    const val USER_VIDEO_COVER_DIR = "user_video_cover"
    const val CIPHER_KEY = "YOUR_CIPHER_KEY"

    /**
     * Channel and label strings are only declared here; the object itself does not register or use
     * them.
     */
    const val NOTIFICATION_CHANNEL_ID = "new_msg_channel"
    const val MEIZU_PUSH_CHANNEL = "combmeizupush"
    const val HUAWEI_PUSH_CHANNEL = "combhuaweipush"
    const val CIPHER_IV = "YOUR_CIPHER_IV"

    const val PRIVATE_MESSAGE_LABEL = "私信"
    const val FCM_SENDER_ID = "YOUR_FCM_SENDER_ID"
    const val FACEUNITY_LOG_PREFIX = "faceunity_log_"

    /**
     * Runs once, on the first access to a non-const member of the object, e.g. serverId or
     * rechargeUrl().
     */
    init {
        // Both branches assign exactly the same nine fields, so every field leaves init holding
        // one value from the chosen environment.
        if (EnvConfig.isRelease()) {
            serverId = APP_ID_RELEASE
            sdkKey = SDK_KEY_RELEASE.toLong()
            appSecret = SIGN_KEY_RELEASE
            pushCodeF = PUSH_CODE_F_RELEASE
            pushCodeA = PUSH_CODE_A_RELEASE
            pushCodeB = PUSH_CODE_B_RELEASE
            pushCodeC = PUSH_CODE_C_RELEASE
            pushCodeD = PUSH_CODE_D_RELEASE
            pushCodeE = PUSH_CODE_E_RELEASE
        } else {
            // Debug path: taken whenever EnvConfig.isRelease() returns false.
            serverId = APP_ID_DEBUG
            sdkKey = SDK_KEY_DEBUG.toLong()
            appSecret = SIGN_KEY_DEBUG
            pushCodeF = PUSH_CODE_F_DEBUG
            pushCodeA = PUSH_CODE_A_DEBUG
            pushCodeB = PUSH_CODE_B_DEBUG
            pushCodeC = PUSH_CODE_C_DEBUG
            pushCodeD = PUSH_CODE_D_DEBUG
            pushCodeE = PUSH_CODE_E_DEBUG
        }
    }

    // ==================== H5 页面地址（拼在 EnvConfig.h5Url 之后） ====================

    private fun h5(path: String): String = EnvConfig.h5Url + path

    /** 充值页 */
    fun rechargeUrl(): String = h5("recharge")

    /**
     * Delegates to rechargeUrl(), so both names return the same address, EnvConfig.h5Url followed
     * by "recharge".
     */
    fun getRechargeUrl(): String = rechargeUrl()

    /** 会员页 */
    fun vipUrl(): String = h5("vip")

    /** 等级页 */
    fun levelUrl(): String = h5("level")

    /** 用户充值协议 */
    fun rechargeAgreementUrl(): String = h5("rechargeAgreement")

    /** 补全身份信息页 */
    fun figureAuthUrl(): String = h5("figureAuth")

    /** 自动播放的页面（打开时 UserManager.isAutoPlay 为真） */
    val autoPlayPath: String get() = h5("autoPlay")

    /** 举报页（举报成功后网页页重新加载它） */
    val reportPagePath: String get() = h5("report")

    /** 地址含有它的页面按返回直接关闭，不走网页历史 */
    const val directFinishPath = "directFinish"

    /** 隐私政策 */
    fun privacyUrl(): String = h5("privacy")

    /** 用户协议 */
    fun userAgreementUrl(): String = h5("userAgreement")

    /** 服务协议 */
    fun serviceAgreementUrl(): String = h5("serviceAgreement")

    /** 个人信息保护指引 */
    fun personalInfoUrl(): String = h5("personalInfo")

    /** 充值页右上角「更多」：充值记录 */
    fun getTopupMoreUrl(): String = h5("topupRecord")

    /** 在线客服页 */
    fun getCustomerServiceUrl(): String = h5("customerService")

    /** 账单页 */
    fun billUrl(): String = h5("bill")

    /** 速配页 */
    fun matchUrl(): String = h5("match")

    /** 富豪榜 */
    fun richListUrl(): String = h5("richList")

    /** 赚更多（签到弹窗） */
    fun earnMoreUrl(): String = h5("earnMore")

    /** 钱包页 */
    fun getAppWallet(): String = h5("wallet")

    /**
     * Returns the object itself, so AppConfig.instance.serverId and AppConfig.serverId read the
     * same field.
     */
    val instance: AppConfig get() = this

    /** 邀请页 */
    val inviteUrl: String get() = h5("invite")

    /** 任务页 */
    val safetyUrl: String get() = h5("task")

    /** 我的举报 */
    val reportListUrl: String get() = h5("reportList")

    /** 登录调试页（非正式环境长按签到区打开） */
    val loginUrl: String get() = h5("login")

    /** 帮助中心 */
    val helpUrl: String get() = h5("help")

    /** 用户主页（等级） */
    fun userHomeUrl(uid: String): String = h5("userHome?uid=$uid")

    /** 儿童隐私保护指引 */
    fun childrenPrivacyUrl(): String = h5("childrenPrivacy")

    /** 第三方信息共享清单 */
    fun thirdPartyShareUrl(): String = h5("thirdPartyShare")

    /** 注销协议 */
    fun cancelAccountAgreementUrl(): String = h5("cancelAgreement")

    /** 防诈骗指南 */
    fun antiFraudGuideUrl(): String = h5("antiFraudGuide")
}
