/*
 * An activity whose view is a title bar over a paged list, built by a hand-written ViewBinding
 * over activity_base_list. The BaseActivity hooks are wired so the back icon finishes the page,
 * initView hands off to setupViews, and initObserve hands off to observeViewModel.
 */
package com.garrovia.chat.common.base

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.garrovia.chat.common.widget.BaseTitleBar
import com.garrovia.chat.common.widget.PageListView
import com.weltario.zuiai.R

/**
 * 标题栏加一个分页列表的页面；子类在 setupViews 里配置列表，在 observeViewModel 里观察数据。
 */
abstract class BaseListActivity : BaseActivity<BaseListActivity.ListBinding>() {

    class ListBinding(
        private val rootView: LinearLayout,
        val titleBar: BaseTitleBar,
        val listLayout: PageListView
    ) : ViewBinding {
        override fun getRoot(): View = rootView

        companion object {
            fun inflate(inflater: LayoutInflater): ListBinding {
                // No parent is passed, so the root's own layout_ attributes are not applied here.
                val root = inflater.inflate(R.layout.activity_base_list, null, false) as LinearLayout
                return ListBinding(
                    root,
                    root.findViewById(R.id.base_list_title_bar),
                    root.findViewById(R.id.base_list_layout)
                )
            }
        }
    }

    override fun createBinding() = ListBinding.inflate(layoutInflater)

    override fun initView() {
        binding.titleBar.setIvBackClick { finish() }
        // setupViews runs after the back handler is set, so the list is configured on a page that
        // can already close.
        setupViews()
    }

    override fun initObserve() {
        observeViewModel()
    }

    abstract fun setupViews()

    open fun observeViewModel() {}
}
