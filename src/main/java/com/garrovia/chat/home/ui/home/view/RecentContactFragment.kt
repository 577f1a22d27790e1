package com.garrovia.chat.home.ui.home.view

import android.annotation.SuppressLint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecentContactBinding
import app.chat.PAGE_SIZE
import app.chat.RecentContactViewModel
import extension.numberDpToPx
import extension.hasGetOnlineStatus
import extension.setNonDoubleClickListener
import drawable.DrawableUtil
import app.home.adapter.BannerAdapter
import app.home.adapter.RecentConversationAdapter
import app.home.adapter.TaskListAdapter
import com.weltario.zuiai.R
import router.Router
import app.user.ImManager
import app.user.UserManager
import app.util.MmkvUtil
import app.util.NotificationPermissionUtil
import app.util.NotificationSettings
import app.util.ScreenHelper
import app.widget.RecyclerScrollListener
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.BannerBean
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.ImBean
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.MessageTaskResponse
import com.garrovia.chat.common.net.entity.Remark
import com.garrovia.chat.common.net.entity.UserOnlineListResponse
import com.garrovia.chat.common.util.AppToast
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zyyoona7.popup.EasyPopup

class RecentContactFragment : BaseFragment<RecentContactBinding>(), View.OnClickListener {

    var hasPendingRefresh = false
    var firstGotoSent = false

    private var recentAdapter: RecentConversationAdapter? = null
    private var concatAdapter: ConcatAdapter? = null
    var currentConversation: ImRecentConversation? = null

    val lock = Any()

    private val viewModel by viewModels<RecentContactViewModel>()
    private val conversations: MutableList<ImRecentConversation> =
        Collections.synchronizedList(mutableListOf()) // 会话列表
    private val rawConversations: MutableList<ImRecentConversation> =
        Collections.synchronizedList(mutableListOf())
    private val banners: MutableList<BannerBean> = mutableListOf() // banner列表
    private val taskList: MutableList<MessageTaskResponse> = mutableListOf()
    var unreadPositions: MutableList<Int> = mutableListOf()
    private val layoutManager = LinearLayoutManager(context)
    private val bannerAdapter by lazy { BannerAdapter(banners) }
    private val taskAdapter by lazy { context?.let { TaskListAdapter(it, taskList) } }
    private val smoothScroller by lazy { TopSmoothScroller(context) }

    private val conversationObserver = Observer<List<ImRecentConversation>> { onConversationsChanged(it) }
    private val bannerObserver = Observer<BannerResponse> { onBannerLoaded(it) }
    private val taskObserver = Observer<List<MessageTaskResponse>> { onTaskListChanged(it) }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = RecentContactBinding.inflate(inflater)

    override fun initData() {
        // 会话和消息监听、首屏会话列表与置顶列表
        viewModel.registerConversationListener()
        viewModel.reregisterMsgListener()
        viewModel.fetchConversationList()
        viewModel.fetchPinnedConversationList()
    }

    override fun onResume() {
        super.onResume()
        ImManager.silenced = true
        updateNotificationBanner()
        if (hasPendingRefresh) {
            hasPendingRefresh = false
        }
        if (!UserManager.getInstance().isMale) {
            viewModel.fetchTask()
        }
        binding.root.postDelayed({ recentAdapter?.notifyDataSetChanged() }, 500)
        refreshRunnable.schedule()
    }

    override fun onPause() {
        super.onPause()
        ImManager.silenced = false
    }

    override fun onStop() {
        super.onStop()
        binding.root.removeCallbacks(refreshRunnable)
    }

    override fun onDestroyView() {
        binding.root.handler?.removeCallbacksAndMessages(null)
        // 移除本页面的 LiveData 观察者
        viewModel.pinnedLiveData.removeObserver(recentConversationObserver)
        viewModel.selfConversationsLiveData.removeObserver(conversationObserver)
        viewModel.bannerLiveData.removeObserver(bannerObserver)
        viewModel.userOnlineLiveData.removeObserver(onlineStatusObserver)
        viewModel.taskLiveData.removeObserver(taskObserver)
        super.onDestroyView()
    }

