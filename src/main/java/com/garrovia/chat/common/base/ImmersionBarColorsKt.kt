/*
 * Picks the navigation icon colour: white when ImmersionBar reports dark-icon support, otherwise
 * white blended 20% toward black.
 */
package com.garrovia.chat.common.base

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.gyf.immersionbar.ImmersionBar

fun navigationIconColor(): Int =
    if (ImmersionBar.isSupportNavigationIconDark()) {
        Color.WHITE
    } else {
        ColorUtils.blendARGB(Color.WHITE, Color.BLACK, 0.2f)
    }
