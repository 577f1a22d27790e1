package com.garrovia.chat.common.net.entity

/**
 * 主页list
 */
open class HomeListBean(
    val avatar: String = "",//头像，正常显示的
    val avatarBig: String = "",//头像，模糊
    val avatarVerify: Int = 0,//1真实头像
    val sex: Int = 0,
    val age: String = "",//年龄
    val distance: String = "",//距离
    val info: String = "",//国籍+年龄（数字后面带句号）+距离
    val nickname: String = "",
    val realVerify: Int = 0,//1实名认证
    val isActive: Int = 0,//是否在线
    val isVip: Int = 0,//1是vip
    val title: String = "",//海报或者推荐页的title
    val extInfo: String = "",//备注
    val audio: String = "",//语音链接地址
    val audioLength: Int = 0,//语音长度
    val content: String = "",//正常、推荐内容
    val paperTapeId: Int = 0,//纸带id
    val isPaperTape: Int = 0,//是否有纸带
    val sign: String = "",//个性签名
    val userId: String = "",
    val picList: List<String>? = emptyList(),//照片列表
    val tagList: List<String>? = emptyList(),//标签列表
    val recommendTitle: String? = null,//推荐标题，推荐列表的才有
    val recommendIconType: Int? = null,//安全、官方、专业...
    val decoration: DecorationBean? = null,//装饰对象，null不显示
    val faceScore: Float? = 0F,//视声脸分数显示，0不写
    var isGreet: Int? = 0,//是否打招呼，1是，0否
    val isNewUser: Int? = 0//是否新人，1是，0否
) {
    /** 是否打招呼 */
    fun isGreeted() = isGreet == 1

    /** 是否写纸带 */
    fun isPaperTapeOn() = isPaperTape == 1

    /** 是否是vip用户 */
    fun isVipMember() = isVip == 1

    /** 是否是男性 */
    fun isMale() = sex == 1

    /** 是否是在线 */
    fun isOnline() = isActive == 1

    /** 是否是实名认证 */
    fun isRealName() = realVerify == 1

    /** 是否是真实头像 */
    fun isRealPortrait() = avatarVerify == 1
}