    override fun initObserve() {
        LiveEventBus.get<String>("IM_USER_FREEZE_DELETE")
            .observe(this) { onUserFrozen(it) }

        LiveEventBus.get<String>("CLEAR_UNREAD_MSG")
            .observe(this) { onUnreadCleared(it) }

        LiveEventBus.get<Boolean>("IM_CONNECT_FAILED")
            .observe(this) { onConnectFailed(it) }

        LiveEventBus.get<Boolean>("IM_CONNECT_SUCCESS")
            .observe(this) { onConnectSucceeded(it) }

        LiveEventBus.get<String>("IM_NOTIFY_CONVERSATION_VOICE")
            .observe(this) { onVoiceMessageRead(it) }

        LiveEventBus.get<Int>("HOME_CURRENT_SELECT_ITEM")
            .observe(this) { onHomeTabSelected(it) }

        LiveEventBus.get<Boolean>("NEW_MSG_EVENT")
            .observe(this) { onNewMessage(it) }

        LiveEventBus.get<Boolean>("BUY_VIP_SUCCESS")
            .observe(this) { onBuyVipSuccess(it) }

        LiveEventBus.get<ImRecentConversation>("P2P_PIN_EVENT")
            .observe(this) { onP2pPinChanged(it) }

        LiveEventBus.get<Remark>("USER_SET_REMARK")
            .observe(this) { onRemarkUpdated(it) }

        LiveEventBus.get<ImRecentConversation>("NO_REPLY_DELETE_DATA")
            .observe(this) { onNoReplyDeleted(it) }

        LiveEventBus.get<Int>("WHO_SEE_ME_CLEAR_READ")
            .observe(this) { onSeeMeCleared(it) }

        LiveEventBus.get<Boolean>("MSG_DOUBLE_CLICK")
            .observe(this) { onDoubleClickUnread(it) }

        binding.refreshLayout.setOnLoadMoreListener { onRefreshLoad(it) }
        binding.rvConversation.addOnScrollListener(object : RecyclerScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleOnlineStatus()
                }
            }
        })

        viewModel.pinnedLiveData.observeForever(recentConversationObserver)
        viewModel.selfConversationsLiveData.observeForever(conversationObserver)
        viewModel.bannerLiveData.observeForever(bannerObserver)
        viewModel.userOnlineLiveData.observeForever(onlineStatusObserver)
        viewModel.taskLiveData.observeForever(taskObserver)
    }

    private val onlineStatusObserver = Observer<UserOnlineListResponse> { handleOnlineStatus(it) }

    private fun handleOnlineStatus(response: UserOnlineListResponse?) {
        if (response == null || binding == null) return
        val users = response.list
        if (users.isNullOrEmpty()) return
        // set user online list
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                synchronized(lock) {
                    users.forEach { viewModel.onlineUsers[it.userId] = it }
                    lifecycleScope.launch(Dispatchers.Main) {
                        recentAdapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun onConversationsChanged(list: List<ImRecentConversation>?) {
        lifecycleScope.launch(Dispatchers.IO) {
            synchronized(lock) {
                rebuildConversationList()
                rebuildPinnedList()
                lifecycleScope.launch(Dispatchers.Main) {
                    updateEmptyState()
                    recentAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onBannerLoaded(response: BannerResponse) {
        updateEmptyState()
        banners.clear()
        val list = response.list
        if (!list.isNullOrEmpty()) {
            banners.addAll(list)
        }
        bannerAdapter.notifyDataSetChanged()
    }

    private fun onTaskListChanged(list: List<MessageTaskResponse>?) {
        try {
            if (binding == null) return
            updateEmptyState()
            taskList.clear()
            if (list.isNullOrEmpty()) {
                taskAdapter?.let { concatAdapter?.removeAdapter(it) }
            } else {
                taskList.addAll(list)
                taskAdapter?.let {
                    concatAdapter?.removeAdapter(it)
                    concatAdapter?.addAdapter(0, it)
                }
                taskAdapter?.notifyDataSetChanged()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun showConversationMenu(conversation: ImRecentConversation, view: View) {
        val popup = EasyPopup.create()
            .setContentView(context, R.layout.popup_conversation_menu)
            .setFocusAndOutsideEnable(true)
            .apply()
        val pinText = popup.getContentView().findViewById<TextView>(R.id.tvPin)
        val deleteText = popup.getContentView().findViewById<TextView>(R.id.tvDelete)
        if (conversation.userId == "1003" || conversation.userId == "1001") {
            popup.getContentView().findViewById<View>(R.id.line).visibility = View.GONE
            popup.getContentView().setBackgroundResource(R.drawable.bg_popup_menu)
            deleteText.visibility = View.GONE
        }
        if (conversation.userId == "1004") {
            popup.getContentView().findViewById<View>(R.id.line).visibility = View.GONE
            deleteText.visibility = View.GONE
            popup.getContentView().findViewById<View>(R.id.line1).visibility = View.GONE
            popup.getContentView().findViewById<View>(R.id.tvClear).visibility = View.GONE
        }
        pinText.text = if (conversation.isPinned) "取消置顶" else "置顶"
        if (conversation.isPinned) {
            pinText.setCompoundDrawablesWithIntrinsicBounds(
                DrawableUtil.getDrawable(
                    requireContext(),
                    R.drawable.ic_unpin
                ),
                null,
                null,
                null
            )
        }
        deleteText.setNonDoubleClickListener {
            popup.dismiss()
            confirmDelete(conversation)
        }
        pinText.setNonDoubleClickListener {
            val pinnedCount = conversations.filter { it.isPinned }.size
            if (pinnedCount >= PAGE_SIZE && !conversation.isPinned) {
                AppToast.show("置顶列表已达上限")
                popup.dismiss()
                return@setNonDoubleClickListener
            }
            conversation.isPinned = !conversation.isPinned
            removeExpiredConversation(conversation)
            viewModel.pinConversation(conversation.conversationID, conversation.isPinned)
            popup.dismiss()
        }
        popup.getContentView().findViewById<TextView>(R.id.tvClear).setNonDoubleClickListener {
            showClearDialog()
            popup.dismiss()
        }
        if (ScreenHelper.getScreenHeight(BaseApplication.getInstance()) - view.bottom < popup.getContentView().measuredHeight + numberDpToPx(50)) {
            val left =
                (ScreenHelper.getScreenHeight(BaseApplication.getInstance()) - ScreenHelper.dp2px(196f)) / 6 - numberDpToPx(5)
            popup.showAsDropDown(binding.root, left, -popup.getContentView().measuredHeight, 4)
        } else {
            popup.showAtAnchorView(view, 3, 0)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun confirmDelete(conversation: ImRecentConversation) {
        BaseDialog.show(
            context = context!!,
            title = "",
            content = getString(R.string.delete_conversation_content, conversation.showName),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.delete),
            onConfirm = {
                deleteConversation(conversation)
            },
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateEmptyState() {
        if (conversations.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE)
        } else {
            binding.rvConversation.visibility = View.VISIBLE
            binding.emptyView.setVisibility(View.GONE)
        }
    }

    private fun refreshVisibleOnlineStatus() {
        refreshRunnable.schedule()
        synchronized(lock) {
            try {
                val visibleUserIds = mutableListOf<String>()
                val start = layoutManager.findFirstVisibleItemPosition()
                val end = layoutManager.findLastVisibleItemPosition().let {
                    if (it == 0) conversations.size else it
                }
                conversations.subList(start, end).forEach {
                    if (it.hasGetOnlineStatus(viewModel.onlineUsers))
                        visibleUserIds.add(it.userId)
                }
                // Widen the range around the visible items and fetch their online status
                if (visibleUserIds.isNotEmpty()) {
                    visibleUserIds.clear()
                    val itemCount = end - start
                    val computedStart = max(0, start - itemCount)
                    val computedEnd = min(conversations.size, end + (end - computedStart))
                    conversations.subList(computedStart, computedEnd).forEach {
                        if (it.hasGetOnlineStatus(viewModel.onlineUsers))
                            visibleUserIds.add(it.userId)
                    }
                    viewModel.fetchUserOnlineStatus(visibleUserIds)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun onRefreshLoad(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        if (!viewModel.finished) {
            viewModel.fetchConversationList()
        } else binding.refreshLayout.finishLoadMore()
    }

    private fun removeExpiredConversation(conversation: ImRecentConversation) {
        if (!conversation.isPinned &&
            System.currentTimeMillis() / 1000 - conversation.timestamp > viewModel.unreadMessagesSeconds
        ) {
            viewModel.selfConversations.remove(conversation)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteConversation(conversation: ImRecentConversation) {
        V2TIMManager.getConversationManager().deleteConversation(
            conversation.conversationID,
            object : V2TIMCallback {
                override fun onSuccess() {
                    // Drop the conversation locally and refresh the list
                    lifecycleScope.launch(Dispatchers.IO) {
                        synchronized(lock) {
                            viewModel.selfConversations.remove(conversation)
                            rebuildConversationList()
                            rebuildPinnedList()
                        }
                        lifecycleScope.launch(Dispatchers.Main) {
                            recentAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun onError(code: Int, desc: String?) {}
            }
        )
    }

    override fun initView() {
        // The view model is made here on the main thread: made by the IO job below at the same
        // time as initData's, one of the two would be cleared with the listeners it registered.
        viewModel
        lifecycleScope.launch(Dispatchers.IO) {
            synchronized(lock) {
                rebuildConversationList()
                rebuildPinnedList()
                lifecycleScope.launch(Dispatchers.Main) {
                    recentAdapter?.notifyDataSetChanged()
                }
            }
        }
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.includeNotification.ivClose.setOnClickListener(this)
        binding.includeNotification.tvOpen.setOnClickListener(this)
        // recent list adapter
        binding.rvConversation.run {
            layoutManager = this@RecentContactFragment.layoutManager
            recentAdapter = RecentConversationAdapter(
                context,
                conversations,
                viewModel.onlineUsers,
                { onConversationClick(it) },
                { item, v ->
                    if (item.userId != "1800") {
                        showConversationMenu(item, v)
                    }
                })
            concatAdapter = ConcatAdapter(recentAdapter!!)
            adapter = concatAdapter
        }
        initPinnedRecycler()
        if (viewModel.hasDeleted) {
            AppToast.show("已清除无效消息")
            viewModel.hasDeleted = false
        }
    }

    private fun onConversationClick(conversation: ImRecentConversation) {
        currentConversation = conversation
        when (conversation.userId) {
            "1800" -> {
                UserManager.getInstance().setFollowConversations(rawConversations)
                Router.navigate("/contact/reply")
            }
            "1003" -> {
                Router.navigate("/see/me")
                viewModel.markRead(conversation.userId)
                conversation.unreadCount = 0
            }
            "1001" -> {
                ImManager.navigateToSystemNotification(conversation.toImBean())
                conversation.unreadCount = 0
            }
            else -> {
                if (conversation.userId.length >= 4) {
                    if (!firstGotoSent) {
                        firstGotoSent = true
                        LiveEventBus.get<Boolean>("IM_FIRST_GOTO_1V1").post(true)
                    }
                    ImManager.navigateToP2P(conversation.toImBean())
                    conversation.unreadCount = 0
                }
            }
        }
    }

    fun ImRecentConversation.toImBean(): ImBean = ImBean(userId, faceUrl, showName)

    private fun scrollToNextUnread() {
        if (unreadPositions.size > 0) {
            val position = unreadPositions[0]
            unreadPositions.removeAt(0)
            // The task header shifts the conversation items by one
            val offset = if (taskList.isNotEmpty()) 1 else 0
            smoothScroller.targetPosition = position + offset
            binding.rvConversation.layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    private fun showClearDialog() {
        BaseDialog.show(requireContext(),
            title = "确认清除消息列表",
            content = "清除消息列表不会清除置顶消息",
            confirmText = "清除",
            onConfirm = {
                viewModel.clearUnpinnedConversations()
            })
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.includeNotification.ivClose -> {
                binding.notificationLayout.visibility = View.GONE
                MmkvUtil.putLongSharded(
                    "SHOW_NOTIFICATION_TIME_CONTACT",
                    System.currentTimeMillis()
                )
            }

            binding.includeNotification.tvOpen -> {
                context?.let { NotificationSettings.openNotificationSettings(it) }
            }
        }
    }

    private fun updateNotificationBanner() {
        val showedToday = DateUtils.isToday(MmkvUtil.getLongSharded("SHOW_NOTIFICATION_TIME_CONTACT", 0L))
        if (!NotificationPermissionUtil.isNotificationEnabled(context) && !showedToday) {
            if (binding.connectFailedView.visibility != View.VISIBLE) {
                binding.notificationLayout.visibility = View.VISIBLE
            }
        } else {
            binding.notificationLayout.visibility = View.GONE
        }
    }

    private val refreshRunnable = object : Runnable {
        fun schedule() {
            if (isResumed) {
                binding.root.removeCallbacks(this)
                binding.root.postDelayed(this, 10_000L)
            }
        }

        override fun run() {
            refreshVisibleOnlineStatus()
        }
    }

    private fun onConnectFailed(b2: Boolean?) {
        binding.connectFailedView.visibility = View.VISIBLE
        binding.includeNotification.clNotification.visibility = View.GONE
    }

    private fun onConnectSucceeded(b2: Boolean?) {
        binding.notificationLayout.visibility = View.GONE
        updateNotificationBanner()
    }

    private fun onVoiceMessageRead(s1: String?) {
        conversations.forEach { if (it.msgId == s1) it.localCustomInt = 1 }
        rawConversations.forEach { if (it.msgId == s1) it.localCustomInt = 1 }
        recentAdapter?.notifyDataSetChanged()
    }

    // Horizontal list of pinned conversations
    private fun initPinnedRecycler() {
        binding.rvPinned.linear(RecyclerView.HORIZONTAL).setup {
            addType<ImRecentConversation>(R.layout.item_pinned_conversation)

            onBind {
                findView<View>(R.id.ivAvatar).contentDescription =
                    getModel<ImRecentConversation>().showName
            }

            onClick(R.id.ivAvatar) {
                val model = getModelOrNull<ImRecentConversation>()
                if (model != null) {
                    onConversationClick(model)
                }
            }

            onLongClick(R.id.ivAvatar) {
                val model = getModelOrNull<ImRecentConversation>()
                if (model != null && model.userId != "1800") {
                    showPinnedMenu(model, itemView)
                }
            }
        }
    }

    private fun onHomeTabSelected(integer: Int?) {
        if (integer != null && integer == 3) {
            updateNotificationBanner()
            refreshVisibleOnlineStatus()
        }
    }

    private fun onNewMessage(b2: Boolean?) {
        unreadPositions.clear()
        refreshVisibleOnlineStatus()
    }

    private fun onBuyVipSuccess(b2: Boolean?) {
        recentAdapter?.notifyDataSetChanged()
    }

    private fun onP2pPinChanged(conversation: ImRecentConversation) {
        removeExpiredConversation(conversation)
    }

    private fun onRemarkUpdated(remark: Remark) {
        rawConversations.forEach { if (it.userId == remark.targetUid) it.remark = remark.remark }
        synchronized(lock) {
            viewModel.onlineUsers[remark.targetUid]?.let { it.remark = remark.remark }
            recentAdapter?.notifyDataSetChanged()
        }
    }

    private fun onNoReplyDeleted(conversation: ImRecentConversation) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                synchronized(lock) {
                    rawConversations.remove(conversation)
                    viewModel.otherConversations.remove(conversation)
                    viewModel.conversations.remove(conversation)
                    LiveEventBus.get<Long>("IM_UNREAD_COUNT").post(viewModel.conversations.sumOf { it.unreadCount.toLong() })
                    conversations.filter { it.userId == "1800" }.let { if (it.isNotEmpty()) conversations.remove(it[0]) }
                    if (rawConversations.isNotEmpty()) {
                        val followItem = rawConversations[0].copy(userId = "1800").apply {
                            unreadCount = rawConversations.sumOf { it.unreadCount }
                        }
                        conversations.add(followItem)
                    }
                    conversations.sortWith(
                        compareBy(
                            UserId1001Selector,
                            UserId1800Selector,
                            TimestampSelector,
                            HasUnreadSelector,
                            UserIdSelector
                        )
                    )
                    conversations.reverse()
                    lifecycleScope.launch(Dispatchers.Main) {
                        recentAdapter?.notifyDataSetChanged()
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun onSeeMeCleared(integer: Int) {
        if (integer <= 0) {
            viewModel.markRead("1003")
            conversations.forEach {
                if (it.userId == "1003") {
                    it.unreadCount = 0; recentAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun onDoubleClickUnread(b2: Boolean?) {
        if (unreadPositions.size > 0) {
            scrollToNextUnread()
        } else {
            conversations.forEachIndexed { i, it -> if (it.unreadCount > 0) unreadPositions.add(i) }
            scrollToNextUnread()
        }
    }

    private fun onUserFrozen(s1: String?) {
        currentConversation?.let { deleteConversation(it) }
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500L)
            AppToast.show("用户违规，已被封禁")
        }
    }

    private fun onUnreadCleared(s1: String?) {
        viewModel.conversations.forEach {
            if (it.userId != "1003") {
                it.unreadCount = 0
                viewModel.markRead(it.userId)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            updateEmptyState()
            recentAdapter?.notifyDataSetChanged()
        }
        AppToast.show("未读消息红点已清理")
    }

    private fun showPinnedMenu(item: ImRecentConversation, view: View) {
        val popup = EasyPopup.create()
            .setContentView(context, R.layout.popup_pinned_menu)
            .setFocusAndOutsideEnable(true)
            .apply()
        popup.getContentView().findViewById<TextView>(R.id.tvPin).run {
            setNonDoubleClickListener {
                item.isPinned = !item.isPinned
                removeExpiredConversation(item)
                viewModel.pinConversation(item.conversationID, item.isPinned)
                popup.dismiss()
            }
        }
        if (ScreenHelper.getScreenHeight(BaseApplication.getInstance()) - view.bottom < popup.getContentView().measuredHeight + numberDpToPx(50)) {
            val left =
                (ScreenHelper.getScreenHeight(BaseApplication.getInstance()) - ScreenHelper.dp2px(196f)) / 6 - numberDpToPx(5)
            popup.showAsDropDown(binding.root, left, -popup.getContentView().measuredHeight, 4)
        } else {
            popup.showAtAnchorView(view, 3, 0)
        }
    }

    private fun rebuildConversationList() {
        try {
            conversations.clear()
            conversations.addAll(viewModel.selfConversations)
            rawConversations.clear()
            rawConversations.addAll(viewModel.otherConversations)
            if (rawConversations.isNotEmpty()) {
                val followItem = rawConversations[0].copy(userId = "1800").apply {
                    unreadCount = rawConversations.sumOf { it.unreadCount }
                }
                val find = conversations.filter { it.userId == "1800" }
                if (find.isNotEmpty()) {
                    conversations.remove(find[0])
                }
                conversations.add(followItem)
            }

            conversations.sortWith(
                compareBy(
                    UserId1001Selector,
                    UserId1800Selector,
                    TimestampSelector,
                    HasUnreadSelector,
                    UserIdSelector,
                )
            )

            conversations.reverse()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun rebuildPinnedList() {
        try {
            val pinnedList = conversations.filter { it.isPinned }.toMutableList()
            if (pinnedList.isNotEmpty()) {
                pinnedList.sortWith(compareBy(
                    PinnedSortByTimestamp,
                    PinnedSortByUnreadCount,
                    PinnedSortByUserId
                ))
                pinnedList.reverse()
            }
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    if (binding != null) {
                        binding.llPinned.visibility = if (pinnedList.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.rvPinned.models = pinnedList
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private val recentConversationObserver = Observer<List<ImRecentConversation>> { onRecentConversations(it) }

    private fun onRecentConversations(items: List<ImRecentConversation>?) {
        if (binding == null) return
        try {
            if (viewModel.finished) binding.refreshLayout.finishLoadMore() else binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            synchronized(lock) {
                rebuildConversationList()
                rebuildPinnedList()
                lifecycleScope.launch(Dispatchers.Main) {
                    recentAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecentContactFragment = RecentContactFragment()
    }

}
