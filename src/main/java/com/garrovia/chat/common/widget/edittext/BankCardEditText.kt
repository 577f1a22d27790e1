package com.garrovia.chat.common.widget.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 银行卡号输入框：输入时每 4 位空一格显示，inputText() 取去掉空格的卡号。
 */
class BankCardEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val grouped = s.toString().replace(" ", "").chunked(4).joinToString(" ")
                // Rewriting the text calls this watcher again; it stops once the text is grouped.
                if (grouped != s.toString()) {
                    s.replace(0, s.length, grouped)
                }
            }
        })
    }

    fun inputText(): String = text.toString().replace(" ", "")
}
