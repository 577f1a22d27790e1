/*
 * Shows a paged list of close friends with pull-to-refresh, load-more and a per-item popup menu to
 * pin, unpin or remove a friend. The initial load, refresh, load-more and retry all call
 * viewModel.loadFriends with a refresh flag. The friendsState observer then fills the shared
 * friends list that the adapter reads, and updateViewState picks the empty, error or list view. A
 * menu action records the tapped item in selectedResponse before calling the view model, and the
 * topState and removeState observers later edit friends through that stored item.
 */
package com.garrovia.chat.home.ui.home.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import databinding.FragmentCloseFriendBinding
import viewmodel.CloseFriendViewModel
import adapters.CloseFriendAdapter
import app.util.ScreenHelper
import drawable.DrawableUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.net.entity.ImCloseFriendResponse
import com.garrovia.chat.common.view.SafeLinearLayoutManager
import com.zyyoona7.popup.EasyPopup
import router.Router
import app.resources.AppResources
import com.scwang.smart.refresh.layout.api.RefreshLayout
import extension.numberDpToPx
import extension.setNonDoubleClickListener

class CloseFriendFragment : BaseFragment<FragmentCloseFriendBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): CloseFriendFragment {
            return CloseFriendFragment()
        }
    }

    /**
     * The adapter holds this same instance, so it is only ever changed in place (clear, add,
     * remove, sort, reverse) and each change is followed by notifyDataSetChanged.
     */
    private val friends = mutableListOf<ImCloseFriendResponse>()
    private val viewModel: CloseFriendViewModel by viewModels({ this })
    /**
     * Null until initView creates the adapter, hence the safe calls in the observers.
     */
    private var adapter: CloseFriendAdapter? = null
    /**
     * Only one item is tracked, so a second menu action before the first result arrives overwrites
     * it and the earlier result is applied to the newer item.
     */
    var selectedResponse: ImCloseFriendResponse? = null

    /**
     * A non-empty list always shows the list. An empty list shows the error layout only when
     * isError is true (the exception path), and otherwise shows the empty view.
     */
    private fun updateViewState(isError: Boolean = false) {
        if (friends.isEmpty()) {
            if (isError) {
                binding.errorLayout.root.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.errorLayout.root.visibility = View.GONE
            }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.errorLayout.root.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCloseFriendBinding {
        return FragmentCloseFriendBinding.inflate(inflater)
    }

    override fun initView() {
        binding.refreshLayout.setEnableLoadMore(true)
        binding.recyclerView.apply {
            layoutManager = SafeLinearLayoutManager(context)
            // Inside apply, adapter means the RecyclerView property; also stores the same instance
            // in this fragment's field for later notify calls.
            adapter = CloseFriendAdapter(context, friends, UserDetailNavigator) { bean, view ->
                showMoreMenu(bean, view)
            }.also { this@CloseFriendFragment.adapter = it }
        }
    }

    private fun showMoreMenu(response: ImCloseFriendResponse, view: View) {
        val popupDialog = EasyPopup.create()
            .setContentView(context, AppResources.LayoutIds.popup_close_friend_menu)
            .setFocusAndOutsideEnable(true)
            .apply()
        val topTv: TextView = popupDialog.getContentView().findViewById(AppResources.ViewIds.tv_top)
        // A value of 1 means pinned. The popup is built fresh on every call, so the icon only
        // needs setting in the pinned case.
        topTv.text = if (response.isTop() == 1) "取消置顶" else "置顶"
        if (response.isTop() == 1) {
            topTv.setCompoundDrawablesWithIntrinsicBounds(
                DrawableUtil.getDrawable(
                    requireContext(),
                    AppResources.DrawableIds.ic_top
                ), null, null, null
            )
        }
        topTv.setNonDoubleClickListener {
            selectedResponse = response
            // Asks for the opposite state: true when the item is not currently pinned.
            viewModel.updateTop(response.uid, response.isTop() != 1)
            popupDialog.dismiss()
        }
        popupDialog.getContentView().findViewById<TextView>(AppResources.ViewIds.tv_remove).setNonDoubleClickListener {
            selectedResponse = response
            viewModel.removeFriend(response.uid)
            popupDialog.dismiss()
        }
        // Not enough room below the item: show the menu relative to the fragment root instead
        if (ScreenHelper.getScreenHeight(BaseApplication.getApp()) - view.bottom < popupDialog.getContentView().measuredHeight + 50.numberDpToPx()) {
            // Example: screen height 2000, item bottom 1800, menu 300 plus 150 for 50dp; 200 is
            // less than 450, so this branch shows the menu above the space instead of below the
            // item.
            popupDialog.showAsDropDown(
                binding.root,
                (ScreenHelper.getScreenHeight(BaseApplication.getApp()) - ScreenHelper.getOffset(
                    196f
                )) / 6 - 5.numberDpToPx(),
                -popupDialog.getContentView().measuredHeight,
                4
            )
        } else {
            popupDialog.showAtAnchorView(
                view,
                3,
                0
            )
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeData() {
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMore)
        viewModel.friendsState().observeState(this) {
            onSuccess {
                // A refresh replaces the list, while load-more appends the page as is, with no
                // de-duplication.
                if (viewModel.isRefresh()) {
                    friends.clear()
                }
                friends.addAll(it.list)
                adapter?.notifyDataSetChanged()
                updateViewState()
            }
            onResult {
                // Stops whichever indicator matches the request that just finished.
                if (viewModel.isRefreshing()) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
                binding.refreshLayout.closeHeaderOrFooter()
            }
            // On an error the existing items stay visible, and an empty list shows the empty view
            // rather than the error layout.
            onError { _, _ ->
                updateViewState()
            }
            onException {
                updateViewState(true)
            }
        }
        viewModel.topState().observeState(this) {
            onSuccess {
                selectedResponse?.let {
                    // The toggle succeeded, so the local flag is flipped: 1 becomes 0 and any
                    // other value becomes 1.
                    it.setTop(if (it.isTop() == 1) 0 else 1)
                    if (it.isTop() == 0) {
                        // Pinned friends first, then by descending degree
                        friends.sortWith(compareBy({ it.isTop() == 1 }, { it.degree?.toFloat() }))
                        // Example: A pinned with degree 5, B with degree 2 and C with degree 9
                        // sort ascending as B, C, A and reverse to A, C, B. A null degree sorts
                        // lowest, so it ends up last.
                        friends.reverse()
                    } else {
                        // The newly pinned item is moved to the top without re-sorting the others.
                        friends.remove(selectedResponse)
                        friends.add(0, it)
                    }
                }
                adapter?.notifyDataSetChanged()
            }
            onException {
                // A failed toggle leaves the list unchanged and only redraws it.
                adapter?.notifyDataSetChanged()
            }
            onError { _, _ ->
                adapter?.notifyDataSetChanged()
            }
        }
        viewModel.removeState().observeState(this) {
            onSuccess {
                // The friend is removed locally only after the server confirms the removal.
                selectedResponse?.let { friends.remove(it) }
                adapter?.notifyDataSetChanged()
            }
        }
        binding.errorLayout.retryButton.setNonDoubleClickListener(block = ::onRetryClick)
        binding.contactButton.setNonDoubleClickListener(block = ::openContactList)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadFriends(true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadFriends(false)
    }

    private fun onRetryClick(view: View) {
        viewModel.loadFriends(true)
    }

    private fun openContactList(view: View) {
        // Posts 0 on the IM_SHOW_CONTACT_LIST_PAGE channel for whichever component observes that
        // key.
        LiveEventBus.get<Int>("IM_SHOW_CONTACT_LIST_PAGE").post(0)
    }

    override fun loadData() {
        // The first load uses refresh mode, so the list is cleared before any page is added.
        viewModel.loadFriends(true)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * A stateless singleton passed to the adapter as the item-click action, routing to the user
     * detail page with the friend's uid.
     */
    private object UserDetailNavigator : ((ImCloseFriendResponse) -> Unit) {
        override fun invoke(friend: ImCloseFriendResponse) {
            Router.navigate("/home/userDetail", friend.uid)
        }
    }
}
