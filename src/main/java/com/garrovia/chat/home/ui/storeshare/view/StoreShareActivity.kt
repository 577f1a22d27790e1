/*
 * Switches between five friend lists for gifting, using a row of text tabs built in code. The
 * fragments list resolves each page by its tag or creates it. select hides every added page except
 * the chosen one, adds or shows that one, then restyles the tabs; current records the shown index
 * so repeated taps do nothing.
 */
package com.garrovia.chat.home.ui.storeshare.view

import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.weltario.zuiai.R
import databinding.ActivityStoreShareBinding

/**
 * 把背包物品赠送给好友：最近联系、密友、关注、粉丝、朋友几个列表，各列表从 intent 的 INFO_KEY
 * 读要送的 StoreSendBean，选中好友后弹出赠送确认。
 */
@Route(path = "/store/share")
class StoreShareActivity : BaseActivity<ActivityStoreShareBinding>() {

    private val tabs = listOf("最近联系", "密友", "关注", "粉丝", "朋友")
    /**
     * Lazy and looked up by tag, so after recreation the restored fragments are reused rather than
     * created anew. The three relation pages take types 0, 1 and 2.
     */
    private val fragments: List<Fragment> by lazy {
        listOf(
            supportFragmentManager.findFragmentByTag("store_share_0") ?: StoreRecentContactFragment.newInstance(),
            supportFragmentManager.findFragmentByTag("store_share_1") ?: StoreCloseFriendFragment.newInstance(),
            supportFragmentManager.findFragmentByTag("store_share_2") ?: StoreRelationFragment.newInstance(0),
            supportFragmentManager.findFragmentByTag("store_share_3") ?: StoreRelationFragment.newInstance(1),
            supportFragmentManager.findFragmentByTag("store_share_4") ?: StoreRelationFragment.newInstance(2)
        )
    }
    /**
     * Starts at -1 so the first select(0) is never skipped.
     */
    private var current = -1

    override fun createBinding() = ActivityStoreShareBinding.inflate(layoutInflater)

    override fun initView() {
        tabs.forEachIndexed { index, title ->
            binding.tabLayout.addView(TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { select(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        select(0)
    }

    private fun select(index: Int) {
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        // Only added pages can be hidden; pages never opened are left out of the transaction.
        fragments.forEachIndexed { i, f -> if (i != index && f.isAdded) transaction.hide(f) }
        val fragment = fragments[index]
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.storeShareContainer, fragment, "store_share_$index")
        // commitNow makes isAdded true before the next call, so selecting this page again shows it
        // instead of adding it twice.
        transaction.commitNow()
        current = index
        // Relies on the first children of tabLayout being exactly the tabs added in initView, in
        // the same order.
        for (i in tabs.indices) {
            (binding.tabLayout.getChildAt(i) as TextView).apply {
                setTextColor(ContextCompat.getColor(context, if (i == index) R.color.text_main else R.color.text_hint))
                typeface = if (i == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
