/*
 * Shows reward dialogs one at a time from the shared rewardList by taking its first entry, showing
 * the dialog for that entry's type if its checks pass, then removing the entry. Each dialog's
 * close callback calls showNextReward again, so the chain runs until the list is empty or
 * guideStep is no longer 0. rewardList and guideStep must be set before the first call. The shown
 * flags keep the register and perfect-info dialogs from appearing twice.
 */
package app.user

import android.content.Context
import android.text.format.DateUtils
import app.util.MmkvUtil
import com.garrovia.chat.common.dialog.CommendMaleDialog
import com.garrovia.chat.common.dialog.PerfectInfoDialog
import com.garrovia.chat.common.dialog.RegisterRewardDialog
import com.garrovia.chat.common.net.entity.RewardBean
import com.garrovia.chat.common.net.entity.RewardListResponse

object RewardDialogManager {
    var rewardList: MutableList<RewardListResponse>? = null
    var guideStep: Int = -1 // 仅为 0 时才弹出奖励弹窗

    var registerRewardShown = false
    var perfectInfoShown = false
    var registerRewardPending = false  // 注册奖励弹窗显示中，关闭后复位

    // === 条件判断 ===

    fun canShowRegisterReward(): Boolean {
        if (guideStep != 0) return false
        if (MmkvUtil.getBooleanSharded("MALE_REGISTER_GUIDE_DIALOG", false)) return false
        if (!UserManager.UserSession.getInstance().isMale) return false
        // A type 1 dialog qualifies only for male users whose stored flag is unset, and only if
        // the list holds a type 1 entry with non-empty data.
        return rewardList?.isNotEmpty() == true && findRewardBean(1) != null
    }

    fun canShowPerfectInfo(): Boolean {
        if (guideStep != 0) return false
        // Skips if the stored timestamp falls today; a missing value defaults to 0, which is never
        // today.
        if (DateUtils.isToday(MmkvUtil.getLongSharded("FEMALE_PERFECT_INFO", 0L))) return false
        if (UserManager.UserSession.getInstance().isMale) return false
        return rewardList?.isNotEmpty() == true && findRewardBean(3) != null
    }

    /**
     * 从 rewardList 中取出第一个弹窗并显示，弹出前会校验显示条件。
     */
    fun showNextReward(context: Context) {
        if (guideStep != 0) return
        val list = rewardList
        if (list.isNullOrEmpty()) {
            return
        }
        // The entry stays in the list while its checks look it up and is removed after, so a type
        // that is skipped or fails its condition is dropped, not retried.
        val rewards = list.first()
        val typeOffer = rewards?.type
        if (typeOffer != null) {
            when (typeOffer) {
                3 -> {
                    if (canShowPerfectInfo() && !perfectInfoShown) {
                        showPerfectInfoDialog(context)
                    }
                }
                4 -> {
                    val median = rewards.data
                    if (median != null) {
                        CommendMaleDialog.show(context, median) {
                            showNextReward(context)
                        }
                    }
                }
                // Type 2 and unknown types show nothing, and like a failed check they leave the
                // rest of the list waiting until showNextReward is called again.
                2 -> {
                }
                1 -> {
                    if (canShowRegisterReward() && !registerRewardShown) {
                        showRegisterRewardDialog(context)
                    }
                }
            }
        }
        list.remove(rewards)
    }

    fun showPerfectInfoDialog(context: Context) {
        if (!canShowPerfectInfo()) {
            return
        }

        perfectInfoShown = true
        PerfectInfoDialog.show(context, findRewardBean(3)) {
            showNextReward(context)
        }
    }

    fun showRegisterRewardDialog(context: Context) {
        if (!canShowRegisterReward()) {
            return
        }

        registerRewardShown = true
        registerRewardPending = true
        RegisterRewardDialog.show(context, findRewardBean(1)) {
            registerRewardPending = false
            showNextReward(context)
        }
    }

    /**
     * 从奖励列表按 type 找出对应的 RewardBean（取最后一个匹配项的 data[0]）。
     */
    fun findRewardBean(type: Int): RewardBean? {
        // With entries of types [1, 3, 1], findRewardBean(1) reads the third entry's data[0]; if
        // that last match has null or empty data, the result is null even when an earlier match
        // has data.
        val resId = rewardList?.lastOrNull { dTag -> dTag.type == type }
        return if (resId != null && resId.data?.isNotEmpty() == true) resId.data?.get(0) else null
    }
}
