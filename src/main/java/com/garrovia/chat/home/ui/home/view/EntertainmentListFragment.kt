/*
 * Shows one game type's users in a two-column grid and pages through them by cursor. load sets or
 * checks lastId and asks the view model; the list observer then appends or replaces users and
 * stores the next cursor; the shared users list backs the adapter. A tapped card first loads that
 * user's info, and a video call starts with the returned user only when that load succeeds.
 */
package com.garrovia.chat.home.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.home.adapter.HomeEntertainmentAdapter
import app.user.ImManager
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.HomeEntertainmentUser
import databinding.FragmentEntertainmentListBinding
import viewmodel.EntertainmentViewModel

/**
 * 娱乐厅的一个页签：该玩法的用户卡片，下拉刷新、上拉按 lastId 加载更多；点拨打先取对方信息再发起视频通话。
 */
class EntertainmentListFragment : BaseFragment<FragmentEntertainmentListBinding>() {

    companion object {
        private const val TYPE_KEY = "TYPE_KEY"

        @JvmStatic
        fun newInstance(type: Int) = EntertainmentListFragment().apply { arguments = bundleOf(TYPE_KEY to type) }
    }

    /**
     * Missing arguments give type 0.
     */
    private val type by lazy { arguments?.getInt(TYPE_KEY) ?: 0 }
    private val viewModel: EntertainmentViewModel by viewModels()
    private val users = mutableListOf<HomeEntertainmentUser>()
    /**
     * The paging cursor. Null means the next result starts a fresh list; after a page it holds the
     * server's cursor, or null when none came back.
     */
    private var lastId: Int? = null
    /**
     * The click position indexes users directly, so the adapter must show this same list in the
     * same order.
     */
    private val adapter by lazy { HomeEntertainmentAdapter(users) { position -> viewModel.loadInfo(users[position]) } }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEntertainmentListBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load(true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false) }
    }

    override fun initObservers() {
        viewModel.listState.observeState(this) {
            onSuccess { page ->
                if (lastId == null) users.clear()
                users.addAll(page.list)
                lastId = page.lastId
                adapter.notifyDataSetChanged()
            }
            // Finishes both the refresh and the load-more indicators, whichever one was running,
            // and sets the empty text from the current list.
            onComplete {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                binding.tvEmpty.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.infoState.observeState(this) {
            onSuccess { (user, _) ->
                ImManager.startVideoCall(
                    AudioVideoCallBean(userId = user.userId, targetId = user.userId, nickname = user.nickname, faceUrl = user.avatar, type = 1)
                )
            }
        }
    }

    override fun lazyLoad() = load(true)

    private fun load(first: Boolean) {
        if (first) {
            lastId = null
        } else if (lastId == null) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        viewModel.loadList(type, lastId)
    }
}
