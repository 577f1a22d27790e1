package com.garrovia.chat.home.ui.storeshare.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RecentContactAdapter
import app.binding3.FragmentStoreRecentContactBinding
import app.user.UserManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.dialog.StoreSendDialog
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.StoreSendBean

class StoreRecentContactFragment : BaseFragment<FragmentStoreRecentContactBinding>() {
    /**
     * Read once, on first access, from the host activity's intent under "INFO_KEY"; if the
     * fragment has no activity or the extra is absent it stays null, so every later access sees
     * null.
     */
    private val beanLazy = lazy {
        this@StoreRecentContactFragment.activity?.intent?.getParcelableExtra<StoreSendBean>("INFO_KEY")
    }
    private var mAdapter: RecentContactAdapter? = null
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStoreRecentContactBinding.inflate(layoutInflater)

    override fun initView() {
        // Filled from a filtered copy, so the list the adapter shows is a snapshot taken when the
        // view is set up.
        val recentContactList = ArrayList<ImRecentConversation>()
        recentContactList.run {
            clear()
            // Only conversations whose user id is longer than five characters are listed
            addAll(UserManager.getInstance().recentConversations.filter {
                it.userId.length > 5
            })
            binding.rvContact.run {
                mAdapter = RecentContactAdapter(context, recentContactList) {
                    // Each tap writes the chosen contact into the same bean instance, so a later
                    // tap overwrites the recipient fields of an earlier one.
                    beanLazy.value?.toUserId = it.userId
                    beanLazy.value?.toUserName = it.showName
                    beanLazy.value?.toUserAvatar = it.faceUrl
                    // On the dialog's callback, a true is posted on the "STORE_SEND_SUCCESS" bus
                    // before the host activity is finished.
                    StoreSendDialog.show(context, beanLazy.value) {
                        LiveEventBus.get<Boolean>("STORE_SEND_SUCCESS")
                            .post(true)
                        this@StoreRecentContactFragment.activity?.finish()
                    }
                }
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
            }
            // Decided from the filtered list: with no contact over five characters, only the
            // empty-state text is shown.
            if (isEmpty()) {
                binding.tvEmpty.visibility = View.VISIBLE
                binding.rvContact.visibility = View.GONE
            } else {
                binding.tvEmpty.visibility = View.GONE
                binding.rvContact.visibility = View.VISIBLE
            }
        }
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    companion object {
        /**
         * Lets Java callers use StoreRecentContactFragment.newInstance() without the Companion
         * qualifier.
         */
        @JvmStatic
        fun newInstance() = StoreRecentContactFragment()
    }
}
