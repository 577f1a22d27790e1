/*
 * Builds the home recommendation screen: a collapsing app bar holding a grid of recommendation
 * modules and a carousel banner, above a tab pager of CommendListFragment pages. initData requests
 * city info and the first home info. That first result turns the server tab list into page
 * factories and titles and binds them to the indicator. The home-info result fills the carousel,
 * feeds the grid adapter and sizes the app bar, which then fades as it scrolls. onResume requests
 * home info once per fragment instance and the popup dialog on every resume.
 */
package com.garrovia.chat.home.ui.commend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import binding.FragmentHomeCommendBinding
import app.user.AppRouter
import app.user.UserManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.extension.bindMagicIndicator
import com.garrovia.chat.common.extension.addItemSpacing
import com.garrovia.chat.common.net.entity.BannerBean
import com.garrovia.chat.common.net.entity.HomeDialogBean
import com.garrovia.chat.common.net.entity.MatchSocketBean
import com.garrovia.chat.home.ui.home.dialog.SignDialog
import com.youth.banner.indicator.CircleIndicator
import home.commend.BannerAdapter
import home.commend.PositionHolder
import home.commend.viewmodel.HomeCommendViewModel
import router.ArouterNavigator
import com.lxj.xpopup.XPopup
import banner.BannerImageAdapter as HomeBannerAdapter
import app.resources.AppResources
import app.util.ScreenHelper.getStatusBarHeight
import extension.numberDpToPx
import extension.setNonDoubleClickListener
import kotlin.math.abs

class HomeCommendFragment : BaseFragment<FragmentHomeCommendBinding>() {

    /**
     * Created in initView; until then the safe calls on it make grid updates and match-selection
     * changes do nothing.
     */
    var bannerAdapter: BannerAdapter? = null
    /**
     * Built from the first dialog result that asks to be shown; later results reshow this same
     * instance, so its texts and link targets stay those of the first response.
     */
    var dialog: BaseDialog? = null

    /**
     * Scoped to the activity, so the loaded state outlives this fragment's view and is shared with
     * any other fragment of the activity using this view model.
     */
    val viewModel by activityViewModels<HomeCommendViewModel>()
    var firstLoad = true

    /**
     * Holds lambdas rather than fragments; each call of one builds a new CommendListFragment for
     * its tab type.
     */
    var tabFragments: List<() -> Fragment> = mutableListOf()
    var tabTitles: List<String> = emptyList()
    /**
     * Filled in the same loop as tabTitles, one type per tab, so a tab index read in onSelected
     * maps to its type.
     */
    var tabTypes: ArrayList<Int> = ArrayList()

