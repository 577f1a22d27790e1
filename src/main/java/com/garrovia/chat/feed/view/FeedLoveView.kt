/*
 * Shows a centered pill for one FeedLove item, which the click handler hands to
 * MomentRepository.instance.sendBless. Assigning loveData re-renders the pill. Its padding, text,
 * selected state and icon all depend on the same isBless flag, so the four always agree.
 */
package com.garrovia.chat.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.garrovia.chat.common.net.entity.FeedLove
import extension.numberDpToPx
import com.weltario.zuiai.R
import repository.MomentRepository

class FeedLoveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    // 爱心数据
    var loveData: FeedLove? = null
        set(value) {
            field = value
            updateView()
        }
    
    init {
        setBackgroundResource(R.drawable.bg_feed_love)
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.feed_love_text))
        textSize = 12f
        minWidth = 64.numberDpToPx()
        
        // 点击事件处理
        setOnClickListener { _ -> 
            loveData?.let {
                // The click changes nothing locally. The pill switches state only when loveData is
                // reassigned with a new isBless value.
                MomentRepository.instance.sendBless(it)
            }
        }
    }
    
    fun updateView() {
        loveData?.let {
            // 设置图标和文本
            val padding = if (it.isBless == 1) 10 else 14
            setPadding(padding.numberDpToPx(), paddingTop, padding.numberDpToPx(), paddingBottom)
            
            compoundDrawablePadding = 4.numberDpToPx()
            text = if (it.isBless == 1) it.loveHotNum else "送祝福"
            
            // 根据是否点赞决定图标和颜色
            isSelected = it.isBless == 1
            
            // Resource id 0 clears the left drawable, so a pill that is not blessed drops any icon
            // left from an earlier render.
            val iconRes = if (it.isBless == 1) 
                R.mipmap.ic_feed_love 
            else 
                0
                
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
    }
}
