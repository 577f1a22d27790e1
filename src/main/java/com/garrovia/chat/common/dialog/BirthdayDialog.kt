/*
 * A bottom popup with three NumberPickers for year, month and day. It parses the starting date,
 * limits the range of years, keeps the day range matched to the chosen month, and returns the pick
 * on confirm.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.zuiai.R
import java.util.Calendar

/**
 * 选生日：年、月、日三列，初始值取 birthday（yyyy-MM-dd，空或格式不对时为 30 年前的今天），
 * 可选到 18 周岁；确定后回调 onSelect(年, 月, 日)。
 */
class BirthdayDialog(
    context: Context,
    private val birthday: String?,
    private val onSelect: (year: Int, month: Int, day: Int) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_birthday

    override fun onCreate() {
        super.onCreate()
        val now = Calendar.getInstance()
        // Non-numeric parts are dropped, so "1995-07-21" gives [1995, 7, 21], while "1995-7" or
        // "1995-ab-21" gives two parts and falls back to the default.
        val parts = birthday.orEmpty().split("-").mapNotNull { it.trim().toIntOrNull() }
        val initial = if (parts.size == 3) parts else listOf(now[Calendar.YEAR] - 30, now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH])
        val year = findViewById<NumberPicker>(R.id.npYear)
        val month = findViewById<NumberPicker>(R.id.npMonth)
        val day = findViewById<NumberPicker>(R.id.npDay)
        // With current year Y, the range runs from Y-80 to Y-18.
        year.minValue = now[Calendar.YEAR] - 80
        year.maxValue = now[Calendar.YEAR] - 18
        month.minValue = 1
        month.maxValue = 12
        day.minValue = 1
        // 天数随年月变化，如 2 月只有 28 或 29 天
        val updateDays = {
            day.maxValue = Calendar.getInstance().apply { set(year.value, month.value - 1, 1) }
                .getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        year.value = initial[0]
        month.value = initial[1]
        // The day range is set before the day value; setting the day first would check it against
        // the picker's earlier range.
        updateDays()
        day.value = initial[2]
        // Shrinking maxValue clamps a day that goes past it, so 31 becomes 30 when April is
        // picked.
        year.setOnValueChangedListener { _, _, _ -> updateDays() }
        month.setOnValueChangedListener { _, _, _ -> updateDays() }
        findViewById<TextView>(R.id.tvBirthdayCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvBirthdayConfirm).setOnClickListener {
            dismiss()
            // Month is 1-based here, unlike Calendar's 0-based months.
            onSelect(year.value, month.value, day.value)
        }
    }

    companion object {
        fun show(context: Context, birthday: CharSequence?, onSelect: (year: Int, month: Int, day: Int) -> Unit) {
            XPopup.Builder(context).asCustom(BirthdayDialog(context, birthday?.toString(), onSelect)).show()
        }
    }
}
