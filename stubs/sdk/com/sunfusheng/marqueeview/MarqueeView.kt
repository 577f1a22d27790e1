// Stand-in for MarqueeView (com.sunfusheng): a ViewFlipper that shows one text line per message
// and flips through them (not the real SDK).
package com.sunfusheng.marqueeview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper

open class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    var messages: List<*> = emptyList<Any>()
        private set

    init {
        flipInterval = 3000
    }

    fun startWithList(list: List<*>?) {
        stopFlipping()
        removeAllViews()
        messages = list ?: emptyList<Any>()
        for (message in messages) {
            addView(TextView(context).apply {
                text = message as? CharSequence ?: message.toString()
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
            })
        }
        if (messages.size > 1) startFlipping()
    }
}
