// Stand-in for FaceUnity's beauty control panel view (not the real SDK): an empty FrameLayout holding the bound data factory.
package com.faceunity.nama.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import beautydata.FaceUnityDataFactory

class FaceUnityEffectsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    var dataFactory: FaceUnityDataFactory? = null; private set

    fun bindDataFactory(factory: FaceUnityDataFactory) { dataFactory = factory }
}
