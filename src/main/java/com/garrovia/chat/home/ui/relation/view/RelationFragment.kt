/*
 * Shows one of three relation lists (type 0, 1 or 2 from arguments) in a paged list backed by the
 * view model's shared relation list, and gives it an empty view that depends on the type.
 * setupRecyclerView builds the adapter and the empty view, and bindEvents wires reload, load-more
 * and paging to loadData, which picks the request parameter from type. Follow taps store targetUid
 * before calling the view model, so a false follow result can reset that user's state afterwards.
 * Follow changes posted on the event bus are applied to either the recommend list or the relation
 * list.
 */
package com.garrovia.chat.home.ui.relation.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.EmptyStateBinding
import databinding.FragmentRelationBinding
import app.binding3.LinearTextBinding
import recommend.RecommendUserAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.FollowStatusChangeBean
import com.garrovia.chat.common.view.SafeLinearLayoutManager
import friends.follow.FriendsFollowFansAdapter
import router.ArouterNavigator
import viewmodel.RelationViewModel
import com.weltario.zuiai.R

/**
 * 关注、粉丝、朋友列表页
 * 通过 arguments 传入 type: 0=关注, 1=粉丝, 2=朋友
 */
class RelationFragment : BaseFragment<FragmentRelationBinding>() {

    private val viewModel by viewModels<RelationViewModel>()

    /**
     * Null until setupRecyclerView runs, so every later use goes through a safe call.
     */
    private var adapter: FriendsFollowFansAdapter? = null

    /** userAdapter 在推荐用户 State 成功回调中初始化，用于推荐用户列表 */
    private var userAdapter: RecommendUserAdapter? = null

    /** emptyStateBinding / listHeaderBinding 各自仅在对应页面类型下初始化 */
    private var emptyStateBinding: EmptyStateBinding? = null
    private var listHeaderBinding: LinearTextBinding? = null

    /** 记录点击关注的目标 uid，关注结果为 false 时用于重置其关注状态 */
    private var targetUid = ""

