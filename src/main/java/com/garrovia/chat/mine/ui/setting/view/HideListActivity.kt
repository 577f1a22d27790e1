/*
 * Shows the result of HideViewModel.fetchBlackList in a RecyclerView inside a refresh layout.
 * Tapping the empty text opens the /mine/hide entry screen. The list is fetched in initData and
 * again on every onResume, so coming back from the entry screen reloads it. Each successful result
 * installs a new HideAdapter over a copy of the data instead of filling blackList.
 */
package com.garrovia.chat.mine.ui.setting.view

import adapter.HideAdapter
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.BlackBean
import com.garrovia.chat.common.view.SafeLinearLayoutManager
import app.binding2.RefreshListBinding2
import router.ArouterNavigator
import viewmodel.HideViewModel

@Route(path = "/mine/hidelist")
class HideListActivity : BaseActivity<RefreshListBinding2>() {
    var adapter: HideAdapter? = null
    val viewModel: HideViewModel by viewModels()
    override fun createBinding(): RefreshListBinding2 = RefreshListBinding2.inflate(layoutInflater)
    private val blackList = mutableListOf<BlackBean>()

    override fun initView() {
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.recyclerList.apply {
            layoutManager = SafeLinearLayoutManager(context)
            // This first adapter wraps the still-empty blackList and is kept in the adapter field.
            // Later results replace the RecyclerView's adapter, not this field.
            adapter = HideAdapter(context, blackList).also { this@HideListActivity.adapter = it }
        }
        binding.emptyText.setOnClickListener {
            ArouterNavigator.navigate("/mine/hide")
        }
    }

    override fun initData() {
        viewModel.fetchBlackList()
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchBlackList()
    }

    override fun initObserve() {
        viewModel.blackListState.observeState(this) {
            onSuccess {
                binding.recyclerList.adapter = HideAdapter(this@HideListActivity, it.toMutableList())
            }
            onComplete {
            }
        }
    }
}
