/*
 * A vertical, top-to-bottom LinearLayoutManager whose layout pass, on an
 * IndexOutOfBoundsException, prints the stack trace and leaves that pass unfinished instead of
 * throwing.
 */
package com.garrovia.chat.im.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical manager of the chat lists; a layout pass that fails because the list changed under it is
 * dropped instead of crashing.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still reaches the
            // caller.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
