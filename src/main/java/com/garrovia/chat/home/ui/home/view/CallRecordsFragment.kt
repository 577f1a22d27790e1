/*
 * Shows a paged list of call records from CallRecordsViewModel inside a pull-to-refresh layout.
 * Resume, pull-to-refresh and the retry button call loadRecords(true); pulling to load more calls
 * loadRecords(false). Each successful result is added to the records list that initRecycler passes
 * to the adapter, and the adapter is then notified. The empty view, error layout and list are
 * shown or hidden based on whether records is empty after each result. Tapping an item opens the
 * user detail page or the call dialog.
 */
package com.garrovia.chat.home.ui.home.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import databinding.CallRecordsBinding
import viewmodel.CallRecordsViewModel
import adapter.FeedApi
import helper.CallHelper
import app.user.DialogHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.CallRecordsResponse
import com.garrovia.chat.common.net.entity.TTCallSourceType
import com.garrovia.chat.common.view.SafeLinearLayoutManager
import router.ArouterNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import extension.setNonDoubleClickListener

class CallRecordsFragment : BaseFragment<CallRecordsBinding>() {

    private val viewModel: CallRecordsViewModel by viewModels()

    companion object {
        @JvmStatic
        fun newInstance() = CallRecordsFragment()
    }

    private val records = mutableListOf<CallRecordsResponse>()
    private var adapter: FeedApi? = null

    /** 上次点击的记录 */
    private var lastRecord: CallRecordsResponse? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CallRecordsBinding {
        return CallRecordsBinding.inflate(inflater)
    }

    override fun initData() {
        /* 在 observeState 的 onSuccess 中写数据 */
    }

    private fun showToast(msg: String) {
        activity?.let { DialogHelper.showRealNameVerify(it, msg) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        binding.refresh.setOnRefreshListener { onRefresh(it) }
        binding.refresh.setOnLoadMoreListener { onLoadMore(it) }

        viewModel.recordsState().observeState(this) {
            onSuccess { data ->
                if (viewModel.isFirstPage()) {
                    records.clear()
                }
                records.addAll(data.list)
                // records is the list given to FeedApi in initRecycler, so the adapter is told to
                // redraw after it changes.
                adapter?.notifyDataSetChanged()
                updateEmptyState(false)
            }

            // 结束刷新
            onComplete {
                // After a request finishes, a refresh request only closes the load-more footer,
                // while any other request marks the list as having no more data.
                if (viewModel.isRefreshRequest()) {
                    binding.refresh.finishLoadMore()
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                // The refresh header is closed in both branches, so the spinner stops however the
                // request ends.
                binding.refresh.finishRefresh()
            }

            // 错误处理
            onFailed { code, msg ->  updateEmptyState(false)  }
            // Only an exception shows the error layout, and only when records is empty, because
            // updateEmptyState keeps an existing list visible.
            onError { e ->  updateEmptyState(true) }
        }


        binding.errorLayout.retry.setNonDoubleClickListener {  onRetryClick(it) }
        binding.contact.setNonDoubleClickListener {  onContactClick(it) }
    }

    override fun initRecycler() {
        // With auto load-more off, the next page loads only when the user pulls up at the bottom.
        binding.refresh.setEnableAutoLoadMore(false)
        binding.recycler.layoutManager = SafeLinearLayoutManager(binding.recycler.context)
        adapter = FeedApi(
            binding.recycler.context,
            records,
            {
                ArouterNavigator.navigate("/home/userDetail", it.uid)
            },
            {
                lastRecord = it

                CallHelper.instance.showCallDialog(
                    activity,
                    it.type == 2,
                    it.uid,
                    it.nickname,
                    it.avatar,
                    TTCallSourceType.callListView, false,
                    BuyDiamondDialogFrontPage.CALL_RECORDS_GO.frontPage, ""
                )
            },
        )
        binding.recycler.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the first page, so returning to this screen replaces the list with
        // fresh records.
        viewModel.loadRecords(true)
    }


    /**
     * Example: a first-page exception with no rows shows errorLayout. The same exception with 5
     * rows already loaded keeps the recycler visible.
     */
    private fun updateEmptyState(showError: Boolean) {
        if (records.isEmpty()) {
            if (showError) {
                binding.errorLayout.root.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.recycler.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.VISIBLE
                binding.recycler.visibility = View.GONE
                binding.errorLayout.root.visibility = View.GONE
            }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.errorLayout.root.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    //====================================================================================================================
    // 刷新
    private fun onRefresh(it: RefreshLayout) {
        viewModel.loadRecords(true)
    }

    private fun onLoadMore(it: RefreshLayout) {
        viewModel.loadRecords(false)
    }

    // 错误页重试
    private fun onRetryClick(it: View) {
        viewModel.loadRecords(true)
    }

    // 显示联系人列表
    private fun onContactClick(it: View) {
        // Posts 0 on this LiveEventBus key. Any subscribers to that key handle showing the contact
        // list page.
        LiveEventBus.get<Int>("IM_SHOW_CONTACT_LIST_PAGE").post(0)
    }
}
