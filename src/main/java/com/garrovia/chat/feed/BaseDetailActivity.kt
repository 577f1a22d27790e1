/*
 * Base screen for detail views that inflates DetailBinding, shares a FeedViewModel through
 * viewModels and leaves view setup empty.
 */
package com.garrovia.chat.feed

import androidx.activity.viewModels
import com.garrovia.chat.common.base.BaseActivity
import databinding.DetailBinding
import viewmodel.FeedViewModel

abstract class BaseDetailActivity : BaseActivity<DetailBinding>() {
    val viewModel by viewModels<FeedViewModel>()
    /**
     * Read from the launching intent on first access, and 0 when the extra is missing.
     */
    val info by lazy { intent.getIntExtra("INFO_KEY", 0) }
    override fun inflateBinding(): DetailBinding {
        return DetailBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }

}
