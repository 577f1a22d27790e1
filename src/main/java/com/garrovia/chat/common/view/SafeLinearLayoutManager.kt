/*
 * Wraps LinearLayoutManager and absorbs IndexOutOfBoundsException thrown during layout. It also
 * turns off predictive item animations.
 */
package com.garrovia.chat.common.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 数据在布局中途变化时，RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency detected），
 * 这里吞掉该异常，等下一次布局。
 */
class SafeLinearLayoutManager @JvmOverloads constructor(
    context: Context, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * When the exception is caught, the layout pass stops wherever it was, so the children may be
     * partly laid out until the next layout runs.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false tells RecyclerView to skip the predictive pre-layout pass and use simple
     * item animations.
     */
    override fun supportsPredictiveItemAnimations() = false
}
