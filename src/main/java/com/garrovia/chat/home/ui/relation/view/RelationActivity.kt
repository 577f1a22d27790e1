/*
 * Maps INFO_KEY to a relation type, titles the page from it, and embeds the matching
 * RelationFragment once.
 */
package com.garrovia.chat.home.ui.relation.view

import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.weltario.zuiai.R
import databinding.ActivityFragmentHostBinding

/**
 * 关注、粉丝、朋友列表的页面。INFO_KEY 为 "1" 关注、"2" 粉丝、"3" 朋友，对应 RelationFragment 的类型 0/1/2。
 */
@Route(path = "/contact/relation")
class RelationActivity : BaseActivity<ActivityFragmentHostBinding>() {

    override fun createBinding() = ActivityFragmentHostBinding.inflate(layoutInflater)

    override fun initView() {
        // Subtracts 1 and clamps, so the array index below stays in range: "2" gives 1, a missing
        // or non-numeric key gives 0, "0" gives 0, and "9" gives 2.
        val type = ((intent.getStringExtra("INFO_KEY")?.toIntOrNull() ?: 1) - 1).coerceIn(0, 2)
        binding.titleBar.setTitle(getString(arrayOf(R.string.follow, R.string.fans, R.string.friend)[type]))
        binding.titleBar.setIvBackClick { finish() }
        // Skipped when a restored fragment already fills the container.
        if (supportFragmentManager.findFragmentById(R.id.host_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.host_container, RelationFragment.newInstance(type))
                .commit()
        }
    }
}
