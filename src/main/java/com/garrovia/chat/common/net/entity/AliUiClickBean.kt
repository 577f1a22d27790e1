/*
 * Holds one checked flag, which every caller must supply.
 */
package com.garrovia.chat.common.net.entity

data class AliUiClickBean(
    val isChecked: Boolean,
)
