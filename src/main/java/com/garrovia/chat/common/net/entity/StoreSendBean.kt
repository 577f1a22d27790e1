package com.garrovia.chat.common.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A store item the user sends to a friend; the to-user fields are filled when the friend is picked.
 */
@Parcelize
data class StoreSendBean(
    var toUserId: String? = null,
    var toUserName: String? = null,
    var toUserAvatar: String? = null,
    val userBagProductId: Int = 0, // 要送出的背包物品
    val productName: String? = null,
    val productIcon: String? = null,
) : Parcelable
