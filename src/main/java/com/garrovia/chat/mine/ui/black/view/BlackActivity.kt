/*
 * Shows a black list on the screen reached through the /mine/black route. setupViews sets up the
 * shared list layout and asks BlackViewModel for the data. observeViewModel puts in a new
 * BlackAdapter on success, and on completion it ends the refresh and lets the list layout choose
 * its state from the adapter.
 */
package com.garrovia.chat.mine.ui.black.view

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseListActivity
import app.resources.AppResources
import vo.BlackAdapter
import vo.BlackViewModel
import extension.getResString


@Route(path = "/mine/black")
class BlackActivity : BaseListActivity() {

    val viewModel: BlackViewModel by viewModels()

    override fun setupViews() {
        binding.titleBar.setTitle(getResString(AppResources.string.black_list_title))
        binding.listLayout.d.tvEmpty.setText(getString(AppResources.string.black_list_empty))
        binding.listLayout.d.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.listLayout.onReload = {
            viewModel.requestBlackList()
        }
        // Loading more is turned off, so the list is only requested again through onReload or the
        // initial call.
        binding.listLayout.d.refreshLayout.setEnableLoadMore(false)
        viewModel.requestBlackList()
    }

    override fun observeViewModel() {
        viewModel.getBlackListState().observeState(this) {
            onSuccess { data ->
                binding.listLayout.d.recyclerView.adapter = BlackAdapter(binding, data.toMutableList())
            }
            onComplete {
                binding.listLayout.d.refreshLayout.finishLoadMoreWithNoMoreData()
                binding.listLayout.d.refreshLayout.finishRefresh()
                // Reads the adapter that onSuccess sets, which is still null if no success has
                // happened yet.
                binding.listLayout.refreshState(binding.listLayout.d.recyclerView.adapter)
            }
        }
    }
}
