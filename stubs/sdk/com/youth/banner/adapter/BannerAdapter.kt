// Stand-in for Banner's adapters (com.youth.banner.adapter): subclasses create the page holder and
// bind each data item (not the real SDK).
package com.youth.banner.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.holder.BannerImageHolder

abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder>(datas: List<T>?) : RecyclerView.Adapter<VH>() {
    /** The list as passed in, so callers that refill it and notify see the change. */
    protected var mDatas: List<T> = datas ?: emptyList()

    fun setDatas(datas: List<T>?) {
        mDatas = datas ?: emptyList()
        notifyDataSetChanged()
    }

    fun getData(position: Int): T = mDatas[position]

    fun getRealCount(): Int = mDatas.size

    /**
     * Same as getRealCount here; the real adapter counts two extra pages when it loops over more
     * than one item.
     */
    override fun getItemCount(): Int = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = onBindView(holder, mDatas[position], position, mDatas.size)

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindView(holder: VH, data: T, position: Int, size: Int)
}

/** Pages are full-size, centre-cropped ImageViews. */
abstract class BannerImageAdapter<T>(datas: List<T>?) : BannerAdapter<T, BannerImageHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerImageHolder(imageView)
    }
}
