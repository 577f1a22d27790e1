// Stand-in for BRV's BindingAdapter under its obfuscated name g9.e_2 (not the real SDK).
package g9

import android.view.View
import com.drake.brv.BindingAdapter

open class e_2 : BindingAdapter() {

    /** addInterfaceType */
    fun w(type: Class<*>, block: Any.(Int) -> Int) = addInterfaceType(type, block)

    /** typePool */
    fun w0(): MutableMap<Class<*>, Any.(Int) -> Int> = typePool

    /** onBind */
    fun E0(block: a_2.() -> Unit) = onBind { block(this as a_2) }

    /** onClick */
    fun J0(vararg ids: Int, block: a_2.(Int) -> Unit) = onClick(*ids) { block(this as a_2, it) }

    override fun createHolder(itemView: View): BindingViewHolder = a_2(itemView)

    /** BindingViewHolder: s() = getModel, v()/z(b) = binding getter/setter. */
    inner class a_2(itemView: View) : BindingViewHolder(itemView) {
        fun <M> s(): M = getModel()
        fun v(): Any? = cachedBinding
        fun z(b: Any?) {
            cachedBinding = b
        }
    }
}
