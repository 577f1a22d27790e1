package goods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garrovia.chat.common.net.entity.GoodsBean
import com.weltario.zuiai.R

/**
 * 充值商品宫格：数量、赠送钻石、价格和角标；单选，点击回调 onSelect。
 * 设置新列表时若还没有选中项，默认选中服务端标记为默认（default == 1）的商品。
 */
class GoodsAdapter(
    private val context: Context,
    products: List<GoodsBean>,
    private val onSelect: (GoodsBean) -> Unit = {}
) : RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {

    var products: List<GoodsBean> = products
        set(value) {
            field = value
            if (selectedPosition !in value.indices) selectedPosition = value.indexOfFirst { it.isSelected() }
            notifyDataSetChanged()
        }

    @get:JvmName("selectedIndex")
    var selectedPosition = -1

    fun getSelectedPosition(): Int = selectedPosition

    fun setItems(items: List<GoodsBean>) {
        products = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false))

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        val goods = products[position]
        holder.numTv.text = goods.num.toString()
        holder.awardTv.text = "+${goods.awardDiamond}"
        holder.awardTv.isVisible = goods.awardDiamond > 0
        holder.priceTv.text = "￥${goods.price}"
        holder.tagTv.text = goods.tag
        holder.tagTv.isVisible = goods.tag.isNotBlank()
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            val last = selectedPosition
            selectedPosition = position
            onSelect(goods)
            notifyItemChanged(last)
            notifyItemChanged(position)
        }
    }

    class GoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numTv: TextView = view.findViewById(R.id.goodsNumTv)
        val awardTv: TextView = view.findViewById(R.id.goodsAwardTv)
        val priceTv: TextView = view.findViewById(R.id.goodsPriceTv)
        val tagTv: TextView = view.findViewById(R.id.goodsTagTv)
    }
}
