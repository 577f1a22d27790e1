/*
 * Each cell listens to its own text and keys but acts on the shared list: a typed digit moves
 * focus forward, delete in an empty cell steps back, and the code check joins the text of every
 * cell.
 */
package com.garrovia.chat.login.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 验证码的一格：只收一位数字。setList 给出同组的全部格子后，输入一位跳到下一格，
 * 空格里按删除回到上一格；各格都填满时把整串验证码交给 setOnDone 设置的回调。
 */
class PhoneCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * Defaults to just this cell, so a cell without setList works alone and reports its single
     * digit.
     */
    private var list: List<PhoneCodeView> = listOf(this)
    private var onDone: ((String) -> Unit)? = null

    init {
        filters = arrayOf(InputFilter.LengthFilter(1))
        inputType = InputType.TYPE_CLASS_NUMBER
        gravity = Gravity.CENTER
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An emptied cell, such as one cleared by a delete from the next cell, neither
                // moves focus nor reports.
                if (s.isNullOrEmpty()) return
                list.getOrNull(list.indexOf(this@PhoneCodeView) + 1)?.requestFocus()
                val code = list.joinToString("") { it.text?.toString().orEmpty() }
                // Each cell holds at most one character, so the length matches only when all are
                // filled; with 4 cells, 123 waits and 1234 goes to the first onDone set on any
                // cell.
                if (code.length == list.size) list.firstNotNullOfOrNull { it.onDone }?.invoke(code)
            }
        })
        setOnKeyListener { _, keyCode, event ->
            // 空格里按删除：清掉上一格并回到那里
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && text.isNullOrEmpty()) {
                list.getOrNull(list.indexOf(this) - 1)?.apply { setText(""); requestFocus() }
            }
            // Returning false lets the delete key go on to the edit text.
            false
        }
    }

    fun setList(list: List<PhoneCodeView>) {
        this.list = list
    }

    fun setOnDone(block: (String) -> Unit) {
        onDone = block
    }
}
