/*
 * Parcelable bundle of gifts, numeric options and tabs; the Parcelize plugin generates its
 * parceling code.
 */
package com.garrovia.chat.common.net.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PanelGifts(
        val gifts: List<Gift>,
        val numOptions: List<Int>,
        val tabs: List<GiftTab>
) : Parcelable
