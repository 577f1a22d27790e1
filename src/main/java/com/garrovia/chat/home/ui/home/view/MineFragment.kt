/*
 * Shows the signed-in user's own profile page and sends each tap on it to another screen or web
 * page. Data comes from the activity-scoped UserInfoViewModel: every onResume calls
 * refreshUserInfo, which asks the view model for base info and "my info", and the observers in
 * observeViewModel fill the views whenever a state succeeds. The sign-in strip and the banner each
 * use a list owned by the fragment that is refilled in place and then announced to its lazily
 * created adapter. The online status is cached per uid in MMKV, and a shared date key resets it to
 * 1 on the first open of each day.
 */
package com.garrovia.chat.home.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.weltario.zuiai.R
import com.garrovia.chat.common.base.BaseFragment
import com.garrovia.chat.common.dialog.InputInviteCodeDialog
import com.garrovia.chat.common.dialog.UserStatusDialog
import com.garrovia.chat.common.dialog.YoungerDialog
import com.garrovia.chat.common.extension.show
import com.garrovia.chat.common.net.entity.BannerBean
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.net.entity.SignIn
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.common.util.TextViewUtil
import com.garrovia.chat.home.ui.home.dialog.SignDialog
import com.garrovia.chat.home.ui.home.dialog.SignInSuccessDialog
import com.youth.banner.indicator.CircleIndicator
import app.home.adapter.SignInAdapter
import app.user.AgreementNavigator
import app.user.AppRouter
import app.user.CommonConfigManager
import app.user.RealNameAuthHelper
import app.user.UserInfoViewModel
import app.user.UserManager
import app.util.AppConfig
import app.startup.EnvConfig
import app.config.FeatureFlags
import router.ArouterNavigator
import banner.BannerImageAdapter as BannerAdapter
import app.resources.AppResources
import app.util.ClipboardUtil
import app.util.DateUtils
import app.util.DebugConfig
import app.util.MmkvUtil
import app.util.NumberUtil
import app.util.ViewClickListener
import app.binding3.FragmentMineBinding
import extension.getStatusBarHeight
import extension.numberDpToPx
import extension.numberToPx

