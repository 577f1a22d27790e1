/*
 * Home life screen that pairs a tab strip with a ViewPager2 whose tabs come from a table fetched
 * by lifeViewModel, plus a banner carousel and a sticky new-feed badge. onResume requests the
 * table while no tabs exist; a success rebuilds tabTitles and tabFragmentFactories in place and
 * notifies the navigator and pager, and an error shows the no-network layout whose refresh button
 * fetches again. loadData requests banners, and each response refills the shared banners list that
 * bannerAdapter reads.
 */
package com.garrovia.chat.feed.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.extension.bindTabIndicator
import com.garrovia.chat.common.extension.setupViewPager
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.BannerBean
import com.garrovia.chat.common.net.entity.BannerResponse
import com.youth.banner.indicator.CircleIndicator
import app.user.UserInfoViewModel
import mm.FragmentHomeLifeBinding
import router.ArouterNavigator
import ol.LifeFragments
import banner.BannerImageAdapter as BannerAdapter
import sm.LifeViewModel
import app.util.CountFormatter
import app.util.ScreenHelper.getStatusBarHeight
import extension.setNonDoubleClickListener

@Route(path = "/life/home")
class HomeLifeFragment : BaseFragment<FragmentHomeLifeBinding>() {
    private var lastResumeTime = 0L

    /**
     * Index i holds the page factory for tabTitles[i]. Both lists are handed to bindTabIndicator
     * once, so tabs change only by clearing and refilling these same lists.
     */
    val tabFragmentFactories = arrayListOf<() -> Fragment>()
    val tabTitles = arrayListOf<String>()

    private val lifeViewModel: LifeViewModel by viewModels()

    private val feedViewModel: UserInfoViewModel by viewModels()

    /**
     * Lazy because banners is declared below and would still be null if this initializer ran at
     * construction; the adapter keeps reading the same list that onBannerResponse refills.
     */
    private val bannerAdapter: BannerAdapter by lazy { BannerAdapter(banners, true) }

    private val banners: ArrayList<BannerBean> = arrayListOf()

    override fun observeViewModel() {// 监听Banner
        feedViewModel.bannerData.observe(this) { onBannerResponse(it) }

        // Sticky observation also delivers the last posted count, even one posted before this
        // fragment subscribed.
        LiveEventBus.get<Int>("NEW_FEED").observeSticky(this) { onNewFeedCount(it) }

        lifeViewModel.entertainTable.observeState(this) {
            onSuccess {
                binding.noNetworkLayout.root.isVisible = false
                tabFragmentFactories.clear()
                tabTitles.clear()
                it.table.forEach { table ->
                    tabTitles.add(table.title)
                    // Stores a factory rather than a fragment, so a page is built only when the
                    // pager asks for it; the lambda captures its own table.
                    tabFragmentFactories.add { LifeFragments.createTabFragment(table) }
                }

                // 缓存更多的Fragment
                val recyclerView = binding.vpType.getChildAt(0) as RecyclerView
                recyclerView.setItemViewCacheSize(tabTitles.size)
                binding.tabLife.navigator?.notifyDataSetChanged()
                binding.vpType.adapter?.notifyDataSetChanged()

                // Picks the first table flagged 1, e.g. flags [0,1,1] give index 1; with none
                // flagged the pager stays where it is, and the jump is not animated.
                val indexOfDefault = it.table.indexOfFirst { table -> table.isDefault == 1 }
                if (indexOfDefault != -1) {
                    binding.vpType.setCurrentItem(indexOfDefault, false)
                }
            }

            onError {
                binding.noNetworkLayout.root.isVisible = true
            }
        }
    }

    override fun initView() {
        (binding.tabLife.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pushes the tab strip below the status bar; the margin is left unchanged when the
            // fragment has no context.
            context?.let { topMargin = getStatusBarHeight(it) }
        }.also { binding.tabLife.layoutParams = it }

        binding.vpType.setupViewPager()

        if (context != null) {
            binding.tabLife.bindTabIndicator(
                fragment = this,
                viewPager2 = binding.vpType,
                frags = tabFragmentFactories,
                titles = tabTitles,
                titleMarginLR = 18.toFloat(),
                titleFontSize = 22.toFloat()
            )
        }

        binding.praiseButton.setNonDoubleClickListener(this::onPraiseClick)
        binding.retryButton.setNonDoubleClickListener(this::onRetryClick)
        binding.noNetworkLayout.refreshButton.setOnClickListener { onRefreshClick(it) }

        // Ties the banner's autoplay to the view lifecycle rather than the fragment's.
        binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(bannerAdapter)
            .setIndicator(CircleIndicator(context))
    }

    override fun onPause() {
        super.onPause()
        System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        // Tabs stay empty until a fetch succeeds with at least one table, so each resume retries
        // until then and none refetches afterwards.
        if (tabTitles.isEmpty()) {
            lifeViewModel.fetchTables()
        }
    }

    override fun loadData() {
        feedViewModel.fetchBanner(2)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeLifeBinding {
        return FragmentHomeLifeBinding.inflate(inflater, container, false)
    }

    // 显示发布菜单
    private fun showPublishMenu() {
        LifeFragments.showPublish(parentFragmentManager)
    }

    private fun onBannerResponse(response: ApiResponse<BannerResponse>) {
        if (response.isSuccess) {
            // A missing data or list counts as empty: the banner is hidden and the old items are
            // still cleared.
            val isVisible = response.data?.list?.isNotEmpty() ?: false
            binding.banner.isVisible = isVisible
            banners.clear()
            response.data?.list?.let { banners.addAll(it) }
            bannerAdapter.notifyDataSetChanged()
        } else {
            binding.banner.isVisible = false
        }
    }

    private fun onNewFeedCount(count: Int) {
        // Zero or a negative count hides the badge, though its text is still updated.
        binding.tvLikeMsg.isVisible = count > 0
        binding.tvLikeMsg.text = CountFormatter.format(count)
    }

    //===========================================PRIVATE METHOD=============================================//

    private fun onPraiseClick(view: View?) {//点击赞那里
        ArouterNavigator.navigate("/life/praise")
    }

    private fun onRetryClick(v: View?) { showPublishMenu() }

    /**
     * Only a successful fetch hides the no-network layout again.
     */
    private fun onRefreshClick(v: View?) { lifeViewModel.fetchTables() }

}
