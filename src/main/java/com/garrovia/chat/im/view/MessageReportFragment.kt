/*
 * Shows one conversation's messages in a list so the user can tick messages for a report and hand
 * them to ReportIMManager. initViews reads the conversation key from the activity intent and
 * builds the list, loadData asks the shared view model for chat info and history, and
 * bindListeners wires clicks, paging and two LiveData observers. Both observers keep only messages
 * for the current key that are not yet shown and prepend them on the main thread under a shared
 * lock. Ticking a message and select-all both update the upload button and post LiveEventBus
 * events.
 */
package com.garrovia.chat.im.view

import adapters.MessageAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.im.widget.AutoHidePanelRecyclerView
import com.garrovia.chat.im.widget.CustomLinearLayoutManager
import databinding.FragmentMessageReportBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ItemClickListener
import app.user.ReportIMManager
import extension.setNonDoubleClickListener
import chat.message.MessageReportViewModel
import com.weltario.zuiai.R

class MessageReportFragment : BaseFragment<FragmentMessageReportBinding>() {

    var adapter: MessageAdapter? = null
    var layoutManager: CustomLinearLayoutManager? = null
    /**
     * Set from the "INFO_KEY" intent extra in initViews; incoming messages whose userId differs
     * are dropped.
     */
    var infoKey: String? = null
    /**
     * Same instance the adapter holds, so edits appear after a notify call; new batches go in at
     * index 0 and edits happen under lock.
     */
    private val messages: MutableList<ImMessageInfo> = ArrayList<ImMessageInfo>()
    private val lock = Any()
    /**
     * Scoped to the host activity, so the view model is shared with whatever else in that activity
     * uses it.
     */
    val viewModel: MessageReportViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance() = MessageReportFragment()
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentMessageReportBinding {
        // Inflates with the fragment's own layoutInflater, not the passed inflater, and does not
        // attach to container.
        return FragmentMessageReportBinding.inflate(layoutInflater)
    }

    private fun initRecyclerView() {
        adapter = MessageAdapter(messages)
        layoutManager = CustomLinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    override fun loadData() {
        // 加载联系人基本信息
        infoKey?.let {
            viewModel.loadChatInfo(it)
        }
        // History is requested even when infoKey is null, while chat info is loaded only for a
        // non-null key.
        viewModel.loadHistoryMessageList(infoKey, null, true)
    }

    override fun bindListeners() {
        binding.uploadButton.setNonDoubleClickListener {
            // Upload is refused only when the manager is over its limit; otherwise closing the
            // activity is the whole action here.
            if (ReportIMManager.getInstance().isOverLimit()) {
                AppToast.show("最多" + ReportIMManager.getInstance().limit + "条，超出部分无法上传")
            } else {
                activity?.finish()
            }
        }
        // Attached only if initRecyclerView has already created the adapter; with a null adapter
        // no listener is set.
        adapter?.setOnItemClickListener(object : ItemClickListener {
            override fun onItemClick(view: View?, position: Int, info: ImMessageInfo?) {
                info?.apply {
                    // The item's checked flag chooses between adding its message to the report set
                    // and removing it.
                    if (checked) {
                        // The block passed to addMessage posts false on the cancel-check event
                        // after 50 ms, then enables upload if any message is held.
                        ReportIMManager.getInstance().addMessage(info.timMessage) {
                            LiveEventBus.get<Boolean>("REPORT_MESSAGE_CANCEL_CHECK").postDelay(false, 50)
                            //判断一键上传是否启用
                            binding.uploadButton.isEnabled = !ReportIMManager.getInstance()
                                .isMsgMapEmpty()
                        }
                    } else {
                        ReportIMManager.getInstance().removeMessage(info.id)
                        // Removal posts true at once and recomputes the button from whether the
                        // manager's map is empty.
                        LiveEventBus.get<Boolean>("REPORT_MESSAGE_CANCEL_CHECK").post(true)
                        binding.uploadButton.isEnabled = !ReportIMManager.getInstance().isMsgMapEmpty()
                    }
                }
            }
        })

        binding.recyclerView.setOnLoadMoreListener(object :
            AutoHidePanelRecyclerView.OnLoadMoreListener {
            override fun onLoadMore(position: Int) {
                // Paging stops while the history load returned less than a page, e.g. pageSize 20
                // and historyCount 12.
                if (viewModel.historyCount < viewModel.pageSize) {
                    return
                }
                // Also stops when hasMore is false and the last C2C load fell short of a page;
                // each condition alone still lets the request through.
                if (!viewModel.hasMore && viewModel.c2cCount < viewModel.pageSize) {
                    return
                }
                // Index 0 holds the oldest shown message because batches are prepended, so it
                // anchors the next older page; null when empty.
                val lastMessage =
                    if (adapter?.itemCount!! > 0) adapter?.getItem(0)!! else null
                viewModel.loadC2CMessage(infoKey, lastMessage)
            }
        })

        viewModel.c2cMessages.observe(this) { onMessagesReceived(it) }

        viewModel.historyMessages.observe(this) { onHistoryMessagesLoaded(it) }

    }

    private fun onMessagesReceived(list: List<ImMessageInfo>?) {

        // Null or empty results change nothing.
        if (list.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                synchronized(lock) {
                    val newList: MutableList<ImMessageInfo> = java.util.ArrayList()
                    for (info in list) {
                        if (info.userId != infoKey) {
                            continue
                        }
                        if (!messages.contains(info) && !newList.contains(info)) {
                            // New messages start ticked or unticked according to the manager's
                            // reporting flag.
                            info.checked = ReportIMManager.getInstance().reporting
                            newList.add(info)
                        }
                    }
                    // This coroutine runs after the lock is released, so it filters against
                    // messages again before inserting. If two batches both carry message m, the
                    // second batch drops m here.
                    lifecycleScope.launch(Dispatchers.Main) {
                        synchronized(lock) {
                            newList.removeAll { messages.contains(it) }
                            messages.addAll(0, newList)
                        }
                        // The new rows occupy positions 0 to newList.size - 1. Only this C2C path
                        // resets the adapter afterwards.
                        adapter?.notifyRange(0, newList.size)
                        resetAdapter()
                    }
                }
            }
        }
    }