    /** 页面类型，取自 arguments */
    private val type by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(TYPE) ?: 0 }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentRelationBinding.inflate(inflater, container, false)

    override fun setupRecyclerView() {
        binding.refreshLayout.rv.apply {
            layoutManager = SafeLinearLayoutManager(context)
            // The adapter gets the view model's own list, so removals and followed changes made
            // here show up after a notify call, without copying.
            adapter = FriendsFollowFansAdapter(
                context = context,
                type = type,
                data = viewModel.relationList(),
                onItemClick = { bean ->
                    ArouterNavigator.navigate("/home/userDetail", bean.uid)
                },
                onFollow = { bean ->
                    targetUid = bean.uid
                    viewModel.follow(bean.uid, true)
                },
            ).also {
                // Qualified because inside apply the bare name adapter would mean
                // RecyclerView.adapter.
                this@RelationFragment.adapter = it
            }
        }
        // 粉丝页的空视图展示推荐用户，其他页的空视图展示标题说明
        if (type == 1) {
            // Only type 1 binds this empty view; pulling its inner refresh layout reloads the
            // relation list from the start.
            emptyStateBinding = EmptyStateBinding.bind(binding.refreshLayout.setEmptyView(R.layout.empty_state))
            emptyStateBinding?.refreshLayout?.setOnRefreshListener {
                refreshData()
            }
        } else {
            listHeaderBinding = LinearTextBinding.bind(binding.refreshLayout.setEmptyView(R.layout.llt_list_header))
        }
        // Returns at once for type 1, because listHeaderBinding stays null there.
        refreshTitles()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindEvents() {
        // 重新加载
        binding.refreshLayout.setOnReload { loadData(true) }
        // 上拉加载更多
        binding.refreshLayout.setOnLoadMore { loadData(false) }
        // 绑定分页数据，数据到达后刷新列表
        binding.refreshLayout.bindPaging(this, viewModel.pageData(), viewModel.relationList()) {
            // A full refresh is used because a page either replaces the list on refresh or appends
            // to it on load-more.
            adapter?.notifyDataSetChanged()
            // 粉丝页：有数据时显示列表刷新布局，无数据时隐藏
            if (type == 1) {
                // The nested layout is shown only while the list has items, so an empty list
                // leaves just the empty view.
                binding.refreshLayout.d.refreshLayout.visibility = if (viewModel.relationList().isNotEmpty()) View.VISIBLE else View.GONE
            }
            // 关注页：始终显示提示文案
            if (type == 0) {
                binding.tvTips.visibility = View.VISIBLE
            }
        }
        // Only a false result acts, using the uid stored by the latest onFollow tap.
        viewModel.followResult().observe(this) { isFollowed ->
            // 结果为 false 时，将 target 用户的 followed 状态重置
            if (!isFollowed) resetTargetFollowed()
        }
        // 监听推荐用户 State，根据结果更新推荐列表 UI
        viewModel.recommendState().subscribe(this) {
            onSuccess {
                // The adapter is created on the first success and reused after that; it is
                // attached to a RecyclerView only when emptyStateBinding exists, which happens
                // only for type 1.
                if (userAdapter == null) {
                    userAdapter = RecommendUserAdapter(viewModel.recommendList())
                    emptyStateBinding?.recyclerView?.apply {
                        adapter = userAdapter
                        layoutManager = LinearLayoutManager(this@RelationFragment.context, RecyclerView.VERTICAL, false)
                    }
                } else {
                    userAdapter?.notifyDataSetChanged()
                }
                // 有推荐用户时隐藏列表刷新布局
                if (viewModel.recommendList().isNotEmpty()) {
                    binding.refreshLayout.d.refreshLayout.visibility = View.GONE
                }
            }
            // Stops the pull-refresh spinner of the empty view after a failed request.
            onError {
                // 推荐用户加载失败时结束下拉刷新
                emptyStateBinding?.refreshLayout?.finishRefresh()
            }
        }
        // 监听其他页（如用户详情页）发出的关注状态变更事件，同步更新列表
        LiveEventBus.get<FollowStatusChangeBean>("USER_DETAIL_PAGE_FOLLOW_CHANGED").observe(this) { data ->
            // 列表为空且已展示推荐用户时，局部刷新对应的推荐用户项；否则同步列表的关注状态
            if (userAdapter != null && viewModel.relationList().isEmpty()) {
                // With recommend userIds [a, b, c] and an event uid of b, index is 1 and only that
                // row is rebound, with payload 1; -1 means no match, so nothing changes.
                val index = viewModel.recommendList().indexOfFirst { user -> user.userId == data.uid }
                if (index != -1) userAdapter?.notifyItemChanged(index, 1)
                return@observe
            }
            updateFollowStatus(data)
        }
    }

    /**
     * 将 targetUid 对应用户的 followed 置 0
     */
    private fun resetTargetFollowed() {
        // An empty targetUid means no follow was tapped yet, so nothing is reset.
        if (targetUid.isNotEmpty()) {

            for (bean in viewModel.relationList()) {
                if (bean.uid == targetUid) {
                    // Every entry with that uid is set to 0, not just the first one.
                    bean.followed = 0
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 根据页面类型处理关注状态变更事件：
     * - 关注页、粉丝页（type=0/1）：被取消关注时移除，否则重新加载列表
     * - 朋友页（type=2）：仅同步刷新，不增删列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateFollowStatus(data: FollowStatusChangeBean) {
        // Any type outside 0 to 2 ignores the event.
        when (type) {
            0, 1 -> {
                removeUnfollowedUser(data)
            }
            2 -> {
                // 朋友页：仅同步 followed 字段，不增删列表
                viewModel.relationList().find { it.uid == data.uid }?.followed = data.isFollowed
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 处理关注列表/粉丝列表中的关注状态变更：
     * 1. 取消关注时从列表中移除该用户并刷新 adapter，若列表变空则调用 refreshData
     * 2. 否则重新加载列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun removeUnfollowedUser(data: FollowStatusChangeBean) {
        // With isFollowed 0 and a list of three that holds the uid once, removeAll leaves two; if
        // the list becomes empty, refreshData reloads it. Any other isFollowed value reloads from
        // the first page instead.
        if (data.isFollowed == 0) {
            if (viewModel.relationList().isNotEmpty()) {
                viewModel.relationList().removeAll { it.uid == data.uid }
                adapter?.notifyDataSetChanged()
                // 若列表已空，主动刷新
                if (viewModel.relationList().isEmpty()) {
                    refreshData()
                }
            }
        } else {
            loadData(true)
        }
    }

    /**
     * 根据页面类型更新标题文字
     */
    private fun refreshTitles() {
        // Only types 0 and 2 have a header binding, so type 1 leaves here.
        val b = listHeaderBinding ?: return
        when (type) {
            0 -> {
                b.titleText.text = getString(R.string.follow)
                b.subtitleText.text = getString(R.string.follow_explain)
            }

            1 -> {
                b.titleText.text = getString(R.string.fans)
                b.subtitleText.text = getString(R.string.fans_explain)
            }

            2 -> {
                b.titleText.text = getString(R.string.friend)
                b.subtitleText.text = getString(R.string.friend_explain)
            }
        }
    }

    // ─────────────────────────────────────────────────────
    // 数据加载
    // ─────────────────────────────────────────────────────

    /**
     * 根据当前页面类型，发起对应的列表请求
     *
     * @param isRefresh true=刷新，false=加载更多
     */
    private fun loadData(isRefresh: Boolean) {
        // Types 0, 1 and 2 pass 3, 1 and 2 as the second argument; any other type sends no
        // request.
        when (type) {
            0 -> viewModel.loadRelations(isRefresh, 3)
            1 -> viewModel.loadRelations(isRefresh, 1)
            2 -> viewModel.loadRelations(isRefresh, 2)
        }
    }

    /**
     * A refresh always means reloading the first page for the current type.
     */
    override fun refreshData() {
        loadData(true)
    }

    companion object {
        /** 页面类型 key，0=关注 / 1=粉丝 / 2=朋友 */
        private const val TYPE = "type"

        /**
         * 创建关注/粉丝/朋友列表页实例
         *
         * @param type 0=关注，1=粉丝，2=朋友
         */
        @JvmStatic
        fun newInstance(type: Int) = RelationFragment().apply {
            // Read lazily by type, which falls back to 0 when there are no arguments.
            arguments = bundleOf(TYPE to type)
        }
    }
}
