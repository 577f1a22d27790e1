/*
 * Provides an EditText whose inputText() returns the entered card number with spaces removed.
 */
package com.garrovia.chat.common.widget.edittext

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 银行卡号输入框：inputText() 取去掉空格的卡号（粘贴来的卡号常按 4 位空开）。
 */
class BankCardEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * Only plain spaces are removed, so "6222 0212 3456" becomes "622202123456" while any other
     * whitespace stays.
     */
    fun inputText(): String = text.toString().replace(" ", "")
}
