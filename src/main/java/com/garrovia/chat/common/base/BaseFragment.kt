/*
 * Inflates a view binding in onCreateView, then onViewCreated calls a fixed sequence of empty
 * hooks so subclasses override only the ones they need. The binding hooks form a chain,
 * inflateBinding to createBinding to createViewBinding, so overriding any one link is enough; if
 * none is overridden, the last one throws. lazyLoad runs once per fragment instance on its first
 * onResume, and onFragmentResume runs on every resume.
 */
package com.garrovia.chat.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment 基类：用子类给出的 binding 建视图，再按固定顺序调用初始化钩子
 * （参数 → 视图 → 数据 → 观察 → 监听 → 加载），第一次可见时调用 lazyLoad。
 * 子类只需覆写 inflateBinding / createBinding / createViewBinding 其中一个。
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: T
    /**
     * Not reset in onDestroyView, so a fragment whose view is recreated does not lazy-load again.
     */
    private var lazyLoaded = false

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T = createBinding(inflater, container)

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T = createViewBinding(inflater, container)

    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): T =
        throw IllegalStateException("${javaClass.simpleName} gives no binding")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    /**
     * The hooks run in this order, so each can rely on state set by earlier ones: for example,
     * observers are registered after the views exist and before loadData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        onPrepare()
        initStatus()
        initView()
        initViews()
        setupRecyclerView()
        initRecycler()
        initData()
        observeData()
        observeViewModel()
        initObserve()
        initObserver()
        initObservers()
        initListener()
        initListeners()
        bindListeners()
        bindEvents()
        loadData()
        onReady()
    }

    override fun onDestroyView() {
        // onDetachView runs before the superclass teardown.
        onDetachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            lazyLoad()
        }
        onFragmentResume()
    }

    open fun readArguments() {}
    open fun onPrepare() {}
    open fun initStatus() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupRecyclerView() {}
    open fun initRecycler() {}
    open fun initData() {}
    open fun observeData() {}
    open fun observeViewModel() {}
    open fun initObserve() {}
    open fun initObserver() {}
    open fun initObservers() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun bindEvents() {}
    open fun loadData() {}
    open fun onReady() {}
    open fun lazyLoad() {}
    open fun onFragmentResume() {}
    open fun refreshData() {}

    fun setClickListeners(click: View.OnClickListener, vararg views: View) {
        for (view in views) {
            view.setOnClickListener(click)
        }
    }
    open fun onDetachView() {}
}
