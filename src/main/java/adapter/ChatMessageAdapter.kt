/*
 * Renders the one-to-one chat straight from the list the caller passes in, so after any change the
 * caller must call refreshAll, refreshItem or onRecallSuccess to keep RecyclerView in step.
 * getItemViewType picks header, bubble or tip, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder then hands the message to bindBubble or bindTip. Every tap and long press goes
 * to the one OnMessageClickListener with the adapter position, which is the list index plus one.
 */
package adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.weltario.zuiai.R
import listener.OnMessageClickListener
import listener.OnRecallListener
import message.MessageTypeHelper

/**
 * The one-to-one chat's rows over the caller's list: a spacer header at adapter position 0, then
 * each message (list index i at position i + 1). Text, image and voice messages show as bubbles on
 * the sender's side; custom, recalled and countdown messages as centred tips.
 */
class ChatMessageAdapter(private val messages: List<ImMessageInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnRecallListener {

    /**
     * Null until setOnMessageClickListener is called; while it is null, every callback is skipped
     * through ?.
     */
    private var listener: OnMessageClickListener? = null

    class BubbleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarLeft: ImageView = view.findViewById(R.id.ivAvatarLeft)
        val avatarRight: ImageView = view.findViewById(R.id.ivAvatarRight)
        val bubble: LinearLayout = view.findViewById(R.id.llBubble)
        val content: TextView = view.findViewById(R.id.tvContent)
        val image: ImageView = view.findViewById(R.id.ivImage)
        val status: TextView = view.findViewById(R.id.tvStatus)
    }

    class TipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tip: TextView = view.findViewById(R.id.tvTip)
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setOnMessageClickListener(listener: OnMessageClickListener?) {
        this.listener = listener
    }

    /** The message at list index [index], or null. */
    fun getMessage(index: Int): ImMessageInfo? = messages.getOrNull(index)

    fun refreshAll() = notifyDataSetChanged()

    /** what 4: the rows from position on changed (status, read, income); 6: that row changed. */
    fun refreshItem(what: Int, position: Int) {
        // position is an adapter position. Example: 10 messages give itemCount 11, so what 4 at
        // position 3 refreshes 8 rows, 3 through 10; any other what refreshes only row 3.
        if (what == 4) notifyItemRangeChanged(position, itemCount - position) else notifyItemChanged(position)
    }

    override fun onRecallSuccess(message: ImMessageInfo) {
        // indexOf matches by equals; a message that equals no entry is ignored.
        val at = messages.indexOf(message)
        if (at >= 0) {
            // Type, status and text are changed on the message object itself, so the caller's list
            // entry changes too.
            message.msgType = MessageTypeHelper.TYPE_REVOKED
            message.status = MessageTypeHelper.TYPE_REVOKED
            message.extra = BaseApplication.instance.getString(R.string.msg_revoked_self)
            // The +1 skips the header row.
            notifyItemChanged(at + 1)
        }
    }

    /**
     * One more than the list for the header, so an empty list still shows the spacer.
     */
    override fun getItemCount(): Int = messages.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return TYPE_HEADER
        val msg = messages.getOrNull(position - 1) ?: return TYPE_TIP
        return when (msg.msgType) {
            // Only text, image and sound elements get bubbles; every other msgType falls to the
            // tip layout.
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> TYPE_BUBBLE
            else -> TYPE_TIP
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderHolder(View(parent.context).apply {
                // 8dp in pixels, e.g. density 3.0 gives 24px; the header is a bare View with no
                // layout file.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (8 * resources.displayMetrics.density).toInt())
            })
            TYPE_BUBBLE -> BubbleHolder(inflater.inflate(R.layout.item_chat_message, parent, false))
            else -> TipHolder(inflater.inflate(R.layout.item_chat_tip, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 maps to index -1, so the header binds nothing and reports no exposure.
        val msg = messages.getOrNull(position - 1) ?: return
        when (holder) {
            is BubbleHolder -> bindBubble(holder, position, msg)
            is TipHolder -> bindTip(holder, position, msg)
        }
        // Runs on every bind of a peer message, so scrolling back or refreshing reports the same
        // id again; own messages never report.
        if (!msg.isSelf) listener?.onMessageExposed(msg.id)
    }

    private fun bindBubble(holder: BubbleHolder, position: Int, msg: ImMessageInfo) {
        // Own messages sit on the right. The unused avatar is INVISIBLE rather than GONE, so it
        // keeps its width.
        val avatar = if (msg.isSelf) holder.avatarRight else holder.avatarLeft
        holder.avatarLeft.visibility = if (msg.isSelf) View.INVISIBLE else View.VISIBLE
        holder.avatarRight.visibility = if (msg.isSelf) View.VISIBLE else View.INVISIBLE
        Glide.with(avatar).load(msg.faceUrl).circleCrop().into(avatar)
        holder.bubble.gravity = if (msg.isSelf) Gravity.END else Gravity.START
        // timMessage can be null; the image path and sound duration then fall back to null and 0.
        val tim = msg.timMessage
        if (msg.msgType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            holder.content.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            Glide.with(holder.image).load(tim?.imageElem?.path).into(holder.image)
        } else {
            holder.image.visibility = View.GONE
            holder.content.visibility = View.VISIBLE
            holder.content.text = if (msg.msgType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                // A peer voice message counts as played only when the local custom int is 1, and
                // own messages never show the dot. Example: extra 语音, duration 5, unplayed gives
                // 语音 5" ●.
                val unplayed = !msg.isSelf && tim?.localCustomInt != 1
                "${msg.extra} ${tim?.soundElem?.duration ?: 0}\"" + if (unplayed) " ●" else ""
            } else msg.extra
        }
        val income = msg.localCustomBean?.msgIncomeBean?.income
        // Checked top-down: own sending, own failed, own read state, then peer income; a peer
        // message without income shows nothing.
        holder.status.text = when {
            msg.isSelf && msg.status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING -> "发送中"
            msg.isSelf && msg.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL -> "发送失败，点击重发"
            msg.isSelf -> if (msg.peerRead) "已读" else "未读"
            !income.isNullOrEmpty() -> "+$income"
            else -> ""
        }
        // Listeners are reset on each bind because holders are recycled; position is the one
        // captured at bind time, and the status tap only acts on an own failed message.
        holder.status.setOnClickListener {
            if (msg.isSelf && msg.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) listener?.onResendClick(it, position, msg)
        }
        avatar.setOnClickListener { listener?.onAvatarClick(it, position, msg) }
        // Chosen after the visibility switch above, so image messages take taps on the picture and
        // all others on the text.
        val content = if (holder.image.visibility == View.VISIBLE) holder.image else holder.content
        content.setOnClickListener { listener?.onContentClick(it, position, msg) }
        content.setOnLongClickListener {
            listener?.onMessageLongClick(it, position, msg)
            true
        }
    }

    private fun bindTip(holder: TipHolder, position: Int, msg: ImMessageInfo) {
        val bean = msg.customBean
        holder.tip.text = when {
            // For a custom message with a bean, an empty title falls back to content, then to
            // extra; every other tip shows extra.
            msg.msgType == MessageTypeHelper.TYPE_CUSTOM && bean != null -> bean.title.ifEmpty { bean.content.ifEmpty { msg.extra } }
            else -> msg.extra
        }
        holder.tip.setOnClickListener {
            // Bean type 6 goes to the video call, 3 to the voice call, and anything else, or no
            // bean, to onContentClick.
            when {
                bean?.type == 6 -> listener?.onVideoCallClick(it, position, msg)
                bean?.type == 3 -> listener?.onVoiceCallClick(it, position, msg)
                else -> listener?.onContentClick(it, position, msg)
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_BUBBLE = 1
        const val TYPE_TIP = 2
    }
}
