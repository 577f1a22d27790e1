/*
 * Lists system notices oldest first and keeps the list in step with the view model: initData loads
 * the newest page and marks the chat read, each history page goes on top, and new messages for
 * this user go at the bottom.
 */
package com.garrovia.chat.im.view

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.chat.SystemNotificationViewModel
import app.home.adapter.MessageAdapter
import app.user.AppRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.ImBean
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.widget.BaseTitleBar
import com.garrovia.chat.home.ui.home.widget.LoadMoreRecyclerView
import com.weltario.zuiai.R
import router.ArouterNavigator

/**
 * The system notices (the chat with user 1001, ImBean in INFO_KEY): its messages through
 * SystemNotificationViewModel, shown by MessageAdapter, older pages at the top; a notice's button
 * opens its router.
 */
@Route(path = "/sys/notification")
class SystemNotificationActivity : BaseActivity<ViewBinding>() {
    private val viewModel: SystemNotificationViewModel by viewModels()
    /**
     * The adapter's backing list, oldest at index 0; the activity changes it first and then tells
     * the adapter.
     */
    private val notices = mutableListOf<ImMessageInfo>()
    private lateinit var list: LoadMoreRecyclerView
    private lateinit var adapter: MessageAdapter
    private var userId: String? = null

    override fun inflateBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_system_notification, null)
        return ViewBinding { root }
    }

    override fun initView() {
        val bean = intent.getParcelableExtra<ImBean>(ArouterNavigator.INFO_KEY)
        userId = bean?.userId
        findViewById<BaseTitleBar>(R.id.titleBar).apply {
            setTitle(bean?.getNickName()?.takeIf { it.isNotEmpty() } ?: "系统通知")
            setIvBackClick { finish() }
        }
        list = findViewById(R.id.rvNotice)
        adapter = MessageAdapter(this, notices) { notice ->
            notice.customBean?.routers?.firstOrNull()?.router?.let { AppRouter.handleRoute(it) }
        }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The oldest notice shown is the anchor for the next older page; initData's first load
        // passes null instead.
        list.setOnLoadMoreListener { viewModel.loadC2CHistory(userId, notices.firstOrNull()) }
    }

    override fun initData() {
        viewModel.history.observe(this) { page ->
            notices.addAll(0, page)
            adapter.dispatchChange(0, page.size)
            adapter.finishLoading()
            // Only a page loaded into an empty list jumps to the newest notice: 20 into an empty
            // list scrolls to position 19, while 20 more on top of 20 leaves the position alone.
            if (notices.size == page.size) list.scrollToPosition(notices.size - 1)
        }
        viewModel.newMessage.observe(this) { notice ->
            if (notice.userId == userId && notice !in notices) {
                // Only messages of this chat that are not already listed are added, so a repeated
                // delivery shows once.
                notices.add(notice)
                adapter.dispatchChange(4, 0)
                list.scrollToPosition(notices.size - 1)
            }
        }
        viewModel.loadC2CHistory(userId, null)
        // Without a user id nothing is marked as read.
        userId?.let { viewModel.markC2CAsRead(it) }
    }
}
