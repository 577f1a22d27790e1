package com.garrovia.chat.common.net.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so a Gift can travel in a Bundle or Intent; svga, num and info may be absent.
 */
@Parcelize
data class Gift(
    val allowCombo: Int,//允许连击，1是0否
    val badgeDot: String,//小标记
    val icon: String,//图标链接
    val id: Int,//物品id
    val bagId: Int,//背包id
    val name: String,//礼物名字
    val title: String,//标题

    val price: Int,//价格

    val svga: String?,//svga动画链接

    val num: Int?,//数量

    val info: String?,//附加信息
) : Parcelable
