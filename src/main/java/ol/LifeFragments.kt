/*
 * Builds one feed page per table type and opens publishing by route. LifeFeedFragment keeps its
 * rows and the paging cursor lastId locally. load asks LifeViewModel for a page, and the observer
 * appends that page, replacing the rows when the request was a refresh. It then ends both spinners
 * and shows the empty text when no rows remain. The first load runs from lazyLoad.
 */
package ol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.extension.loadImage
import com.garrovia.chat.common.net.entity.EntertainTable
import com.garrovia.chat.common.net.entity.FeedNewBean
import mm.FragmentLifeFeedBinding
import mm.ItemLifeFeedBinding
import router.ArouterNavigator
import sm.LifeViewModel

/**
 * 生活圈的页签页面和发布入口。
 */
object LifeFragments {

    /** 一个动态分类的列表页 */
    fun createTabFragment(table: EntertainTable.Tab): Fragment =
        LifeFeedFragment().apply { arguments = bundleOf(LifeFeedFragment.TYPE_KEY to table.type) }

    /** 发布动态 */
    fun showPublish(fragmentManager: FragmentManager) {
        ArouterNavigator.navigate("/life/publish")
    }
}

/** 一个分类的动态：下拉刷新、上拉按 lastId 加载更多，点头像进主页 */
class LifeFeedFragment : BaseFragment<FragmentLifeFeedBinding>() {

    companion object {
        const val TYPE_KEY = "TYPE_KEY"
    }

    /**
     * The table type from the arguments, or 0 when none was given.
     */
    private val type by lazy { arguments?.getInt(TYPE_KEY) ?: 0 }
    private val viewModel: LifeViewModel by viewModels()
    private val feeds = mutableListOf<FeedNewBean>()
    /**
     * Paging cursor: null before the first page and after a refresh, then set from each page. When
     * a page comes back with a null lastId, load-more stops.
     */
    private var lastId: Int? = null

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = feeds.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ItemLifeFeedBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val feed = feeds[position]
            ItemLifeFeedBinding.bind(holder.itemView).apply {
                ivAvatar.loadImage(feed.avatar)
                tvNickname.text = feed.nickname
                tvContent.text = feed.content
                // Passes feed.uid to the user detail route.
                ivAvatar.setOnClickListener { ArouterNavigator.navigate("/home/userDetail", feed.uid) }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLifeFeedBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load(true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false) }
    }

    override fun initObservers() {
        viewModel.feedList.observeState(this) {
            onSuccess { page ->
                if (lastId == null) feeds.clear()
                feeds.addAll(page.list)
                lastId = page.lastId
                adapter.notifyDataSetChanged()
            }
            onComplete {
                // Both spinners are finished whichever gesture started the load.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                binding.tvEmpty.visibility = if (feeds.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun lazyLoad() = load(true)

    /**
     * A refresh resets the cursor so the page starts from the beginning. A load-more with no
     * cursor has nothing after the current page, so the footer shows that there is no more data
     * and no request is sent.
     */
    private fun load(first: Boolean) {
        if (first) {
            lastId = null
        } else if (lastId == null) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
            return
        }
        viewModel.fetchFeeds(type, lastId)
    }
}
