/*
 * Hosts the five home tabs in one container and routes app-wide events. Each tab pairs its button
 * with a fragment factory. selectTab reuses fragments by tag or creates them, shows the chosen one
 * and hides the rest in a single synchronous transaction; it runs on clicks and on HOME_PAGE_KEY
 * from the launching intent or any later one. Startup requests go to HomeViewModel, and their
 * results decide which dialogs appear. Event-bus messages forward background changes and
 * red-packet reports to the view model and open the call screens for incoming invitations.
 */
package com.garrovia.chat.home.ui.home.view

import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.chat.HomeViewModel
import app.user.RewardDialogManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrovia.chat.common.base.BaseActivity
import com.garrovia.chat.common.net.entity.AppActivityBean
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.feed.fragment.HomeLifeFragment
import com.garrovia.chat.home.ui.commend.HomeCommendFragment
import com.garrovia.chat.home.ui.home.dialog.AppActivityDialog
import com.garrovia.chat.home.ui.home.dialog.AppBannerDialog
import com.garrovia.chat.home.ui.home.dialog.SignDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.weltario.zuiai.R
import databinding.ActivityHomeBinding
import router.ArouterNavigator

/**
 * 首页：底部标签切换推荐、娱乐厅、生活圈、消息、我的，HOME_PAGE_KEY 选中标签
 * （11 第一个，1、2、3 依次往后，12 我的）。HomeViewModel 负责长连接、签到、活动和奖励弹窗、新点赞数。
 */
@Route(path = "/home/homePage")
class HomeActivity : BaseActivity<ActivityHomeBinding>() {

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Factories rather than instances, so a fragment is built only when no fragment with its tab
     * tag exists yet.
     */
    private val tabs: List<Pair<TextView, () -> Fragment>> by lazy {
        listOf(
            binding.tabCommend to { HomeCommendFragment.newInstance() },
            binding.tabEntertainment to { EntertainmentFragment.newInstance() },
            binding.tabLife to { HomeLifeFragment() },
            binding.tabMessage to { RecentContactFragment.newInstance() },
            binding.tabMine to { MineFragment() },
        )
    }

    override fun inflateBinding() = ActivityHomeBinding.inflate(layoutInflater)

    override fun initView() {
        tabs.forEachIndexed { index, (tab, _) -> tab.setOnClickListener { selectTab(index) } }
        selectTab(pageIndex(intent))
    }

    override fun initData() {
        viewModel.loadInitialData()
        viewModel.getAppActivityInfo()
        viewModel.getRewardList()
        viewModel.getPraiseNewNum()
    }

    override fun initListeners() {
        // 今天还没签到就带着拿到的记录弹出签到
        viewModel.signInLiveData.observeState(this) {
            // Any value other than 1 counts as not signed in today.
            onSuccess { if (it.todaySignIn != 1) SignDialog.show(this@HomeActivity, it) }
        }
        // 有活动就弹：带轮播图的弹轮播，否则弹单张活动图
        viewModel.appActivityLiveData.observeState(this) {
            onSuccess { bean: AppActivityBean? ->
                when {
                    // A non-empty banners list implies bean is non-null. A null bean matches
                    // neither branch and shows nothing.
                    !bean?.banners.isNullOrEmpty() -> AppBannerDialog.show(this@HomeActivity, bean)
                    bean != null -> AppActivityDialog.show(this@HomeActivity, bean)
                }
            }
        }
        // 奖励列表交给 RewardDialogManager，弹不弹按它自己的条件（这里没有新手引导，到首页即第 0 步）
        viewModel.rewardListLiveData.observeState(this) {
            onSuccess {
                // Each result replaces the whole reward queue, and a null list becomes an empty
                // one.
                RewardDialogManager.rewardList = it.orEmpty().toMutableList()
                RewardDialogManager.guideStep = 0
                RewardDialogManager.showNextReward(this@HomeActivity)
            }
        }
        // These subscriptions use this activity as lifecycle owner, so they are removed when it is
        // destroyed.
        LiveEventBus.get<Boolean>("APP_BACKGROUND").observe(this) { viewModel.onAppBackground(it) }
        LiveEventBus.get<Int>("REPORT_OPEN_RED").observe(this) { viewModel.reportOpenRedPacket(it) }
        // 对方的通话邀请：以被叫身份打开通话页
        LiveEventBus.get<ImMessageInfo>("IM_VIDEO_CALL_ANSWER").observe(this) { ArouterNavigator.Router.navigate("/video/chat", calledBean(it)) }
        LiveEventBus.get<ImMessageInfo>("IM_AUDIO_CALL_ANSWER").observe(this) { ArouterNavigator.Router.navigate("/audio/chat", calledBean(it)) }
    }

    /** 被叫的通话信息：房间号、主叫和响铃时的文案都来自邀请消息 */
    private fun calledBean(message: ImMessageInfo) = AudioVideoCallBean(
        userId = message.fromUser, targetId = message.fromUser, nickname = message.timMessage?.nickName,
        faceUrl = message.faceUrl, roomId = message.customBean?.roomId, type = 2, callContent = message.customBean?.content
    )

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest HOME_PAGE_KEY rather
        // than the launching one.
        setIntent(intent)
        selectTab(pageIndex(intent))
    }

    /**
     * A missing key falls back to 11, which selects tab 0, as do a null intent and any unlisted
     * value such as 5; 12 maps to index 4.
     */
    private fun pageIndex(intent: Intent?): Int = when (intent?.getIntExtra("HOME_PAGE_KEY", 11)) {
        1 -> 1
        2 -> 2
        3 -> 3
        12 -> 4
        else -> 0
    }

    /** 五个页面打开时一起建好，切换时显示选中的、隐藏其他的；只有显示的页面走到 onResume */
    private fun selectTab(index: Int) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Looking up by tag first means fragments restored after recreation, or added by an
        // earlier call, are reused rather than added again.
        tabs.forEachIndexed { i, (tab, create) ->
            val page = manager.findFragmentByTag("tab$i") ?: create().also { transaction.add(binding.container.id, it, "tab$i") }
            tab.isSelected = i == index
            tab.setTextColor(getColor(if (i == index) R.color.home_tab_selected else R.color.home_tab_normal))
            if (i == index) transaction.show(page).setMaxLifecycle(page, Lifecycle.State.RESUMED)
            else transaction.hide(page).setMaxLifecycle(page, Lifecycle.State.STARTED)
        }
        // commitNow applies the adds at once, so the next selectTab finds them by tag. With a
        // deferred commit, two quick calls could each add a new fragment for the same tab.
        transaction.commitNow()
    }
}
