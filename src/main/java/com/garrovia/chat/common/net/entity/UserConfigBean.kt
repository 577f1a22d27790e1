package com.garrovia.chat.common.net.entity

/**
 * Option lists for the profile editor and the report screen (/user/generalSettingOption).
 */
data class UserConfigBean(
    val heightOption: List<String> = emptyList(),
    val weightOption: List<String> = emptyList(),
    val datingPurposeOption: List<String> = emptyList(),
    val incomeOption: List<OptionBean> = emptyList(),
    val reportReasonOption: List<String> = emptyList(),
    val audioGuideTipOption: List<String> = emptyList(),
) {
    /** Names of the income options, as the picker shows them. */
    val incomeNameList: List<String> get() = incomeOption.map { it.name }

    /** The id of the income option with this name, as text; "" when there is none. */
    fun getIncomeId(name: String): String = incomeOption.firstOrNull { it.name == name }?.id?.toString() ?: ""
}
