package com.garrovia.chat.common.extension

import android.widget.Checkable
import android.widget.CompoundButton
import com.faceunity.nama.ui.FaceUnityEffectsView

/** 美颜面板里的美颜开关 */
fun FaceUnityEffectsView.beautySwitch(): CompoundButton = beautySwitch

/** 同 beautySwitch，只用到选中状态时的写法 */
fun FaceUnityEffectsView.checkable(): Checkable = beautySwitch
