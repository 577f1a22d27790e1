/*
 * Inflates a refresh layout, a RecyclerView and an empty-text view into one view. updateEmptyState
 * shows exactly one of the list area and the empty text, depending on the adapter's item count.
 */
package com.garrovia.chat.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.weltario.zuiai.R

/**
 * 列表控件：可刷新的 RecyclerView，列表为空时换成空页提示。
 */
class TataListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** 列表区的视图 */
    class ContentBinding(val refreshLayout: SmartRefreshLayout, val recyclerView: RecyclerView, val emptyTv: TextView)

    /**
     * Holds references to the inflated children, assigned once in init.
     */
    val contentBinding: ContentBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_tata_list, this, true)
        contentBinding = ContentBinding(findViewById(R.id.refreshLayout), findViewById(R.id.recyclerView), findViewById(R.id.emptyTv))
    }

    /** 没有 adapter 或 adapter 没有条目时显示空页 */
    fun updateEmptyState(adapter: RecyclerView.Adapter<*>?) {
        // A null adapter counts as empty.
        val empty = (adapter?.itemCount ?: 0) == 0
        contentBinding.emptyTv.isVisible = empty
        // While empty, the refresh layout is gone entirely, so the list area and the empty text
        // are never visible together.
        contentBinding.refreshLayout.isVisible = !empty
    }
}
