package com.garrovia.chat.common.base

import android.util.SparseIntArray
import androidx.recyclerview.widget.RecyclerView
import g.j0_2

/**
 * Base adapter holding a key-to-resource-id map for subclasses to look up.
 */
abstract class ResourceMapAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var resourceIds = SparseIntArray()

    open fun putResourceId(key: Int, @j0_2 rid: Int) {
        // SparseIntArray.put replaces any id already stored under the same key.
        resourceIds.put(key, rid)
    }
}
