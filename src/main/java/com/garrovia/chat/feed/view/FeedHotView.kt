/*
 * Shows a small centered counter pill for one FeedHot item. Assigning hotData re-renders its
 * count, its selected state and its left icon. A click passes whatever item is current to
 * MomentRepository.instance.addHot, and does nothing while hotData is null.
 */
package com.garrovia.chat.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.garrovia.chat.common.net.entity.FeedHot
import extension.numberDpToPx
import com.weltario.zuiai.R
import repository.MomentRepository

class FeedHotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    // 心动数据
    var hotData: FeedHot? = null
        set(value) {
            field = value
            // The view re-renders on every assignment. Assigning null keeps the old text and icon,
            // because updateView skips when there is no data.
            updateView()
        }

    init {
        setBackgroundResource(R.drawable.bg_feed_hot)
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.feed_hot_text))
        textSize = 12f
        minWidth = 64.numberDpToPx()
        setPadding(10.numberDpToPx(), 6.numberDpToPx(), 10.numberDpToPx(), 6.numberDpToPx())

        // 点击事件处理
        setOnClickListener { _ -> 
            hotData?.let {
                MomentRepository.instance.addHot(it)
            }
        }
    }

    fun updateView() {
        hotData?.let {
            // 设置图标和文本
            compoundDrawablePadding = 2.numberDpToPx()
            // The view itself never changes the count or the selected state after a click. They
            // change only when hotData is assigned again.
            setText(it.hotCount)
            
            // 根据是否已点赞决定颜色
            isSelected = it.haveAddHot == 1
            
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_feed_hot, 0, 0, 0)
        }
    }
}
