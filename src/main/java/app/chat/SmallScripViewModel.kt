/*
 * Holds state for a paged list of SmallScripListBean items: a lazily created repository, an event
 * flow for the pages, an unread count and a loading flag.
 */
package app.chat

import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.PageBean
import com.garrovia.chat.common.net.entity.SmallScripListBean
import repository.SmallScripRepository
import unnamed.MutableEventFlow

class SmallScripViewModel : BaseViewModel() {

    // 直接创建 Repository
    val repository by lazy { SmallScripRepository() }

    val smallScripList = MutableEventFlow<PageBean<SmallScripListBean>>()

    var unreadCount:Int? = null
    var loading = false

    /**
     * An unknown count (null) is treated the same as zero.
     */
    fun isUnreadEmpty(): Boolean {
        return unreadCount == null || unreadCount == 0
    }
}