    private fun initTabs() {
        // The selected tab's type is written to PositionHolder.position whenever the indicator
        // reports a selection.
        binding.magicIndicator.bindMagicIndicator(
            fragment = this,
            viewPager = binding.viewPager,
            fragments = tabFragments,
            titles = tabTitles,
            selectedSize = 18f,
            unselectedSize = 22f,
            onSelected = { index ->
                val type = tabTypes[index]
                PositionHolder.position = type
            }
        )
    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeCommendBinding {
        // Inflated without the container, so the root's layout params come from the parent when it
        // is attached.
        return FragmentHomeCommendBinding.inflate(inflater)
    }

    override fun initData() {
        viewModel.loadCityInfo()
        viewModel.loadFirstHomeInfo()
    }

    override fun initListeners() {
        // The observer is tied to the view lifecycle and is removed when the view is destroyed.
        viewModel.homeDialogLiveData.observe(viewLifecycleOwner) {
            // Failed results and a null or non-showing payload are ignored; only show == 1 opens
            // the dialog.
            if (!it.isSuccess) return@observe
            val data = (it.data as HomeDialogBean?)
            if (data == null || data.show != 1) return@observe
            if (dialog != null) dialog?.show() else {
                val context = requireContext()
                dialog = BaseDialog(
                    context,
                    title = data?.title ?: "",
                    content = data?.content ?: "",
                    leftText = data?.leftBtnTxt ?: "",
                    rightText = data?.rightBtnTxt ?: "",
                    canCancel = data?.dismissOutside == 1,
                    dismissOnLeftAction = true,
                    onLeftClick = { AppRouter.navigate(data?.leftTo ?: "") },
                    onRightClick = { AppRouter.navigate(data?.rightTo ?: "") },
                    onDismiss = {},
                    onCancel = {},
                )
                // Touching outside dismisses the popup, and the shadow background is drawn, only
                // when dismissOutside is 1.
                XPopup.Builder(context)
                    .dismissOnTouchOutside(data?.dismissOutside == 1)
                    .hasShadowBg(data?.dismissOutside == 1)
                    .asCustom(dialog)
                    .show()
            }
        }

        // Fades the grid, carousel and app bar background as the bar collapses, but only while the
        // toolbar area is shown.
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (binding.toolbarLayout.visibility == View.VISIBLE) {
                val totalScrollRange = appBarLayout.totalScrollRange
                // Example: totalScrollRange 300 px and verticalOffset -150 give fraction 0.5, so
                // both views get alpha 0.5 and the background gets alpha 127.
                val fraction = abs(verticalOffset * 1.0f) / totalScrollRange
                binding.recyclerView.alpha = (1.0f - fraction)
                binding.banner.alpha = (1.0f - fraction)
                val food = (255 * (1.0f - fraction)).toInt()
                binding.appBar.background.alpha = food
            }
        }

        binding.filterButton.setNonDoubleClickListener {
            ArouterNavigator.navigate("/home/filter")
        }
        binding.signButton.setNonDoubleClickListener {
            context?.let { SignDialog.show(it) }
        }

        viewModel.homeInfoLiveData.observeState(this@HomeCommendFragment) {
            onSuccess { homeInfo ->
                val statusBarHeight = getStatusBarHeight(requireActivity())
                // 判断是否需要宽布局（推荐模块超过2个）
                val isWideLayout = (homeInfo.recommendModule?.size ?: 0) > 2

                // 处理RecyclerView显示（当有推荐模块时显示）
                if (!homeInfo.recommendModule.isNullOrEmpty()) {
                    // The layout manager is created once, so the span count comes from the first
                    // result with modules; three modules give three columns. Later results keep
                    // that span count.
                    if (binding.recyclerView.layoutManager == null) {
                        binding.recyclerView.layoutManager = GridLayoutManager(
                            requireContext(),
                            homeInfo.recommendModule?.size.takeIf { it != 0 } ?: 4
                        )
                    }
                    // The home info reaches the adapter on every result with modules present.
                    bannerAdapter?.homeInfo = homeInfo
                    binding.recyclerView.isVisible = true
                } else {
                    binding.recyclerView.isVisible = false
                }

                // 处理Toolbar显示（有推荐模块或有 banner 时显示）
                val shouldShowToolbar =
                    (homeInfo.recommendModule?.size ?: 0) > 0 || homeInfo.banners.count() >= 1
                binding.toolbarLayout.isVisible = shouldShowToolbar

                // 更新Carousel Banner数据
                banners.clear()
                // banners is the same list handed to carouselAdapter, so it is cleared and
                // refilled in place before notifyDataSetChanged redraws the carousel.
                banners += homeInfo.banners
                carouselAdapter.notifyDataSetChanged()
                binding.banner.isGone = homeInfo.banners.isEmpty()
                // A carousel adds 80 dp to the heights computed below.
                val carouselBannerHeight = if (homeInfo.banners.isEmpty()) 0 else 80

                val toolbarHeight: Int
                val recyclerViewHeight: Int

                // 根据推荐模块是否存在计算高度（仅非宽布局时加上状态栏高度）
                if (!homeInfo.recommendModule.isNullOrEmpty()) {
                    // Example: three modules with banners make a wide layout of 166 + 80 = 246 dp
                    // without status bar height. Two modules with banners give 226 dp plus the
                    // status bar height in pixels. The grid gets 202 dp or 182 dp respectively.
                    toolbarHeight = if (isWideLayout) numberDpToPx(166 + carouselBannerHeight)
                    else numberDpToPx(146 + carouselBannerHeight) + statusBarHeight
                    recyclerViewHeight =
                        numberDpToPx(if (isWideLayout) 122 + carouselBannerHeight else 102 + carouselBannerHeight)
                } else {
                    // 没有推荐模块时的计算方式
                    toolbarHeight = if (isWideLayout) numberDpToPx(166) else numberDpToPx(146) + statusBarHeight
                    // Here recommendModule is null or empty, so isWideLayout is false and the
                    // heights come out as 146 dp plus status bar and 102 dp.
                    recyclerViewHeight = numberDpToPx(if (isWideLayout) 122 else 102)
                }

                // 应用高度到布局
                if (binding.toolbarLayout.isVisible) {
                    // The app bar takes the full computed height, while toolbarLayout gets the
                    // smaller grid height.
                    binding.appBar.layoutParams.height = toolbarHeight
                    binding.toolbarLayout.layoutParams.height = recyclerViewHeight
                } else {
                    // With nothing to show, the bar returns to the collapsed size used in initView
                    // and gets the plain app-bar background.
                    binding.appBar.layoutParams.height =
                        numberDpToPx(44) + getStatusBarHeight(requireActivity())
                    binding.appBar.setBackgroundResource(AppResources.Drawable.bg_home_app_bar)
                }

                viewModel.showDiamondTip(binding)
                viewModel.showEditTips(binding)
            }
        }
        viewModel.cityInfoLiveData.observeState(this@HomeCommendFragment) {
            onSuccess {

            }
        }

        // Checked once when the listeners are set up, so only male users get the match observers.
        if (UserManager.getInstance().isMale) {
            viewModel.matchSwitchLiveData.observeState(this@HomeCommendFragment) {
                onSuccess {
                    bannerAdapter?.updateSelection(it.isMatching)
                }
            }

            // Observed with the fragment's lifecycle, not the view's. The payload is cast
            // unchecked to MatchSocketBean, and only a cancel event clears the grid's selection.
            LiveEventBus.get<Any>("MATCH_ACTION_KEY").observe(this@HomeCommendFragment) {
                val bean = it as MatchSocketBean
                if (bean.isCancelMatch) {
                    bannerAdapter?.updateSelection(false)
                }
            }
        }

        viewModel.firstHomeInfoLiveData.observeState(this@HomeCommendFragment) {
            onSuccess {
                binding.clError.isVisible = false
                val fragments = mutableListOf<() -> Fragment>()
                val titles = mutableListOf<String>()
                // A null tab list leaves the lists empty, yet initTabs still runs with no pages.
                it.homeTabTitles?.forEach { tab ->
                    fragments.add {
                        CommendListFragment.newInstance(tab.type)
                    }
                    titles.add(tab.title)
                    tabTypes.add(tab.type)
                }
                tabFragments = fragments
                tabTitles = titles
                initTabs()
            }
            // Both failure paths show the error layout, whose retry button requests the first home
            // info again.
            onFailure { code, message ->
                binding.clError.isVisible = true
            }
            onException {
                binding.clError.isVisible = true
            }
        }
    }

