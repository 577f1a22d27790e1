/*
 * Shows a paged list of close friends and lets the user pick one to receive a store share.
 * Pull-to-refresh and load-more both call requestPage, where true means refresh. The pageState
 * observer then replaces or appends rows in contacts, which the adapter was built over, and
 * toggles the empty view. Tapping a contact copies its id, name and avatar into the activity's
 * StoreSendBean and opens the send dialog. Until initView creates the adapter, notify calls are
 * skipped because it is null.
 */
package com.garrovia.chat.home.ui.storeshare.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import binding.StoreCloseFriendBinding
import viewmodel.CloseFriendViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.dialog.StoreSendDialog
import com.garrovia.chat.common.net.entity.ImCloseFriendResponse
import com.garrovia.chat.common.net.entity.StoreSendBean
import com.garrovia.chat.common.view.SafeLinearLayoutManager
import adapter.ContactAdapter

class StoreCloseFriendFragment :BaseFragment<StoreCloseFriendBinding>(){


    private val viewModel : CloseFriendViewModel by viewModels()

    /**
     * Handed to the adapter in initView and only changed in place, never reassigned.
     */
    private val contacts: MutableList<ImCloseFriendResponse> = ArrayList()
    private var adapter : ContactAdapter?=null

    /**
     * Read from the host intent on first use; if there is no activity or extra it is null, the
     * field writes are skipped and null goes to the dialog.
     */
    private val sendBean: StoreSendBean? by lazy {
        activity?.intent?.getParcelableExtra("INFO_KEY")
    }

    companion object{
        @JvmStatic //调用的时候像Java一样调用
        fun newInstance() : StoreCloseFriendFragment{

            return StoreCloseFriendFragment()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ):  StoreCloseFriendBinding {

        return  StoreCloseFriendBinding.inflate(layoutInflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeData() {
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            viewModel.requestPage(true)
        }
        //上滑加载
        binding.refreshLayout.setOnLoadMoreListener{
            viewModel.requestPage(false)
        }
        viewModel.pageState().observeState(this){
            onSuccess { page ->
               if (viewModel.isRefresh()) {

                   contacts.clear()
               }
                contacts.addAll(page.list)
                adapter?.notifyDataSetChanged()
                updateEmptuState()
            }

            onComplete { e ->
                if (viewModel.hasMore) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                binding.refreshLayout.finishRefresh()

            }
            // Failures keep the previous rows; only the empty view is re-evaluated.
            onFailed { code, msg ->
                updateEmptuState()
            }

            onError {
                updateEmptuState()
            }

        }
    }

    private fun updateEmptuState() {
        if (contacts.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.rvContact.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.rvContact.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        binding.refreshLayout.setEnableLoadMore(true)
        val recyclerView = binding.rvContact
        recyclerView.layoutManager = SafeLinearLayoutManager(
            recyclerView.context
        )
        adapter = ContactAdapter(recyclerView.context, contacts) { contactsEntity ->
                sendBean?.toUserId = contactsEntity.uid
                sendBean?.toUserName = contactsEntity.nickname
                sendBean?.toUserAvatar = contactsEntity.avatar
                // Only on a confirmed send is the success event posted and the activity finished.
                StoreSendDialog.show(recyclerView.context, sendBean) {
                    LiveEventBus.get<Boolean>("STORE_SEND_SUCCESS")
                        .post(true)
                    activity?.finish()
                }
        }
        recyclerView.adapter = adapter
    }

    override fun initData() {
        // The first load is a refresh, so contacts starts from page one.
        viewModel.requestPage(true)
    }

}
