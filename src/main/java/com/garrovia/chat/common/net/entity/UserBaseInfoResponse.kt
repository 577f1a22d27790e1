/*
 * Cached base profile of the logged-in user; it is Parcelable, so it can ride inside
 * LoginResponse. A few fields are var and are changed in place; the vip flag has a renamed setter
 * plus an explicit setVip, so Kotlin and Java callers share one method name.
 */
package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The logged-in user's base profile, cached by UserManager. sex: 1 male, 2 female, 0 unknown;
 * state 6 under review, 7 frozen; teenState 1 teenager mode on; ids of 0 mean not set.
 */
@Parcelize
data class UserBaseInfoResponse(
    val uid: String? = null,
    val ttno: String? = null,//展示用的用户号
    val nickname: String? = null,
    val avatar: String? = null,
    var avatarStatus: Int = 0,//真人头像认证 1 认证中
    val sex: Int = 0,
    var phone: String? = null,
    var state: Int = 0,
    var teenState: Int = 0,
    val isRealName: Boolean = false,
    val isRealPortrait: Boolean = false,
    val bgVideo: String? = null,//真人视频
    val isFigureAuditStatus: Boolean = false,
    @set:JvmName("assignVip")
    var vip: Boolean = false,
    val assets: String? = null,
    val height: String? = null,
    val purpose: String? = null,
    val nowProvinceId: Int = 0,
    val nowCityId: Int = 0,
    val homeProvinceId: Int = 0,
    val homeCityId: Int = 0,
    val idCardName: String? = null,
    val idCardNumber: String? = null,
    val idCardAvatar: String? = null,
    var thirdAccount: List<ThirdBean>? = null,
    var bankCards: List<BankInfo>? = null,
) : Parcelable {
    /**
     * Read-only alias of vip.
     */
    val isVip: Boolean get() = vip

    /**
     * Owns the JVM name setVip; the property's generated setter is renamed assignVip to avoid a
     * clash.
     */
    fun setVip(vip: Boolean) {
        this.vip = vip
    }
}
