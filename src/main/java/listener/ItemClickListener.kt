package listener

import android.view.View
import com.garrovia.chat.common.net.entity.ImMessageInfo

/**
 * 消息列表的条目点击：position 为条目位置，info 为该条消息。
 */
interface ItemClickListener {
    fun onItemClick(view: View?, position: Int, info: ImMessageInfo?)
}
