/*
 * One digit cell in a row of sibling cells; instead of a shared list it finds its neighbours each
 * time among the PasswordCodeView children of its parent, in child order.
 */
package com.garrovia.chat.mine.ui.teenager.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.children

/**
 * 青少年模式密码的一格：只收一位数字并以圆点显示；填了就跳到同一父布局里的下一格，
 * 空格里按删除则回到上一格并清掉它。
 */
class PasswordCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(1))
        gravity = Gravity.CENTER
        isCursorVisible = false
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && text.isNullOrEmpty()) {
                sibling(-1)?.apply { setText(""); requestFocus() }
                // Returning true consumes the delete, so the empty cell gets no further handling.
                true
            } else false
        }
    }

    private fun sibling(step: Int): PasswordCodeView? {
        // Without a ViewGroup parent there are no neighbours and null is returned; at either end
        // of the row getOrNull also gives null.
        val cells = (parent as? ViewGroup)?.children?.filterIsInstance<PasswordCodeView>()?.toList() ?: return null
        return cells.getOrNull(cells.indexOf(this) + step)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Only the focused cell moves focus on, so text set by code on a cell without focus leaves
        // focus where it is.
        if (!text.isNullOrEmpty() && hasFocus()) sibling(1)?.requestFocus()
    }
}
