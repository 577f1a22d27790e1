/*
 * Holds Android configuration values from the server as raw integer flags and second counts, with
 * computed Boolean properties that turn the flags into on/off checks.
 */
package com.garrovia.chat.common.net.entity

/**
 * android相关配置
 */
data class AppConfigBean(
    val androidShowRecreation: Int,
    //埋点总开关
    val switchBuriedPoint: Int,
    val unreadMessagesSeconds: Long,
    val deleteMessagesSeconds: Long,
    var delete1v1MsgSecond: Long,
    var delete1v1FateMsgSecond: Long,
    var boy1v1NoSendMsgSecond: Long,
    var boy1v1NoSendMsgDeleteSecond: Long,
    val amode: Int,
    val consumeRankListSwitch: Int,//"1：陪伴榜  2：消费榜"
    val assetLogTimeType: MutableList<AssetLogTimeType>?,
    val zegoTimeoutDuration: Int,//断网 zego sdk的超时时间
    val withdrawalWay: WithdrawalWay?,
    var IMIsYiDun: Int,//IM敏感词过滤的判断：1 腾讯 2 声网 3 易盾
    val femaleFastMatchShow: Int,//1, "显示", 2, "隐藏")
    val unreadFateMessagesSeconds: Long,
    val deleteFateMessagesSeconds: Long,
    val imStatusRefreshTime: Int,//消息在再次进入列表页后的消息状态需要更新吗
    val imLimitCount: Int,//主播无消息回复后的限制数量

    var wordMustNeedPic: Int,//打招呼是否带图片（0:不需要 1：需要）
    var disableWomanReg: Int,//是否关闭女生注册（0为关闭1为开启）
    var disableManBind: Int,//是否关闭微信注册，用于微信绑定（0为关闭1为开启）
    var showYoungerDialog: Int,//是否开启青少年模式（0为关闭1为开启）
    var officialIdList: MutableList<String>?,//官方会话集合
    var scriptNoLogin: Int, //后台开关需要隐藏剧本-1不需要操作 0隐藏 1显示
    var huaweiPushSwitch: Int, //0为关闭 1为开启
    var forceBindPhone: Int, //0为不需要 1为需要
    var msgTopWarning: String, //消息页面顶部警告
    var honor: Honor,
) {
    /**
     * Only 1 means shown; 2 (hidden), 0 or any other value yields false.
     */
    val isFemaleFastMatchShow: Boolean
        get() = femaleFastMatchShow == 1
    /**
     * Only 1 means binding is required; 0 or any other value yields false.
     */
    val isForceBindPhone: Boolean
        get() = forceBindPhone == 1
    /**
     * Read on each access from the current honor object, so reassigning honor changes the result;
     * only a login value of 1 yields true.
     */
    val isShowHonorLogin: Boolean
        get() = honor.login == 1
    /**
     * Same rule for honor's pay flag: true only when it equals 1.
     */
    val isShowHonorPay: Boolean
        get() = honor.pay == 1
    //是否开启华为push
    val isHuaweiPushOpen: Boolean
        get() = huaweiPushSwitch == 1
}
