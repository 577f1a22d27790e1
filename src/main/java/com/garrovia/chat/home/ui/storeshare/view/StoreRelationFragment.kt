/*
 * Shows one relation list of contacts in a paged, pull-to-refresh list and lets the user pick a
 * contact to receive a store share. Refresh and load-more call loadContacts, and each successful
 * page from the view model is merged into the contacts list that the adapter reads. Tapping a
 * contact writes the recipient into the StoreSendBean taken from the host activity's intent and
 * opens StoreSendDialog. When the dialog's callback runs, a success event is posted and the
 * activity finishes.
 */
package com.garrovia.chat.home.ui.storeshare.view

import adapters.ContactAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.dialog.StoreSendDialog
import com.garrovia.chat.common.net.entity.FriendsFollowFansBean
import com.garrovia.chat.common.net.entity.StoreSendBean
import com.garrovia.chat.common.view.SafeLinearLayoutManager
import databinding.FragmentStoreRelationBinding
import viewmodels.StoreRelationViewModel

/**
 * 类描述: 分享给我关注的人、我的朋友、我的粉丝
 */
class StoreRelationFragment : BaseFragment<FragmentStoreRelationBinding>() {

    private val viewModel by viewModels<StoreRelationViewModel>()

    var adapter: ContactAdapter? = null
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    val contacts = mutableListOf<FriendsFollowFansBean>()

    /**
     * If there are no arguments, type is 0, which loadContacts maps to relation 3.
     */
    private val type by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt("type") ?: 0 }
    private val sendBean by lazy { activity?.intent?.getParcelableExtra<StoreSendBean>("INFO_KEY") }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): StoreRelationFragment {
            val fragment = StoreRelationFragment()
            fragment.arguments = bundleOf("type" to type)
            return fragment
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeData() {
        binding.refreshLayout.setOnRefreshListener {
            loadContacts(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadContacts(false)
        }

        viewModel.relationState.observeState(this) {
            // A refresh clears the list before adding the page, so it replaces the contents;
            // load-more appends instead.
            onSuccess { page ->
                if (viewModel.isRefresh) contacts.clear()
                contacts.addAll(page.list)
                adapter?.notifyDataSetChanged()
                updateEmptyView()
            }
            onFinish {
                // When hasMore is false, the footer is marked as having no more data instead of
                // just ending the load.
                if (viewModel.hasMore) binding.refreshLayout.finishLoadMore() else binding.refreshLayout.finishLoadMoreWithNoMoreData()
                binding.refreshLayout.finishRefresh()
            }
            // Errors and failures leave the list untouched, so a failed first load shows tvEmpty.
            onError { _, _ ->
                updateEmptyView()
            }
            onFailed {
                updateEmptyView()
            }
        }

    }

    override fun initView() {
        binding.run {
            // With auto load-more off, the next page loads only when the user pulls up.
            refreshLayout.setEnableAutoLoadMore(false)
            refreshLayout.setEnableLoadMore(true)

            rvContact.apply {
                layoutManager = SafeLinearLayoutManager(context)
                // If the intent has no INFO_KEY, sendBean is null, so no recipient fields are set
                // and null is passed to the dialog. Each tap overwrites the recipient from the
                // previous tap.
                adapter = ContactAdapter(context, contacts) { contact ->
                    sendBean?.toUserId = contact.uid
                    sendBean?.toUserName = contact.nickname
                    sendBean?.toUserAvatar = contact.avatar
                    StoreSendDialog.show(context, sendBean) {
                        LiveEventBus.get<Boolean>("STORE_SEND_SUCCESS").post(true)
                        activity?.finish()
                    }
                }.also { this@StoreRelationFragment.adapter = it }
            }
        }
    }

    private fun updateEmptyView() {
        if (contacts.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvContact.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.rvContact.visibility = View.VISIBLE
        }
    }

    private fun loadContacts(isRefresh: Boolean) {
        // Map the fragment type to the relation type the view model expects
        when (type) {
            // Any type other than 0, 1 or 2 makes no request.
            0 -> viewModel.loadRelations(isRefresh, 3)
            1 -> viewModel.loadRelations(isRefresh, 1)
            2 -> viewModel.loadRelations(isRefresh, 2)
        }
    }

    override fun lazyLoad() {
        // The first load counts as a refresh, so it also clears the list.
        loadContacts(true)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStoreRelationBinding {
       return FragmentStoreRelationBinding.inflate(layoutInflater)
    }

}
