/*
 * Carries the home page's response data and turns its integer codes into yes/no checks for the
 * screen.
 */
package com.garrovia.chat.common.net.entity

import java.util.ArrayList

/**
 * Only todayIsSignIn and version lack defaults. isSign is true when todayIsSignIn is 0, while
 * isShowDiamond needs isShowTaskDiamond to be 1. isShowEdit fails if either reward text is blank.
 */
data class HomeInfoBean(
    val todayIsSignIn:Int,//是否签到
    val share: String = "",//分享高质量女生头像
    val video: String = "",//视频接口域名，聊吧模块用
    val voice: String = "",//语音接口域名，
    val hyperTape: String = "",//超级纸带，传授他人生经验
    val userInfoRewardText: String = "",//bottomText，编辑奖励悬浮窗
    val userInfoRewardTitle: String = "",//topText，编辑奖励悬浮窗
    val taskDiamond: String = "",//任务钻石，数字跳动
    val taskDiamondRadio: Int = 0,//任务钻石，1开启跳动，0不跳动
    val isShowTaskDiamond: Int = 0,//1显示钻石图标，0不显示
    val version: String?,//主页缓存
    val recommendModule: List<BannerBean>? = emptyList(),//推荐模块说明，图片
    val homeTabTitles: List<TitleTab>? = emptyList(),//后台配置tab名称文字
    val banners: ArrayList<BannerBean> = arrayListOf()//banner
) {
    /** 是否显示钻石图标 */
    fun isShowDiamond() = isShowTaskDiamond == 1

    /** 是否显示编辑奖励悬浮框 */
    fun isShowEdit() = !(userInfoRewardText.isNullOrBlank() || userInfoRewardTitle.isNullOrBlank())

    /** 是否签到 */
    fun isSign() = todayIsSignIn==0
}
