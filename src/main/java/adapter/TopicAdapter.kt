/*
 * Binds each topic's content into an inflated item_topic view and forwards taps to onClick.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.net.entity.TopicBean
import com.weltario.zuiai.R

/** The topic chips above the chat input; a tap gives the topic and its position. */
class TopicAdapter(
    private val context: Context,
    private val topics: List<TopicBean>,
    private val onClick: (TopicBean, Int) -> Unit
) : RecyclerView.Adapter<TopicAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false) as TextView)

    override fun getItemCount(): Int = topics.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val topic = topics[position]
        holder.text.text = topic.content
        // The position is read at tap time, not captured at bind, so it stays right after inserts
        // or moves; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.text.setOnClickListener { onClick(topic, holder.bindingAdapterPosition) }
    }
}
