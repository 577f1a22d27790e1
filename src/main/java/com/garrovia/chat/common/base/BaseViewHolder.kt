/*
 * RecyclerView view holder base with an empty, overridable position-binding hook.
 */
package com.garrovia.chat.common.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun bindPosition(position: Int) {}

}
