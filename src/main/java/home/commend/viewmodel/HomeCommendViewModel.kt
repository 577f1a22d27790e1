/*
 * Loads home-screen data from HomeCommendRepo and drives two banners from it. Each load method
 * runs a repository call through launchWithCallback and writes the result into its own
 * MutableEventFlow. loadHomeInfo and loadFirstHomeInfo make the same call but publish to different
 * flows. showEditTips and showDiamondTip read the latest homeInfoLiveData value, so they hide
 * their banners until a loadHomeInfo result with the right flags is stored. The edit tip also sets
 * the ViewPager's bottom padding to its own height and resets it to 0 when closed.
 */
package home.commend.viewmodel

import android.view.View
import binding.FragmentHomeCommendBinding as HomeCommendBinding
import app.home.commend.HomeCommendRepo
import app.user.AgreementNavigator
import app.user.UserManager
import app.util.DateUtil
import app.util.MmkvUtil
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.CityInfoBean
import com.garrovia.chat.common.net.entity.HomeDialogBean
import com.garrovia.chat.common.net.entity.HomeInfoBean
import com.garrovia.chat.common.net.entity.MatchSwitchBean
import app.util.AppConfig
import extension.setNonDoubleClickListener
import com.weltario.zuiai.R
import router.ArouterNavigator
import unnamed.MutableEventFlow

class HomeCommendViewModel : BaseViewModel() {

    val repository: HomeCommendRepo = HomeCommendRepo()

    val homeInfoLiveData = MutableEventFlow<HomeInfoBean>()

    val firstHomeInfoLiveData = MutableEventFlow<HomeInfoBean>()

    val cityInfoLiveData = MutableEventFlow<CityInfoBean>()

    val matchSwitchLiveData = MutableEventFlow<MatchSwitchBean>()

    val homeDialogLiveData = MutableEventFlow<HomeDialogBean>()


    private var tipsShown = false

    /**
     * This MMKV key holds the epoch-millis time the edit tip was last closed. A missing value
     * reads as 0L, which is not today, so the tip can show.
     */
    val editTipsKey = "HOME_COMMEND_EDIT_TIPS_KEY"
    fun showEditTips(binding: HomeCommendBinding) {
        // Once closed, the tip stays hidden for the rest of that day
        if (!DateUtil.isToday(MmkvUtil.getLongSharded(editTipsKey, 0L)) && homeInfoLiveData.value?.data?.isShowEdit() == true) {
            binding.editTipsLayout.visibility = View.VISIBLE
            binding.editTipsText.text = homeInfoLiveData.value?.data?.userInfoRewardText
            // The padding step is deferred with post so the tip's height is read after the
            // now-visible layout has been measured; reading it at once can give 0.
            binding.editTipsLayout.post {
                adjustViewPagerPadding(binding)
            }
            binding.editTipsClose.setNonDoubleClickListener { onEditTipsClick(binding,it) }
            binding.editTipsLayout.setOnClickListener{ onEditClick(it) }
        } else {
            binding.editTipsLayout.visibility = View.GONE
        }
    }

    /**
     * Sets only the bottom padding, to the tip's current height, and keeps the other three sides.
     * For example, a 120px tip gives 120px of bottom padding.
     */
    private fun adjustViewPagerPadding(binding: HomeCommendBinding) {
        val height = binding.editTipsLayout.height
        binding.viewPager.setPadding(
            binding.viewPager.paddingLeft,
            binding.viewPager.paddingTop,
            binding.viewPager.paddingRight,
            height
        )
    }

    fun showDiamondTip(binding: HomeCommendBinding) {
        // The diamond banner shows only when the server flag is true and the user is male. Every
        // other case hides it.
        if (homeInfoLiveData.value?.data?.isShowDiamond() == true && UserManager.instance.isMale) {
            binding.diamondIcon.setImageResource(
                if (UserManager.instance.isMale)
                    R.mipmap.ic_diamond_male else R.mipmap.ic_diamond_female
            )
            binding.diamondLayout.visibility = View.VISIBLE
            binding.diamondText.text = homeInfoLiveData.value?.data?.taskDiamond
            binding.diamondLayout.setNonDoubleClickListener{ onDiamondClick(it) }
        } else {
            binding.diamondLayout.visibility = View.GONE
        }
    }

    private fun onEditClick(view: View) {
        ArouterNavigator.navigate("/user/edit")
    }

    private fun onEditTipsClick(binding: HomeCommendBinding, view: View) {
        // Storing the current time makes DateUtil.isToday true for the rest of that day, so later
        // showEditTips calls take the hide branch.
        MmkvUtil.putLongSharded(editTipsKey, System.currentTimeMillis())
        binding.editTipsLayout.visibility = View.GONE

        // Reverses adjustViewPagerPadding now that the tip is gone.
        binding.viewPager.setPadding(
            binding.viewPager.paddingLeft,
            binding.viewPager.paddingTop,
            binding.viewPager.paddingRight,
            0
        )
    }
    private fun onDiamondClick(view: View) {
        // Opens whatever AppConfig.getAppWallet returns through AgreementNavigator.
        AgreementNavigator.open(AppConfig.getAppWallet())
    }


    fun clearState() {

    }

    fun loadHomeInfo() {
        launchWithCallback({
            repository.getHomeInfo()
        }, {
            homeInfoLiveData.value = it
        })
    }

    fun loadFirstHomeInfo(){
        launchWithCallback({
            repository.getHomeInfo()
        }, {
            firstHomeInfoLiveData.value = it
        })
    }

    fun loadCityInfo(){
        launchWithCallback({
            repository.getCityInfo()
        }, {
            cityInfoLiveData.value = it
        })
    }

    /**
     * Passes both arguments straight to matchMale and publishes the response in
     * matchSwitchLiveData.
     */
    fun requestMatch(switch : Int, match: Boolean) {
        launchWithCallback({
            repository.matchMale(switch, match)
        }, {
            matchSwitchLiveData.value = it
        })
    }

    fun loadHomeDialog(){
        launchWithCallback({
            repository.getHomeDialog()
        }, {
            homeDialogLiveData.value = it
        })

    }
}
