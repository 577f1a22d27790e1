/*
 * A full-screen image viewer that puts a ViewPager2 over XPopup's image viewer body. Each URL gets
 * one fit-center ImageView loaded with Glide, and the viewer opens at the tapped index. setUid and
 * show both return the popup for chaining.
 */
package com.garrovia.chat.common.dialog

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView

/**
 * 全屏看图：从点开的那张开始，左右滑动看同一组图片，点一下关闭。
 */
class ImagePopup(
    context: Context,
    private val urls: List<String>,
    private val position: Int,
    private val placeholder: Int
) : ImageViewerPopupView(context) {

    /** 图片主人的 uid */
    var uid: String? = null
        private set

    /**
     * Returns this so a uid can be set right after show().
     */
    fun setUid(uid: String?): ImagePopup = apply { this.uid = uid }

    override fun onCreate() {
        super.onCreate()
        val pager = ViewPager2(context)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // position here is the page being bound, not the starting index field.
                val image = holder.itemView as ImageView
                // Views are recycled, so each bind loads its own URL into the reused ImageView.
                Glide.with(image).load(urls[position]).placeholder(placeholder).into(image)
                image.setOnClickListener { dismiss() }
            }

            override fun getItemCount() = urls.size
        }
        (popupImplView as ViewGroup).addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Jumps to the starting page without a scroll animation; position 2 of 5 opens on the
        // third image.
        pager.setCurrentItem(position, false)
    }

    companion object {
        /** srcView / recyclerView 是点开的图片和它所在的列表 */
        fun show(
            context: Context, srcView: ImageView?, recyclerView: RecyclerView?, position: Int,
            urls: List<String>, placeholder: Int
        ): ImagePopup = ImagePopup(context, urls, position, placeholder).also {
            // The popup is shown before it is returned, so a uid set afterwards applies while it
            // is already on screen.
            XPopup.Builder(context).asCustom(it).show()
        }
    }
}
