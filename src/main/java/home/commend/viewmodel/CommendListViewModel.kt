/*
 * Keeps paging state for the recommended list and feeds each loaded page into the fragment's
 * adapter. refreshHomeList and loadHomeList both go through getHomeList, whose callback records
 * the next lastId and publishes the response in homeListLiveData. bindHomeList then either builds
 * the adapter from a page or appends to it, and copies every item into homeList.
 */
package home.commend.viewmodel

import databinding.FragmentCommendListBinding as CommendListBinding
import app.home.commend.CommendListRepo
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.HomeListBean
import com.garrovia.chat.common.net.entity.HomePageBean
import com.garrovia.chat.home.ui.commend.CommendListFragment
import home.commend.CommendListAdapter
import unnamed.MutableEventFlow

class CommendListViewModel : BaseViewModel() {
    /**
     * This is the cursor from the last successful response. Null or 0 makes isFirstPage true,
     * while 15, for example, makes it false.
     */
    var lastId: Int? = null
    /**
     * Makes getHomeList drop any call made while a request is running. It is cleared only in the
     * response callback.
     */
    var isLoading = false

    val repository by lazy { CommendListRepo() }
    val homeListLiveData = MutableEventFlow<HomePageBean<HomeListBean>>()
    val isFirstPage get() = lastId == null || lastId == 0
    val homeList: MutableList<HomeListBean> = ArrayList()

    fun bindHomeList(fragment: CommendListFragment, binding: CommendListBinding, bean: HomePageBean<HomeListBean>){

        // A null adapter means either no adapter yet or a reset by a successful getHomeList with
        // lastId 0, so homeList is started over.
        if (fragment.adapter == null){
            fragment.adapter = CommendListAdapter(fragment,bean.list.toMutableList(),bean,fragment.typeValue)
            binding.commendList.listBinding.recyclerView.adapter = fragment.adapter
            homeList.clear()
        }else{
            fragment.adapter?.appendItems(bean.list)
        }
        homeList.addAll(bean.list.toList())

    }

    fun getHomeList(fragment: CommendListFragment,page: Int, lastId: Int? = 0) {
        if (isLoading) return
        isLoading = true
        launchWithCallback({
            repository.getHomeList(page, lastId ?: 0)
        }, {
            // The lastId parameter shadows the property. A null argument still requests with 0,
            // but it fails this check and keeps the adapter.
            if (it.isSuccess && lastId == 0) {
                fragment.adapter = null
            }
            if (it.isSuccess) {
                this.lastId = it.data?.lastId
            }
            homeListLiveData.value = it
            isLoading = false
        })
    }

    fun refreshHomeList(fragment: CommendListFragment,page: Int) {
        homeList.clear()
        loadHomeList(fragment,page)
    }

    fun loadHomeList(fragment: CommendListFragment,page: Int) {
        getHomeList(fragment,page, 0)
    }
}