    private fun resetAdapter() {
        adapter?.reset()
    }

    override fun initViews() {
        infoKey = activity?.intent?.getStringExtra("INFO_KEY")

        initRecyclerView()
        // Reflects any selection the manager already holds.
        binding.uploadButton.isEnabled = !ReportIMManager.getInstance().isMsgMapEmpty()
    }

    /**
     * 接收历史消息列表并填充到适配器
     *
     * 接收到查询的历史消息
     *
     * @param list 消息数据
     */
    private fun onHistoryMessagesLoaded(list: List<ImMessageInfo>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                synchronized(lock) {
                    val newList: MutableList<ImMessageInfo> = java.util.ArrayList()
                    for (info in list) {
                        if (info.userId != infoKey) {
                            continue
                        }
                        // Same filtering as onMessagesReceived, but no adapter reset follows the
                        // insert.
                        if (newList.contains(info)) {
                            continue
                        }
                        if (!messages.contains(info)) {
                            info.checked = ReportIMManager.getInstance().reporting
                            newList.add(info)
                        }
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        synchronized(lock) {
                            newList.removeAll { messages.contains(it) }
                            messages.addAll(0, newList)
                        }
                        adapter?.notifyRange(0, newList.size)
                    }
                }
            }
        }
    }

    /**
     * 全选或取消全选当前用户的消息
     *
     * @param selectAllOn 是否全选
     */
    fun setSelectAll(selectAllOn: Boolean) {
        if (selectAllOn) {
            // Clears the visible boxes and disables upload first; the rows are ticked again only
            // when the addAllForUser callback runs.
            updateSelectAll(false)
            // With a null key everything stays unticked.
            infoKey?.let {
                ReportIMManager.getInstance()
                    .addAllForUser(it) {
                        updateSelectAll(true)
                        adapter?.notifyDataSetChanged()
                    }
            }
        } else {
            binding.uploadButton.isEnabled = false
            adapter?.notifyDataSetChanged()
            // Rows are refreshed before the manager is reset.
            ReportIMManager.getInstance().reset()
        }
    }

    private fun updateSelectAll(isAll: Boolean) {
        // Only attached rows are toggled here; other rows depend on notifyDataSetChanged rebinding
        // them.
        layoutManager?.setAllChecked(isAll)
        //判断一键上传是否启用
        binding.uploadButton.isEnabled = isAll
        LiveEventBus.get<Boolean>("SELECT_ALL_STATUS_EVENT").post(isAll)
    }


}

/** 全选或取消时，列表里已显示的消息的勾选框跟着勾上或取消 */
private fun CustomLinearLayoutManager.setAllChecked(checked: Boolean) {
    // Rows without a checkBox view are skipped by the safe calls.
    for (i in 0 until childCount) getChildAt(i)?.findViewById<CheckBox>(R.id.checkBox)?.isChecked = checked
}
