/*
 * Formats a per-minute call price into a TextView, left blank when the price is null.
 */
package com.garrovia.chat.common.extension

import android.widget.TextView
import com.weltario.zuiai.R

/** 通话价格：钻石/分钟；没有价格时不显示文字 */
fun TextView.setPriceText(price: Int?) {
    text = if (price == null) "" else context.getString(R.string.call_price_per_minute, price)
}
