/*
 * Shows a paged list of users who viewed the current user's profile, loaded through
 * WhoSeeMeViewModel into seeMeList, which the adapter renders. Pull-to-refresh, the retry button
 * and the first load request page one, while load-more requests the next page. The state callbacks
 * merge each result into the list, store the returned VIP flag, toggle the membership banner and
 * finish the refresh and load-more indicators. Tapping a row opens a profile only for VIP or
 * non-male users.
 */
package com.garrovia.chat.mine.ui.seeme.view

import android.annotation.SuppressLint
import android.view.View
import androidx.activity.viewModels
import app.binding2.RefreshListBinding
import app.user.AgreementNavigator
import app.user.UserManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.WhoSeeMeBean
import com.garrovia.chat.common.view.SafeLinearLayoutManager
import config.UrlConstants
import router.ArouterNavigator
import adapter.UserCardAdapter
import viewmodel.WhoSeeMeViewModel
import extension.setNonDoubleClickListener

/**
 * 谁看过我
 */
@Route(path = "/see/me")
class WhoSeeMeActivity : BaseActivity<RefreshListBinding>() {

    /**
     * The adapter holds this same list, so it is changed in place and followed by a notify call
     * rather than replaced.
     */
    private val seeMeList: MutableList<WhoSeeMeBean> = mutableListOf()

    private val viewModel: WhoSeeMeViewModel by viewModels()

    private var hasLoaded = false

    private var adapter: UserCardAdapter? = null

    override fun inflateBinding() = RefreshListBinding.inflate(layoutInflater)

    override fun loadData() {
        viewModel.loadWhoSeeMe(true)
    }

    override fun initView() {

        // Load-more then starts only when the user pulls up, not automatically on reaching the
        // end.
        binding.refreshLayout.setEnableAutoLoadMore(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.recyclerView.layoutManager = SafeLinearLayoutManager(binding.recyclerView.context)
        adapter=UserCardAdapter(binding.recyclerView.context, seeMeList) {
            //只有vip和女生才能点击
            if (UserManager.instance.isVip || !UserManager.instance.isMale()) {
                ArouterNavigator.navigate("/home/userDetail", it.userId)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindEvents() {
        binding.includedLayout.retryButton.setNonDoubleClickListener {
            onRetryClick(it)
        }
        binding.hintText.setNonDoubleClickListener {
            onBecomeMemberClick(it)
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadWhoSeeMe(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadWhoSeeMe(false)
        }
        viewModel.whoSeeMeState.observeState(this) {
            onSuccess {
                // A refresh result replaces the list, and any other result is appended. For
                // example, 20 rows plus a 20-row next page gives 40.
                if (viewModel.isRefresh()) {
                    seeMeList.clear()
                }
                seeMeList.addAll(it.list)
                adapter?.notifyDataSetChanged()

                // The server's VIP flag is written back to the cached user, so the click gate in
                // initView sees the current status.
                UserManager.instance.userInfo?.vip = it.vip

                // The become-a-member banner shows only for a male user without VIP.
                binding.containerLayout.visibility =
                    if ((!it.vip && UserManager.instance.isMale())) View.VISIBLE else View.GONE
                updateEmptyView()
            }
            onComplete {
                // Load-more is either ended normally or shut off when no pages remain, and refresh
                // is finished in both cases.
                val requestLoadMore = viewModel.hasMore()
                if (requestLoadMore) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                binding.refreshLayout.finishRefresh()
            }
            // A failure shows no error layout. It only hides the layout when rows are already
            // shown.
            onFailed { code, msg ->
                updateEmptyView()
            }
            onError {
                updateEmptyView(true)
            }
        }
    }

    /**
     * 点击重试
     */
    private fun onRetryClick(view: View) {
        viewModel.loadWhoSeeMe(true)
    }

    /**
     * 点击成为会员
     */
    private fun onBecomeMemberClick(view: View) {
        AgreementNavigator.open(UrlConstants.memberPageUrl())
    }

    /**
     * 刷新空数据视图
     */
    private fun updateEmptyView(
        showError: Boolean = false,
    ) {
        // The error layout appears only when the list is empty and showError is set. Rows present
        // hide it, and an empty list without an error leaves it as it was.
        if(seeMeList.isEmpty()){
            if (showError) {
                binding.includedLayout.root.visibility = View.VISIBLE
            }
        }else{
            binding.includedLayout.root.visibility = View.GONE
        }
    }
}
