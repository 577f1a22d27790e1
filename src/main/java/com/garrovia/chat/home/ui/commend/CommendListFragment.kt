/*
 * Shows one tab of the home recommendation grid. Its type comes from the fragment arguments and is
 * passed to every CommendListViewModel load. Pages arrive through binding.commendList.observeData.
 * Each delivery stamps lastLoadTime, and the resume, unhide and visible-hint hooks compare against
 * that stamp to decide whether to reload. LiveEventBus events refresh the list or mark an item as
 * greeted. The layout manager and the pending Runnable outlive the view, so onDestroyView must
 * release them.
 */
package com.garrovia.chat.home.ui.commend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import home.commend.CommendListAdapter
import home.commend.PositionHolder
import databinding.FragmentCommendListBinding
import extension.numberDpToPx
import com.weltario.zuiai.R
import listener.LoadMoreScrollListener
import home.commend.viewmodel.CommendListViewModel

/**
 * 首页 推荐页
 */
@Suppress("DEPRECATION")
class CommendListFragment : BaseFragment<FragmentCommendListBinding>() {

    companion object{
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_KEY_NAME = "TYPE_KEY"

        /**
         * The tab type travels in the arguments bundle, so it is restored when the system
         * recreates the fragment.
         */
        @JvmStatic
        fun newInstance(type: Int): CommendListFragment {
            val fragment = CommendListFragment()
            val bundle = Bundle().apply {
                putInt(TYPE_KEY_NAME, type)
            }
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * This is read once. Missing arguments give 0, the same value as TYPE_FIRST.
     */
    val typeValue by lazy { arguments?.getInt(TYPE_KEY_NAME) ?: 0 }
    
    val viewModel: CommendListViewModel by viewModels()
    /**
     * This is created once per fragment instance and is reused across view recreations.
     */
    val gridLayoutManager = GridLayoutManager(activity, 2)
    var adapter: CommendListAdapter? = null
    var lastLoadTime: Long = 0 // 记录上次刷新时间
    /**
     * A single Runnable instance is kept so that removeCallbacks in onDestroyView cancels exactly
     * the post made after each load.
     */
    private val nearestItemUpdate = Runnable { adapter?.updateNearestItem(gridLayoutManager) }
    
    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentCommendListBinding.inflate(inflater)

    /**
     * With no kept adapter, the first page is requested with id 0. Otherwise the existing adapter
     * is reattached to the new RecyclerView without fetching.
     */
    override fun initData() {
        if (adapter == null) {
            viewModel.getHomeList(this, typeValue, 0)
        } else {
            binding.commendList.listBinding.recyclerView.adapter = adapter
        }
    }

    override fun initListeners() {

        // Every tab instance receives the event. Only the tab whose typeValue matches
        // PositionHolder.position refreshes.
        LiveEventBus.get<Boolean>("HOME_DOUBLE_CLICK")
            .observe(this) { event ->
            if (PositionHolder.position == typeValue){
                //刷新数据
                viewModel.refreshHomeList(this,typeValue)
            }
        }

        binding.commendList.listBinding.recyclerView.addOnScrollListener(object: LoadMoreScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Once scrolling settles, the adapter recomputes its nearest item from the grid
                // positions.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter?.updateNearestItem(gridLayoutManager)
                }
            }
        })

        binding.commendList.setOnReload {
            viewModel.loadHomeList(this, typeValue)
        }

        // This requests the next page from viewModel.lastId unless the view model reports the
        // first page. In that case the footer is put into its no-more-data state.
        binding.commendList.setOnLoadMore {
            if (!viewModel.isFirstPage) {
                viewModel.getHomeList(this, typeValue, viewModel.lastId)
            }else{
                binding.commendList.listBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }

        // 监听滚动事件，自动加载更多
        binding.commendList.listBinding.recyclerView.addOnScrollListener(LoadMoreScrollListener(
            onScrolledToBottom = {
                if (!viewModel.isFirstPage) {
                    viewModel.getHomeList(this, typeValue, viewModel.lastId)
                }
            }
        ))

        // lastLoadTime and the delayed update also run when the delivered value is null, so an
        // empty result still resets the reload timers.
        binding.commendList.observeData(this,viewModel.homeListLiveData,viewModel.homeList) {
            //加载成功处理
            if (it != null) {
                viewModel.bindHomeList(this,binding, it)
            }
            // 记录刷新时间
            lastLoadTime = System.currentTimeMillis()
            // The 88 ms delay gives the grid time to lay out the bound items before the nearest
            // item is computed.
            binding.root.postDelayed(nearestItemUpdate, 88)
        }
        // 刷新列表
        LiveEventBus.get<Boolean>("HOME_REFRESH_LIST_KEY")
            .observe(this){
                if (it){
                    viewModel.loadHomeList(this, typeValue)
                }
            }

        LiveEventBus.get<String>("USER_HEART")
            .observe(this){
                // This does nothing when no adapter exists.
                adapter?.markGreeted(it)
            }
    }

    override fun onDestroyView() {
        // This cancels a pending nearest-item update before the binding goes away.
        binding.root.removeCallbacks(nearestItemUpdate)
        // Detaches the kept layout manager so the next view can take it.
        binding.commendList.listBinding.recyclerView.setLayoutManager(null)
        // Clearing the adapter makes the next initData fetch from id 0 instead of reattaching.
        adapter = null
        super.onDestroyView()
    }

    override fun initView() {
        binding.commendList.listBinding.tipText.setText(getString(R.string.commend_list_tip))

        binding.commendList.listBinding.recyclerView.setLayoutManager(gridLayoutManager)

        // A change duration of zero makes item updates such as markGreeted redraw at once, with no
        // crossfade.
        binding.commendList.listBinding.recyclerView.itemAnimator?.changeDuration = 0L
        // Items may draw into the 12dp bottom padding while scrolling, and the last row can still
        // scroll clear of the edge.
        binding.commendList.listBinding.recyclerView.clipToPadding = false
        binding.commendList.listBinding.recyclerView.setPadding(0,0,0,12.numberDpToPx())
    }

    // 距上次加载超过15分钟则重新加载
    override fun onFragmentResume() {
        // 900000 ms is 15 × 60 × 1000. A resume 16 minutes after the last delivery reloads, and
        // one after 10 minutes does not.
        if (System.currentTimeMillis() - lastLoadTime > 900000L) {
            viewModel.loadHomeList(this, typeValue)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Unhiding uses a shorter threshold of 60000 ms, one minute. isAdded keeps a detached
        // fragment from loading.
        if (!hidden && isAdded && System.currentTimeMillis() - lastLoadTime > 60000L) {
            viewModel.loadHomeList(this, typeValue)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This is the same one-minute rule for pagers that still report visibility through the
        // deprecated hint, which the class-level Suppress covers.
        if (isVisibleToUser && isAdded && System.currentTimeMillis() - lastLoadTime > 60000L) {
            viewModel.loadHomeList(this, typeValue)
        }
    }

}
