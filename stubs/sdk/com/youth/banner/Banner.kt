// Stand-in for Banner (com.youth.banner): a FrameLayout around a ViewPager2 that shows a
// BannerAdapter, drives an Indicator and turns pages every loopTime while its lifecycle owner is
// started (not the real SDK).
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.Indicator

/**
 * Touch never pauses the loop here, unlike the real Banner, which stops it on touch down and
 * restarts it on release.
 */
open class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    val viewPager2 = ViewPager2(context)
    var adapter: BannerAdapter<*, *>? = null
        private set
    var indicator: Indicator? = null
        private set
    var loopTime = 3000L
    private var looping = false
    private val loop = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            // Wraps by jumping back to page 0; the real Banner loops seamlessly by padding its
            // adapter with extra edge pages.
            if (count > 1) viewPager2.currentItem = (viewPager2.currentItem + 1) % count
            postDelayed(this, loopTime)
        }
    }
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateIndicator()
    }

    init {
        addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = updateIndicator()
        })
    }

    fun setAdapter(adapter: BannerAdapter<*, *>): Banner {
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.adapter = adapter
        adapter.registerAdapterDataObserver(dataObserver)
        viewPager2.adapter = adapter
        updateIndicator()
        return this
    }

    fun setIndicator(indicator: Indicator): Banner {
        this.indicator?.let { removeView(it.indicatorView) }
        this.indicator = indicator
        addView(indicator.indicatorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        updateIndicator()
        return this
    }

    fun addBannerLifecycleObserver(owner: LifecycleOwner?): Banner {
        owner?.lifecycle?.addObserver(this)
        return this
    }

    fun getCurrentItem() = viewPager2.currentItem

    fun start(): Banner {
        if (!looping) {
            looping = true
            postDelayed(loop, loopTime)
        }
        return this
    }

    fun stop(): Banner {
        looping = false
        removeCallbacks(loop)
        return this
    }

    override fun onStart(owner: LifecycleOwner) {
        start()
    }

    override fun onStop(owner: LifecycleOwner) {
        stop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stop()
        owner.lifecycle.removeObserver(this)
    }

    private fun updateIndicator() {
        val count = adapter?.itemCount ?: 0
        indicator?.onPageChanged(count, viewPager2.currentItem.coerceAtMost(maxOf(count - 1, 0)))
    }
}
