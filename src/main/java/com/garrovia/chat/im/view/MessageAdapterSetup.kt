package com.garrovia.chat.im.view

import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.net.entity.ImMessageInfo
import g9.e_2
import java.lang.reflect.Modifier
import com.weltario.zuiai.R

/**
 * Maps ImMessageInfo rows to the call-tip layout, then installs the binder.
 */
internal val MessageAdapterSetup: (e_2, RecyclerView) -> Unit = { adapter, _ ->
    // 注册消息类型和对应的布局
    val layout = R.layout.item_call_tip
    if (Modifier.isInterface(ImMessageInfo::class.java.modifiers)) {
        // Interface types register through w; concrete classes go into the w0 map.
        adapter.w(ImMessageInfo::class.java) { layout }
    } else {
        adapter.w0()[ImMessageInfo::class.java] = { layout }
    }
    adapter.E0(CallTipBinder)
}