/**
 * Builds its view binding through BaseFragment and does its setup in the initStatus,
 * observeViewModel and initView overrides.
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {
    /**
     * Backing list for signAdapter; the adapter gets this same instance, so it is only cleared and
     * refilled, never reassigned.
     */
    private val signInList = mutableListOf<SignIn>()
    private var activityDesc: String = ""
    private val signAdapter by lazy(LazyThreadSafetyMode.NONE) { SignInAdapter(signInList) }
    /**
     * This lazy delegate reads bannerList, which is declared after it, and that is fine: the
     * lambda only runs on first access in initView, after the constructor has already initialized
     * bannerList.
     */
    private val bannerAdapter by lazy(LazyThreadSafetyMode.NONE) { BannerAdapter(bannerList, true) }
    private val bannerList = mutableListOf<BannerBean>()
    private val youngerCacheKey = "Younger_Cache_Key"
    /**
     * Scoped to the hosting activity, so other fragments in the same activity share this instance
     * and its LiveData.
     */
    private val viewModel by activityViewModels<UserInfoViewModel>()

    companion object {
        // Factory used in place of the constructor; it passes no arguments.
        @JvmStatic
        fun create() = MineFragment()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater)
    }

    override fun initStatus() {
        // The date key has no uid in it, but the status key does, so one daily reset covers
        // whichever user is logged in; the default 0L is never today, which forces the reset
        // branch.
        val date = MmkvUtil.getLongSharded("User_Status_Cache_Date", 0L)
        if (DateUtils.isToday(date)) {
            // Already reset today: restore the cached status, or 1 if this uid has no cached value
            // yet.
            updateUserStatus(MmkvUtil.getIntSharded("User_Status_Key_${UserManager.instance.uid}", 1))
        } else {
            // First open of a new day, for example when the stored date is yesterday: report
            // status 1 to the view model, show and cache it locally, then stamp the current time
            // so later opens today take the cached branch.
            viewModel.updateUserStatus(1)
            updateUserStatus(1)
            MmkvUtil.putLongSharded("User_Status_Cache_Date", System.currentTimeMillis())
        }
    }

    override fun observeViewModel() {
        // The fragment is the lifecycle owner, so bind-phone events only reach onBindPhoneSuccess
        // while it is active.
        LiveEventBus.get<Boolean>("BIND_PHONE_SUCCESS")
            .observe(this, ::onBindPhoneSuccess)
        viewModel.userBaseInfoData.observeState(this) {
            onSuccess {
                binding.tvNickname.text = it.nickname
                // The ID label uses a full-width colon before the ttno value.
                binding.tvTaTaID.text = "ID：${it.ttno}"
                binding.portraitView.portraitIv.show(
                    it.avatar,
                    32.numberDpToPx()
                ) {
                    placeholder(R.mipmap.ic_portrait_bg)
                }
            }
        }
        viewModel.myInfoData.observeState(this) {
            onSuccess {
                val todaySignInRecord = it.todaySignInRecord
                val todaySignIn = todaySignInRecord.todaySignIn
                // Only a todaySignIn of exactly 1 counts as signed; any other value shows the
                // go-sign text at full opacity, while signed shows at half opacity.
                if (todaySignIn == 1) {
                    binding.tvSign.text = "已签到"
                    binding.tvSign.alpha = 0.5f
                } else {
                    binding.tvSign.text = "去签到"
                    binding.tvSign.alpha = 1.0f
                }
                activityDesc = todaySignInRecord.activityDesc
                // TextViewUtil builds the styled description at 12 in px units and hands the
                // result to the lambda, which puts it into tvDesc.
                TextViewUtil.setText(
                    requireContext(),
                    todaySignInRecord.desc,
                    textSize = 12.numberToPx()
                ) {
                    binding.tvDesc.text = it
                }
                // Clear and addAll keep the instance signAdapter holds, and notifyDataSetChanged
                // then rebinds every row because no item-level diff is done.
                signInList.clear()
                signInList.addAll(todaySignInRecord.signInList)
                signAdapter.notifyDataSetChanged()
                val mineBinding = binding
                mineBinding.itemBenefit.setContent(it.womanLevel)
                // Feed and visitor counts may be null and show "0" then; follow and fans counts
                // are used as they come.
                mineBinding.tvCloseFriend.setFirstLineText(it.feedNum ?: "0")
                mineBinding.tvFriend.setFirstLineText(it.visitorNum ?: "0")
                mineBinding.tvFollow.setFirstLineText(it.followNum)
                mineBinding.tvFans.setFirstLineText(it.fansNum)
                mineBinding.itemTask.setTitle(it.taskText)
                mineBinding.itemTask.setContent(it.taskTypeName)
                // The left icon depends on whether the task title contains the cash wording; all
                // other titles get the normal task icon.
                if (it.taskText.contains("现金")) {
                    mineBinding.itemTask.ivLeft?.setImageResource(AppResources.drawable.ic_task_cash)
                } else {
                    mineBinding.itemTask.ivLeft?.setImageResource(AppResources.drawable.ic_task_normal)
                }
                bannerList.clear()
                bannerList.addAll(it.banner)
                bannerAdapter.notifyDataSetChanged()
                // The banner is hidden whenever the server sends an empty list, so the carousel
                // never shows with no pages.
                mineBinding.banner.isVisible = it.banner.isNotEmpty()
                // If no cached userInfo exists, tvWord and the real-name bar keep whatever state
                // they had before.
                UserManager.instance.userInfo?.let { userInfo ->
                    val manCheck = userInfo.sex == 1
                    binding.tvWord.isVisible = userInfo.sex == 2
                    // The bar is hidden for sex 1, or when both avatar and real-name status are 2;
                    // hiding it drops the content's bottom padding to 0, and showing it sets 84dp
                    // so the last items are not covered by the bar.
                    if (manCheck || (it.avatarStatus == 2 && it.realStatus
                        == 2)
                    ) {
                        // 已认证 或 sex 为 1 时隐藏布局
                        binding.bottomRealName.isGone = true
                        binding.layoutContent.setPadding(
                            binding.layoutContent.paddingLeft,
                            binding.layoutContent.paddingTop,
                            binding.layoutContent.paddingRight,
                            0
                        )
                    } else {
                        binding.bottomRealName.isVisible = true
                        binding.layoutContent.setPadding(
                            binding.layoutContent.paddingLeft,
                            binding.layoutContent.paddingTop,
                            binding.layoutContent.paddingRight,
                            84.numberDpToPx()
                        )

                        // isSelected marks only status 2, while the tag keeps the raw status code
                        // that checkAuth reads when the item is tapped.
                        binding.tvRealname.isSelected = it.realStatus == 2
                        binding.tvRealname.tag = it.realStatus

                        binding.tvRealPhoto.isSelected = it.avatarStatus == 2
                        binding.tvRealPhoto.tag = it.avatarStatus
                    }
                }

                if (it.isShowUserInfoReward == 1) {
                    if (UserManager.instance.isMale) {
                        mineBinding.tvEditRewardTip.isVisible = true
                        mineBinding.tvEditRewardTip.setBackgroundResource(AppResources.drawable.bg_reward_tip_male)
                    } else {
                        mineBinding.tvEditRewardTip.isVisible = true
                        mineBinding.tvEditRewardTip.setBackgroundResource(AppResources.drawable.bg_reward_tip_female)
                    }
                } else {
                    mineBinding.tvEditRewardTip.isGone = true
                }
                mineBinding.tvEditRewardTip.isGone = true
                mineBinding.tvVipButton.text = it.vip.button
                mineBinding.tvVipExplain.text = it.vip.explain
                // The badge shows only for a positive unread visitor count; the count is formatted
                // by NumberUtil.
                mineBinding.tvNewLookMe.isVisible = it.unread.visitor > 0
                mineBinding.tvNewLookMe.text = NumberUtil.format(it.unread.visitor)
                // 清除未读
                LiveEventBus.get<Int>("WHO_SEE_ME_CLEAR_READ").post(it.unread.visitor)
                mineBinding.tvTopupTips.isVisible = it.hasRechargeFirst
                mineBinding.itemInvite.isVisible = it.inviteShow == 1
                mineBinding.itemInvite.setContent(it.inviteText)
                // The server flag shows the invite-code item, but for males it is forced hidden
                // when the cached config has disableManBind 1; a null config leaves the server
                // flag in force.
                mineBinding.itemInviteCode.isVisible = it.needFillInviteCode == 1
                val config = CommonConfigManager.getCachedAppConfig()
                if (UserManager.instance.isMale && config?.disableManBind == 1) {
                    mineBinding.itemInviteCode.isVisible = false
                }
                mineBinding.itemReportList.setNewRed(it.hasNewReport == 1)
            }
        }
        // After a successful sign-in the info is refetched so the sign strip shows the signed
        // state; nothing happens if the fragment has no context at that moment.
        viewModel.signSuccessData.observeState(this) {
            onSuccess { signSuccess ->
                context?.let {
                    viewModel.fetchMyInfo()
                    SignInSuccessDialog.show(it, signSuccess)
                }
            }
        }
    }

    override fun initView() {
        // The URL test item exists only in debug builds that have the H5_TEST debug flag turned
        // on.
        binding.itemUrl.isVisible = FeatureFlags.isDebug()
                && DebugConfig.getBoolean("H5_TEST", false)
        // Without a context the status-bar height counts as 0; the same top padding is applied to
        // the content and the title, so the title lines up with the content below the status bar.
        val statusHeight = context?.getStatusBarHeight() ?: 0
        val newPaddingTop = statusHeight + 15.numberDpToPx()
        binding.layoutContent.setPadding(
            binding.layoutContent.paddingLeft,
            newPaddingTop,
            binding.layoutContent.paddingRight,
            binding.layoutContent.paddingBottom
        )
        binding.tvTitle.setPadding(
            binding.tvTitle.paddingLeft,
            newPaddingTop,
            binding.tvTitle.paddingRight,
            binding.tvTitle.paddingBottom
        )
        val rv = binding.rvGrid
        val layoutManager: FlexboxLayoutManager = FlexboxLayoutManager(rv.context)
        layoutManager.justifyContent = JustifyContent.SPACE_BETWEEN
        rv.layoutManager = layoutManager
        rv.adapter = signAdapter
        binding.banner
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(bannerAdapter)
            .setIndicator(CircleIndicator(context))

        // The title fades in over the first 44dp of scroll. For example, if 44dp is 132px, a
        // scrollY of 66 gives an alpha of 0.5; at 0 or below it is invisible, and from 132 up it
        // is fully opaque.
        val maxDistance = 44.numberDpToPx()
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY <= 0) {
                // 顶部：完全透明
                binding.tvTitle.alpha = 0f
            } else if (scrollY in 1 until maxDistance) {
                // 中间滚动：透明度和滚动距离成正比
                val alpha = scrollY.toFloat() / maxDistance.toFloat()
                binding.tvTitle.alpha = alpha
            } else {
                // 超过指定高度：完全不透明
                binding.tvTitle.alpha = 1f
            }
        }
        // Outside production a long press opens the login URL; in production it returns false, so
        // the long click is not consumed.
        binding.layoutSign.setOnLongClickListener {
            if (EnvConfig.isProd()) {
                return@setOnLongClickListener false
            }
            AgreementNavigator.openPage(AppConfig.loginUrl)
            return@setOnLongClickListener true
        }
        // One listener serves all of these views and works out which one was tapped by comparing
        // the view with each binding field.
        setClickListeners(
            clickListener,
            binding.tvEditData,
            binding.tvMoney,
            binding.layoutSign,
            binding.itemBenefit,
            binding.itemUrl,
            binding.tvSetting,
            binding.tvHelp,
            binding.clPortrait,
            binding.tvFollow,
            binding.tvFriend,
            binding.llWho,
            binding.tvCloseFriend,
            binding.tvFans,
            binding.tvRealPhoto,
            binding.tvRealname,
            binding.itemTask,
            binding.itemLevel,
            binding.itemInvite,
            binding.tvTopup,
            binding.itemWallet,
            binding.ivVip,
            binding.tvBeauty,
            binding.tvPriceSetting,
            binding.itemReportList,
            binding.itemInviteCode,
            binding.tvTaTaID,
            binding.tvWord,
            binding.llUserStatus
        )
        val config = CommonConfigManager.getCachedAppConfig()
        // The young-user dialog shows at most once per stored flag: it needs config value 1 and an
        // empty or missing flag, and the flag is set to "1" right after showing.
        val sequence = MmkvUtil.getStringSharded("HAVE_CACHE_YOUNGER", "")
        if (config?.showYoungerDialog == 1 && sequence.isNullOrEmpty()) {
            YoungerDialog.show(requireContext())
            MmkvUtil.putStringSharded("HAVE_CACHE_YOUNGER", "1")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from edit, sign or auth screens reloads the page
        // data.
        refreshUserInfo()
    }

    private fun refreshUserInfo() {
        viewModel.refreshUserInfo()
        viewModel.fetchMyInfo()
        // Males never see benefit, price setting or the report list; this is re-applied on each
        // refresh.
        binding.itemBenefit.isGone = UserManager.instance.isMale
        binding.tvPriceSetting.isGone = UserManager.instance.isMale
        binding.itemReportList.isGone = UserManager.instance.isMale
    }

    /**
     * Any bind-phone event triggers a full refresh whatever the Boolean value is.
     */
    private fun onBindPhoneSuccess(isVerified: Boolean?) {
        refreshUserInfo()
    }


    private val clickListener = object : ViewClickListener() {
        override fun onClick(v: View?) {
            // Opens the translucent web route with whatever text is on the clipboard; nothing
            // happens when the clipboard has no text.
            if (v == binding.itemUrl) {
                ClipboardUtil.getText(requireContext())?.let {
                    ArouterNavigator.withValue("/common/webTranslucent", it.toString())
                }
            }
            // 编辑资料
            else if (v == binding.tvEditData) {
                ArouterNavigator.navigate("/user/edit")
            }
            // 设置
            else if (v == binding.tvSetting) {
                ArouterNavigator.withExtras("/mine/setting") {
                    // Sends the last loaded report flag; before any my-info data has loaded this
                    // is false.
                    withBoolean("hasNewReport", viewModel.myInfoData.value?.data?.hasNewReport == 1)
                }
            }
            // 权益
            else if (v == binding.itemBenefit) {
                AgreementNavigator.openPage(AppConfig.userAgreementUrl())
            }
            // 帮助中心
            else if (v == binding.tvHelp) {
                AgreementNavigator.openDefaultPage()
            }
            // 钱包
            else if (v == binding.itemWallet || v == binding.tvMoney) {
                AgreementNavigator.openPage(AppConfig.inviteUrl)
            }
            // 邀请
            else if (v == binding.itemInvite) {
                AgreementNavigator.openPage(AppConfig.privacyUrl())
            }
            // 签到
            else if (v == binding.layoutSign) {
                // Frozen accounts get a toast and stop here, before the signed-today check.
                if (UserManager.instance.isFrozen) {
                    AppToast.show(AppResources.strings.account_frozen_tip)
                    return
                }
                val myInfo = viewModel.myInfoData.value
                val record = myInfo?.data?.todaySignInRecord
                // A missing record counts as not signed, so the sign dialog opens even before info
                // has loaded.
                val todaySignIn = record?.todaySignIn == 1
                if (todaySignIn) {
                    AppToast.show("已签到，明日再来")
                } else {
                    context?.let {
                        // When the dialog finishes, my-info is refetched so the sign strip
                        // updates.
                        SignDialog.show(it) {
                            viewModel.fetchMyInfo()
                        }
                    }
                }
            }
            // 用户详情
            else if (v == binding.clPortrait) {
                // If no userInfo is cached, an empty uid is passed to the detail route.
                ArouterNavigator.withValue(
                    "/home/userDetail",
                    UserManager.instance.userInfo?.uid ?: ""
                )
            }
            // 粉丝
            else if (v == binding.tvFans) {
                // The relation screen uses "2" for fans and "1" for follows.
                ArouterNavigator.withValue("/contact/relation", "2")
            }
            // 关注
            else if (v == binding.tvFollow) {
                ArouterNavigator.withValue("/contact/relation", "1")
            }
            // 密友圈
            else if (v == binding.tvCloseFriend) {
                ArouterNavigator.navigate("/life/user")
            }
            // 谁看过我
            else if (v == binding.tvFriend) {
                ArouterNavigator.navigate("/see/me")
            } else if (v == binding.llWho) {
                ArouterNavigator.navigate("/see/me")
            }
            // 实名认证
            else if (v == binding.tvRealname) {
                // checkAuth reads the status tag set by the my-info observer and only runs the
                // block for states that still need action.
                checkAuth(v) {
                    context?.let {
                        RealNameAuthHelper.instance.startAuth(it)
                    }
                }
            }
            // 实拍自拍
            else if (v == binding.tvRealPhoto) {
                checkAuth(v) {
                    // Navigation is skipped if the fragment is no longer attached to an activity.
                    if (activity != null) {
                        ArouterNavigator.navigate("/user/realHeader")
                    }
                }
            }
            // 任务
            else if (v == binding.itemTask) {
                AgreementNavigator.openPage(AppConfig.safetyUrl)
            }
            // 等级
            else if (v == binding.itemLevel) {
                AgreementNavigator.openPage(AppConfig.userHomeUrl(UserManager.instance.userInfo?.uid ?: ""))
            }
            // 充值
            else if (v == binding.tvTopup) {
                // The recharge type is loaded first; nativePay 1 opens the native top-up screen
                // tagged with the mine-icon source, and any other value opens the recharge web
                // page.
                CommonConfigManager.loadRechargeType {
                    if (it.nativePay == 1) {
                        ArouterNavigator.withExtras("/wallet/topup") {
                            withString(
                                "INFO_KEY",
                                BuyDiamondViewFrontPage.MINE_ICON_GO.frontPage
                            )
                        }
                    } else {
                        AgreementNavigator.openPage(AppConfig.rechargeUrl())
                    }
                }
            } else if (v == binding.ivVip) {
                AgreementNavigator.openPage(AppConfig.vipUrl())
            } else if (v == binding.tvTaTaID) {
                // The ID is copied and the toast shown only when a ttno exists.
                UserManager.instance.userInfo?.ttno?.let {
                    ClipboardUtil.copy(context, it)
                    AppToast.show("ID复制成功")
                }
            } else if (v == binding.tvPriceSetting) {
                ArouterNavigator.navigate("/messgae/setting")
            } else if (v == binding.itemInviteCode) {
                context?.let {
                    // A successfully entered code reloads user info so the item can disappear.
                    InputInviteCodeDialog.show(it) {
                        refreshUserInfo()
                    }
                }
            }
            // 美颜
            else if (v == binding.tvBeauty) {
                AppRouter.requestCameraPermission()
            } else if (v == binding.itemReportList) {
                AgreementNavigator.openPage(AppConfig.reportListUrl)
            } else if (v == binding.tvWord) {
                ArouterNavigator.navigate("/add/commonWords")
            } else if (v == binding.llUserStatus) {
                // The chosen status is shown and cached locally first, and then sent to the view
                // model.
                UserStatusDialog.show(requireActivity()) {
                    updateUserStatus(it)
                    viewModel.updateUserStatus(it)
                }
            }
        }
    }

    /**
     * The tag is an untyped object, so it is compared with boxed Ints: 2 means done and 1 means
     * under review, and each of those only shows a toast. Any other value runs the block,
     * including 0, 3 and a null tag that was never set; for example, status 3 lets the user start
     * auth again.
     */
    private fun checkAuth(v: View, block: () -> Unit) {
        val authStatus = v.tag
        if (authStatus == 2) {
            AppToast.show("已完成认证")
        } else if (authStatus == 1) {
            AppToast.show("工作人员会在1~3个工作日完成审核")
        } else {
            block()
        }
    }

    private fun getAuthStatusText(authStatus: Int): String? {
        return when (authStatus) {
            0 -> null
            1 -> "审核中"
            2 -> "已认证"
            else -> "认证失败 请修改"
        }
    }

    /**
     * The status is cached under the current uid before the UI changes, so a value outside 1 to 3
     * is still stored but leaves the icon and text as they were.
     */
    private fun updateUserStatus(status: Int) {
        MmkvUtil.putIntSharded("User_Status_Key_${UserManager.instance.uid}", status)
        when (status) {
            1 -> {
                binding.ivStatus.setImageResource(AppResources.drawable.ic_status_online)
                binding.tvStatus.text = "在线"
            }

            2 -> {
                binding.ivStatus.setImageResource(AppResources.drawable.ic_status_cheer)
                binding.tvStatus.text = "加油"
            }

            3 -> {
                binding.ivStatus.setImageResource(AppResources.drawable.ic_status_busy)
                binding.tvStatus.text = "忙碌"
            }

            else -> Unit
        }
    }
}
