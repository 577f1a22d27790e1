/*
 * Lists SmallScripListBean entries with an avatar and a nickname and forwards row taps to
 * onItemClick. Views are inflated with the constructor context, not the parent's. The actor hint,
 * hall and play texts are set to empty on every bind, so a recycled holder never keeps text from
 * an earlier row.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemScriptBinding
import media.ChatNotifier
import com.garrovia.chat.common.net.entity.SmallScripListBean
import extension.setNonDoubleClickListener

class ScriptAdapter(
    private val context: Context,
    private val data: List<SmallScripListBean>,
    val onItemClick: (SmallScripListBean) -> Unit = {},
) :
    RecyclerView.Adapter<ScriptAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemScriptBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemScriptBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val scriptBean = data[position]
        ChatNotifier.loadAvatar(holder.binding.ivHead, scriptBean.avatar)
        holder.binding.tvName.text = scriptBean.nickname
        holder.binding.tvActorHint.text = ""
        holder.binding.tvHall.text = ""
        holder.binding.tvPlay.text = ""

        bindItemClick(scriptBean, holder)
    }

    // Sets a new listener on the whole row on every bind, replacing the one from the holder's
    // previous item, so the handler always gets the bean now shown.
    fun bindItemClick(
        scriptBean: SmallScripListBean,
        holder: ViewHolder
    ) {
        holder.itemView.setNonDoubleClickListener { onItemClick(scriptBean) }
    }
}
