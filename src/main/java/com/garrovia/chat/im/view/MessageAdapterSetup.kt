/*
 * Maps ImMessageInfo items to the call-tip layout on a BindingAdapter and sets CallTipBinder as
 * the bind callback, so every such item renders through that binder.
 */
package com.garrovia.chat.im.view

import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.drake.brv.BindingAdapter
import java.lang.reflect.Modifier
import com.weltario.zuiai.R

internal val MessageAdapterSetup: (BindingAdapter, RecyclerView) -> Unit = { adapter, _ ->
    // 注册消息类型和对应的布局
    val layout = R.layout.item_call_tip
    if (Modifier.isInterface(ImMessageInfo::class.java.modifiers)) {
        // Interface types register through addInterfaceType; concrete classes go into the typePool map.
        adapter.addInterfaceType(ImMessageInfo::class.java) { layout }
    } else {
        adapter.typePool[ImMessageInfo::class.java] = { layout }
    }
    adapter.onBind(CallTipBinder)
}
