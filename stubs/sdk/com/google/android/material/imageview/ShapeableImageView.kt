// Stand-in for Material's ShapeableImageView: a plain AppCompatImageView; shape attributes are not drawn (not the real SDK).
package com.google.android.material.imageview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class ShapeableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
