// Stand-in for BRV (com.drake.brv): a small RecyclerView adapter that inflates the layout
// registered per model class, binds through onBind and dispatches clicks (not the real SDK).
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout per concrete model class. */
    val typePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    /** Layout per interface (or super type), matched with isInstance. */
    val interfacePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(layout: Int) {
        if (M::class.java.isInterface) interfacePool[M::class.java] = { layout }
        else typePool[M::class.java] = { layout }
    }

    fun addInterfaceType(type: Class<*>, block: Any.(Int) -> Int) {
        interfacePool[type] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { clickListeners[it] = block }
    }

    fun onLongClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { longClickListeners[it] = block }
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: error("null model at $position")
        val block = typePool[model.javaClass]
            ?: interfacePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: error("no layout registered for ${model.javaClass.name}")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickListeners) {
            // In this stub every tap runs the block, unlike BRV, whose onClick ignores taps that
            // come within its click interval.
            holder.viewOf(id)?.setOnClickListener { holder.block(id) }
        }
        for ((id, block) in longClickListeners) {
            holder.viewOf(id)?.setOnLongClickListener { holder.block(id); true }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = models!![position]
        onBind?.invoke(holder)
    }

    open inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @PublishedApi internal var _data: Any? = null
        /** The cached item binding; kept untyped so any binding class can be stored. */
        @PublishedApi internal var cachedBinding: Any? = null
        var viewBinding: ViewBinding?
            get() = cachedBinding as? ViewBinding
            set(value) { cachedBinding = value }

        val modelPosition: Int get() = bindingAdapterPosition
        val adapter: BindingAdapter get() = this@BindingAdapter

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        fun <V : View> findView(id: Int): V = itemView.findViewById(id)

        internal fun viewOf(id: Int): View? = if (itemView.id == id) itemView else itemView.findViewById(id)

        /** Creates the binding once through its static bind-style factory (View -> binding) and caches it. */
        inline fun <reified B> getBinding(): B {
            (cachedBinding as? B)?.let { return it }
            val factory = B::class.java.methods.first {
                java.lang.reflect.Modifier.isStatic(it.modifiers) && it.returnType == B::class.java &&
                    it.parameterTypes.size == 1 && it.parameterTypes[0] == View::class.java
            }
            return (factory.invoke(null, itemView) as B).also { cachedBinding = it }
        }
    }
}
