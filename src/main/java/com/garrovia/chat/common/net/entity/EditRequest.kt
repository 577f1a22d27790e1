package com.garrovia.chat.common.net.entity

/**
 * Body of /user/edit; only the fields being changed are set (Gson leaves the null ones out).
 */
data class EditRequest(
    val nickname: String? = null,
    val avatar: String? = null,
    val sex: Int? = null,
    val birthday: String? = null,
    val height: String? = null,
    val weight: String? = null,
    val career: String? = null,
    val annualIncome: String? = null,
    val purpose: String? = null,
    val sign: String? = null,
    val audioSign: String? = null,
    val audioLength: Int? = null,
    val photos: String? = null,//生活照列表的 json
    val bodyPartSatisfied: List<String>? = null,
    val bodyPartExpected: List<String>? = null,
    val nowProvinceId: Int? = null,
    val nowCityId: Int? = null,
    val homeProvinceId: Int? = null,
    val homeCityId: Int? = null,
    val bgVideo: String? = null,//视频封面
)