    override fun initView() {
        // Starts collapsed at 44 dp plus the status bar, and the top padding below keeps content
        // clear of the status bar.
        binding.appBar.layoutParams.height =
            numberDpToPx(44) + getStatusBarHeight(requireActivity())
        binding.recyclerView.itemAnimator?.changeDuration = 0
        bannerAdapter = BannerAdapter(viewModel)
        binding.appBar.setPadding(0, context?.let { getStatusBarHeight(it) } ?: 0, 0, 0)
        binding.recyclerView.addItemSpacing(9)
        binding.recyclerView.itemAnimator?.changeDuration = 0
        binding.recyclerView.adapter = bannerAdapter
        binding.errorLayout.retryButton.setNonDoubleClickListener {
            viewModel.loadFirstHomeInfo()

        }
        // 初始化Carousel（轮播 + 指示器）
        binding.banner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(carouselAdapter)
            .setIndicator(CircleIndicator(context))
    }

    /**
     * Backing list of the carousel, refilled in place by the home-info observer.
     */
    private val banners: MutableList<BannerBean> = mutableListOf()
    /**
     * Created unsynchronized on first use in initView; every access is from UI callbacks on the
     * main thread.
     */
    private val carouselAdapter: HomeBannerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HomeBannerAdapter(
            banners,
            true,
        )
    }

    override fun onResume() {
        super.onResume()
        // firstLoad keeps home info from reloading on every resume of this instance.
        if (firstLoad) {
            viewModel.loadHomeInfo()
            firstLoad = false
        }
        // Requested on every resume, so a cached dialog can be shown again each time the server
        // says show == 1.
        viewModel.loadHomeDialog()
    }


    companion object {
        /**
         * Takes no arguments; all data is loaded through the shared view model.
         */
        @JvmStatic
        fun newInstance(): HomeCommendFragment {
            return HomeCommendFragment()
        }
    }

}
