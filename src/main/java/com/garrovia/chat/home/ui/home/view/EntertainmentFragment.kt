/*
 * Shows a tabbed entertainment screen whose tabs come from the activity-scoped
 * EntertainmentViewModel. onResume requests tabs while none are loaded, and the tabState success
 * handler refills the title and factory lists that bindViewPager received in initView, then
 * notifies the tab indicator and the pager. For non-male users it also manages a fast-match
 * button, whose label switches between matching and idle from event-bus messages, and a top tip
 * that prompts real-person verification or a video upload. On a load error a no-network layout
 * appears, and its retry button reloads the tabs.
 */
package com.garrovia.chat.home.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import databinding.FragmentEntertainmentBinding
import viewmodel.EntertainmentViewModel
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.user.MatchCallHelper
import app.user.UserManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.extension.bindViewPager
import com.garrovia.chat.common.net.entity.H5Bean
import com.garrovia.chat.common.net.entity.MatchSocketBean
import app.util.AppConfig
import router.ArouterNavigator
import extension.getStatusBarHeight
import extension.setNonDoubleClickListener

class EntertainmentFragment :
    BaseFragment<FragmentEntertainmentBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): EntertainmentFragment {
            return EntertainmentFragment()
        }
    }

    /**
     * Fragment 页签
     */
    private val tabFragments: MutableList<() -> EntertainmentListFragment> = ArrayList()

    /**
     * Fragment 标题
     */
    private val tabTitles: MutableList<String> = ArrayList()

    /**
     * activityViewModels returns the instance scoped to the host activity, so tab state outlives
     * this fragment's recreation.
     */
    val viewModel: EntertainmentViewModel by activityViewModels()


    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEntertainmentBinding {
        return FragmentEntertainmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onDetachView() {

    }

    override fun onStart() {
        super.onStart()

        // Re-reads MatchCallHelper.showing each time the fragment starts, so the label is correct
        // even when no bus event arrives.
        binding.matchTv.text = if (MatchCallHelper.showing) "速配中..." else "速配"
    }

    override fun onResume() {
        super.onResume()
        // tabTitles is filled only by a successful tabState, so an empty list means tabs are not
        // loaded yet (or none came back), and every resume retries.
        if (tabTitles.isEmpty()) {
            viewModel.loadTabs()
        }
        updateTopTip()
    }

    override fun initView() {

        // The button appears only for a non-male user when the fetched config sets
        // isFemaleFastMatchShow.
        CommonConfigManager.fetchAppConfig {
            binding.matchTv.visibility =
                if (!UserManager.getInstance()
                        .isMale() && it.isFemaleFastMatchShow
                ) View.VISIBLE else View.GONE
        }

        context?.let {
            // Moves the tab strip below the status bar; the cast assumes the strip sits in a
            // ConstraintLayout.
            binding.tabEntertainmentFragment.layoutParams =
                ((binding.tabEntertainmentFragment.layoutParams) as ConstraintLayout.LayoutParams).apply {
                    topMargin =
                        it.getStatusBarHeight()
                }

            // The lists are still empty here; the binding keeps these same list objects, so later
            // updates must mutate them in place.
            binding.tabEntertainmentFragment.bindViewPager(
                this,
                binding.vpType,
                tabFragments,
                tabTitles,
                normalTextSize = 18f,
                selectedTextSize = 22f
            )
        }


        binding.tvRichList.visibility = View.GONE

        updateTopTip()

        // The error layout is hidden again only on a later success.
        binding.noNetworkLayout.btnRetry.setOnClickListener {
            viewModel.loadTabs()
        }
    }

    override fun initListeners() {
        // The fast-match click handler and all three bus observers are registered only for
        // non-male users.
        if (!UserManager.getInstance()
                .isMale()
        ) {
            binding.matchTv.setNonDoubleClickListener {
                AgreementNavigator.open(
                    AppConfig.matchUrl()
                )
            }
            LiveEventBus.get<H5Bean>(
                "WEB_ACTION_KEY"
            ).observe(
                requireActivity(),
                androidx.lifecycle.Observer {
                    if (it.isMatchCall) {
                        binding.matchTv.text = if (it.isMatching) "速配中..." else "速配"
                    }
                })
            LiveEventBus.get<MatchSocketBean>("MATCH_ACTION_KEY")
                .observe(
                    requireActivity(),
                    androidx.lifecycle.Observer {
                        if (it.isCancelMatch) {
                            binding.matchTv.text = "速配"
                        }
                    })

            // observeForever has no lifecycle owner, so the observer stays registered until
            // onDestroy removes it.
            LiveEventBus.get<Boolean>("APP_BACKGROUND")
                .observeForever(appBackgroundObserver)
        }

        viewModel.tabState.observeState(this) {
            onSuccess {
                binding.noNetworkLayout.root.visibility = View.GONE
                // Clearing first makes each success replace the tabs. If two items come back
                // twice, there are two titles and two factories, not four.
                tabTitles.clear()
                tabFragments.clear()
                it.table.forEach {
                    tabTitles.add(it.title)
                    // Each factory builds a new EntertainmentListFragment for that item's type
                    // when the pager asks for one.
                    tabFragments.add {
                        EntertainmentListFragment.newInstance(it.type)
                    }
                }
                // The indicator and the pager adapter read the lists separately, so both must be
                // notified.
                binding.tabEntertainmentFragment.navigator?.notifyDataSetChanged()
                binding.vpType.adapter?.notifyDataSetChanged()

            }
            onError {
                binding.noNetworkLayout.root.visibility = View.VISIBLE
            }
        }

        binding.tvRichList.setNonDoubleClickListener {
            AgreementNavigator.open(
                AppConfig.richListUrl()
            )
        }
    }


    val appBackgroundObserver =
        androidx.lifecycle.Observer<Boolean> {
            if (it) {
                binding.matchTv.text = "速配"
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<Boolean>("APP_BACKGROUND")
            .removeObserver(
                appBackgroundObserver
            )
    }

    fun updateTopTip() {
        // Tip selection: a non-male user with isRealPortrait false gets the verification prompt.
        // Otherwise an empty or null bgVideo gets the upload prompt, and anyone else gets no tip.
        // A null userInfo fails the == false test and has no bgVideo, so it shows the upload
        // prompt.
        if (!UserManager.getInstance()
                .isMale()
        ) {
            if (UserManager.getInstance()
                    .userInfo
                    ?.isRealPortrait == false
            ) {
                binding.layoutTopTip.visibility = View.VISIBLE
                binding.tvTipContent.text = "通过真人认证即可加入推荐"
                binding.tvTipAction.text = "去认证"
                binding.tvTipAction.setOnClickListener(::openRealAuth)
            } else {
                if ((UserManager.getInstance()
                    .userInfo
                    ?.bgVideo ?: "").isEmpty()
                ) {
                    binding.layoutTopTip.visibility = View.VISIBLE
                    binding.tvTipContent.text = "上传真人视频，可获得置顶推荐特权"
                    binding.tvTipAction.text = "去上传"
                    binding.tvTipAction.setOnClickListener(::openProfileEdit)
                } else {
                    binding.layoutTopTip.visibility = View.GONE
                }
            }

        } else {
            binding.layoutTopTip.visibility = View.GONE
        }
    }

    /**
     * The View parameter is unused; it is there so the method reference fits setOnClickListener.
     */
    private fun openRealAuth(view: View) {
        ArouterNavigator.navigate(
            "/user/realHeader"
        )
    }

    private fun openProfileEdit(view: View) {
        ArouterNavigator.navigate(
            "/user/edit"
        )
    }
}
