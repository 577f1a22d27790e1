// Stand-in for BRV's RecyclerView helpers under obfuscated names: n = linear, t = setup, q = models (not the real SDK).
@file:JvmName("RecyclerUtils")
package m9

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import g9.e_2

fun RecyclerView.n(orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
    return this
}

fun RecyclerView.t(block: e_2.(RecyclerView) -> Unit): e_2 {
    val adapter = e_2()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

fun RecyclerView.q(models: List<Any?>?) {
    (adapter as e_2).models = models
}
