/*
 * RecyclerView adapter base that keeps a map from integer keys to layout resource ids for
 * subclasses to look up.
 */
package com.garrovia.chat.common.base

import android.util.SparseIntArray
import androidx.recyclerview.widget.RecyclerView
import androidx.annotation.LayoutRes

abstract class ResourceMapAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var resourceIds = SparseIntArray()

    /**
     * Putting a key that already exists replaces its earlier layout id.
     */
    open fun putResourceId(key: Int, @LayoutRes rid: Int) {
        resourceIds.put(key, rid)
    }
}
