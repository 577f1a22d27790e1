/*
 * Builds an edit-page title bar in code with "取消", a centred title and "保存". Cancel finishes the
 * hosting Activity, and Save runs the caller's handler only while it is enabled.
 */
package com.garrovia.chat.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 编辑页标题栏：左侧“取消”（默认关闭当前页），中间标题，右侧“保存”（可置灰）。
 */
class EditTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * density is declared first because textView() calls dp() while the field initialisers below
     * run.
     */
    private val density = resources.displayMetrics.density
    private val cancelTv = textView("取消", 15f, "#555555").apply {
        // finish() is called only when the context is an Activity; with any other context the tap
        // does nothing.
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val titleTv = textView("", 17f, "#222222")
    /**
     * Save has no click handler until setOnSaveClick is called.
     */
    private val saveTv = textView("保存", 15f, "#FF5A7E")

    init {
        minimumHeight = dp(44)
        addView(cancelTv, LayoutParams(LayoutParams.WRAP_CONTENT, dp(44), Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(saveTv, LayoutParams(LayoutParams.WRAP_CONTENT, dp(44), Gravity.END or Gravity.CENTER_VERTICAL))
    }

    private fun dp(v: Int) = (v * density).toInt()

    /**
     * Creates a centred text view with 12 dp horizontal padding and a colour parsed from a literal
     * hex string.
     */
    private fun textView(text: String, size: Float, color: String) = TextView(context).apply {
        this.text = text
        textSize = size
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor(color))
        setPadding(dp(12), 0, dp(12), 0)
    }

    fun setTitle(title: CharSequence?) {
        titleTv.text = title
    }

    /** 点“保存”，置灰时不回调 */
    fun setOnSaveClick(click: () -> Unit) = saveTv.setOnClickListener { if (saveTv.isEnabled) click() }

    fun setSaveEnable(enable: Boolean) {
        saveTv.isEnabled = enable
        // A disabled save is drawn at 40% opacity.
        saveTv.alpha = if (enable) 1f else 0.4f
    }
}
