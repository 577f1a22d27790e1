// Stand-in for FaceUnity's beauty control panel view (not the real SDK): a panel holding the bound
// data factory and the beauty on/off switch, which turns the factory's beauty effect on and off.
package com.faceunity.nama.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import beautydata.FaceUnityDataFactory

class FaceUnityEffectsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    var dataFactory: FaceUnityDataFactory? = null; private set

    val beautySwitch = CheckBox(context).apply {
        text = "美颜"
        isChecked = true
        setOnCheckedChangeListener { _, on -> dataFactory?.beautyEnabled = on }
    }

    init {
        addView(beautySwitch)
    }

    fun bindDataFactory(factory: FaceUnityDataFactory) {
        dataFactory = factory
        factory.beautyEnabled = beautySwitch.isChecked
    }
}
