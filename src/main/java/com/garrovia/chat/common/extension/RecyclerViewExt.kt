package com.garrovia.chat.common.extension

import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import extension.numberDpToPx

/** 宫格/列表项之间留 dp 间距（含边缘） */
fun RecyclerView.addItemSpacing(dp: Int) = addItemDecoration(SpacingItemDecoration(dp.numberDpToPx(), true))

/** 宫格/列表项之间留 dp 间距（不含边缘） */
fun RecyclerView.setItemSpacing(dp: Int) = addItemDecoration(SpacingItemDecoration(dp.numberDpToPx(), false))

/** 列表四周留 dp 内边距 */
fun RecyclerView.setItemPadding(dp: Int) = dp.numberDpToPx().let { setPadding(it, it, it, it) }
