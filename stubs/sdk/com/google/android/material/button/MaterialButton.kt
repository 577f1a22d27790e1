// Stand-in for Material's MaterialButton: a plain AppCompatButton (not the real SDK).
package com.google.android.material.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class MaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)
