/*
 * Renders a list of system messages in a RecyclerView. Each row shows an optional time header, a
 * title, linked content, an image and an action button, chosen by the message's custom bean.
 * onBindViewHolder reads mData by position and decides whether to show the time from the gap to
 * the previous message. It then styles the row by styleType through bindRouters and bindImage. The
 * owner changes the shared mData list and then calls dispatchChange with a type code, and
 * attaching to a LoadMoreRecyclerView stores it so finishLoading can end its load-more state.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.MessageItemBinding
import app.image.ImageLoader
import app.util.TimeUtils
import app.widget.RouterClickSpan
import com.garrovia.chat.common.net.entity.CustomBean
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.home.ui.home.widget.LoadMoreRecyclerView
import extension.setNonDoubleClickListener

//系统消息
class MessageAdapter(
    private val context: Context,
    private val mData: MutableList<ImMessageInfo>,
    val onItemClick: (ImMessageInfo) -> Unit = {}
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {

    // Keeps the row binding so the bind methods reach the row views directly.
    inner class MessageViewHolder(val binding: MessageItemBinding) : RecyclerView.ViewHolder(binding.root)

    // Set in onAttachedToRecyclerView and null until then, so finishLoading does nothing before
    // attachment.
    private var recyclerView: LoadMoreRecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = MessageItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // Out-of-range positions are ignored instead of being read from mData.
        if (position >= mData.size || position < 0) return
        val message = mData[position]
        // Rows without a custom bean hide the action button and bind nothing more: no time,
        // content or click listener.
        val customSystemBean = message.customBean ?: run {
            holder.binding.actionButton.isVisible = false
            return
        }
        // Positions 0 and 1 always show the time. Later rows show it only when at least 120
        // msgTime units have passed since the previous message; for example, 1000 then 1100 gives
        // 100 and hides it.
        if (position > 1) {
            val previousMessage = getMessage(position - 1)
            if (message.msgTime - previousMessage.msgTime >= 120) {
                holder.binding.timeText.isVisible = true
                holder.binding.timeText.text = TimeUtils.formatMsgTime(message.msgTime)
            } else {
                holder.binding.timeText.isVisible = false
            }
        } else {
            holder.binding.timeText.isVisible = true
            holder.binding.timeText.text = TimeUtils.formatMsgTime(message.msgTime)
        }
        // Only type 1 beans set the title, button text, content and image. Other types go straight
        // to the click listener.
        if (customSystemBean.type == 1) {
            holder.binding.titleText.text = customSystemBean.title
            holder.binding.actionText.text = customSystemBean.buttonText
            // styleType picks the layout: 1 is text only, 2 is text with button, 3 is text with
            // image, and 4 is text with image and button. Any other value falls back to text only.
            when (customSystemBean.styleType) {
                1 -> {
                    holder.binding.actionButton.isVisible = false
                    holder.binding.imageView.isVisible = false
                    bindRouters(holder, customSystemBean)
                }
                2 -> {
                    bindRouters(holder, customSystemBean)
                    holder.binding.actionButton.isVisible = true
                    holder.binding.imageView.isVisible = false
                }
                3 -> {
                    bindRouters(holder, customSystemBean)
                    bindImage(customSystemBean, holder)
                    holder.binding.actionButton.isVisible = false
                }
                4 -> {
                    bindRouters(holder, customSystemBean)
                    bindImage(customSystemBean, holder)
                    holder.binding.actionButton.isVisible = true
                }
                else -> {
                    bindRouters(holder, customSystemBean)
                    holder.binding.imageView.isVisible = false
                    holder.binding.actionButton.isVisible = false
                }
            }
        }
        // Set on every bound row that has a bean, even when the button is hidden. A tap passes
        // this row's message to onItemClick.
        holder.binding.actionButton.setNonDoubleClickListener {
            onItemClick(message)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun dispatchChange(type: Int, index: Int) {
        when (type) {
            0//添加
            -> {
                if (index == 0) {
                    notifyItemChanged(0)
                } else {
                    notifyItemRangeInserted(0, index)
                }
            }
            2 ->
            {

                notifyItemRangeInserted(mData.size - index, index)
                finishLoading()
            }
            4 -> { //页面发生变化
                notifyDataSetChanged()
            }
            5 -> { //页面发生变化
                notifyItemRemoved(index)
                notifyDataSetChanged()
            }
        }
    }

    // Shows the image view and loads it through ImageLoader only when img is non-empty; otherwise
    // hides it.
    fun bindImage(customSystemBean: CustomBean, holder: MessageViewHolder) {
        if (customSystemBean.img.isNullOrEmpty()) {
            holder.binding.imageView.isVisible = false
        } else {
            holder.binding.imageView.isVisible = true
            ImageLoader.instance.load(holder.binding.imageView, customSystemBean.img)
        }
    }

    private fun bindRouters(holder: MessageViewHolder, bean: CustomBean) {
        // Without routers, the content is set as plain text.
        if ((bean.routers?.isNotEmpty() == true)) {
            val spannableString = SpannableStringBuilder(bean.content)
            bean.routers?.forEachIndexed { _, router ->
                val text = router.text
                // Each router spans the first occurrence of its text; for example, content "open
                // help now" with text "help" spans 5 to 9. Routers whose text is null or missing
                // from the content are skipped, and two routers with the same text cover the same
                // range.
                if (text != null && bean.content.contains(text)) {
                    val startIndex = bean.content.indexOf(text)
                    val clickableSpan = RouterClickSpan(router.router)
                    spannableString.setSpan(clickableSpan, startIndex, startIndex + text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // LinkMovementMethod lets taps reach the RouterClickSpan spans.
            holder.binding.contentText.movementMethod = LinkMovementMethod.getInstance()
            holder.binding.contentText.text = spannableString
        } else {
            holder.binding.contentText.text = bean.content
        }
    }

    override fun getItemCount(): Int = mData.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast throws if the adapter is attached to any other RecyclerView type, so it must be
        // used with LoadMoreRecyclerView.
        this.recyclerView = recyclerView as LoadMoreRecyclerView
        // Keeps up to five off-screen rows cached for reuse.
        this.recyclerView?.setItemViewCacheSize(5)
    }

    // Throws IndexOutOfBoundsException for positions outside mData.
    fun getMessage(position: Int): ImMessageInfo {
        return mData[position]
    }

    fun finishLoading() {
        recyclerView?.finishLoadMore()
    }
}
