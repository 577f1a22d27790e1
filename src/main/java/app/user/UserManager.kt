/*
 * Holds the signed-in user's state in one object for the whole process, reached through the
 * companion's lazy instance. The profile in userInfo drives the many has and is checks. Each
 * assignment to it marks the profile loaded, copies uid and sex into sharded storage and passes
 * the uid to the log manager. The recent, follow, block and stranger conversation lists are
 * replaced whole under accountLock. The pinned list is also saved under a key made from keyPrefix
 * and keySuffix, and read back from there when memory is empty. Actions such as sending a heart go
 * through runIfAllowed, which stops frozen or under-review accounts.
 */
package app.user

import android.graphics.drawable.NinePatchDrawable
import android.util.Log
import android.view.ViewGroup
import androidx.collection.LruCache
import androidx.fragment.app.FragmentActivity
import com.weltario.zuiai.R
import extension.launchRequest
import router.ArouterNavigator
import app.util.HeartAnimUtil
import app.util.MmkvUtil
import chat.logging.LogManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.net.entity.BuyDiamondViewFrontPage
import com.garrovia.chat.common.net.entity.IMPinnedListData
import com.garrovia.chat.common.net.entity.ImChatResponse
import com.garrovia.chat.common.net.entity.ImRecentConversation
import com.garrovia.chat.common.net.entity.ReportPayingBean
import com.garrovia.chat.common.net.entity.UserBaseInfoResponse
import com.garrovia.chat.common.util.AppToast
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.Collections

/**
 * The constructor is private, so the only instance is the one the companion creates lazily.
 */
class UserManager private constructor() {
    @get:JvmName("currentUserInfo")
    @set:JvmName("updateUserInfo")
    var userInfo: UserBaseInfoResponse? = null
        set(value) {
            // The flag turns true even when the assigned value is null, so it records that an
            // assignment happened, not that a profile exists.
            isUserInfoLoaded = true
            field = value
            // saveUserCache returns early on null, so clearing the profile leaves the last cached
            // uid and sex in storage; isMale and setCrashUserId fall back to those cached values.
            saveUserCache()
            LogManager.setUserId(value?.uid.orEmpty())
        }

    var userFlag: Int = 0
    var chatResponse: ImChatResponse? = null

    var isGreetEnabled = false
    var isVoiceEnabled = false
    var isNotifyEnabled: Boolean = false
    var isHeartEnabled = false
    /**
     * paying_id and mHeartTarget are the two ids that reportPaying sends.
     */
    var paying_id: String? = null
    var mHeartTarget: String? = null
    var isPrivacyMode = false
    var isAutoPlay = false
    var isExtraEnabled = false
    var isUserInfoLoaded = false
    var lastSource: String? = ""
    /** 来源类型；0 为普通进入，只有这时首页红包才弹出 */
    var sourceType: Int = 0
    private var keyPrefix: String = "tc"
    var keySuffix: String = ""

    private val mRecentConversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())
    private val mFollowConversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())
    private val mBlockConversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())
    private val mStrangerConversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())
    /**
     * Guards the conversation lists and the pinned-list load, dedupe and save. The getters below
     * return the live lists themselves, not copies, so the lock covers only the fetch of the
     * reference.
     */
    val accountLock = Any()
    private var mPinnedConversations: MutableList<ImRecentConversation> = Collections.synchronizedList(ArrayList())

    private val scope: CoroutineScope = MainScope()
    private val apiService by lazy { UserRepository() }
    /**
     * Holds at most 50 drawables keyed by string; the least recently used entry is dropped first.
     */
    val imageCache by lazy { LruCache<String, NinePatchDrawable>(50) }

    val blockConversations: List<ImRecentConversation> get() = synchronized(accountLock) { mBlockConversations }
    val recentConversations: List<ImRecentConversation> get() = synchronized(accountLock) { mRecentConversations }
    val strangerConversations: List<ImRecentConversation> get() = synchronized(accountLock) { mStrangerConversations }
    val followConversations: List<ImRecentConversation> get() = synchronized(accountLock) { mFollowConversations }
    val pinnedConversations: MutableList<ImRecentConversation> get() = mPinnedConversations

    /**
     * Reads from storage only when the in-memory list is empty. It then sorts the stored list in
     * place and returns it, so callers get the live list.
     */
    val pinnedConversationsSorted: MutableList<ImRecentConversation> get() = synchronized(accountLock) {
        if (mPinnedConversations.isEmpty()) {
            val key = "${keyPrefix}_${keySuffix}"
            Log.i("Key", key)
            val pinned = MmkvUtil.getObjectNoClear(key, IMPinnedListData::class.java)
            if (pinned != null) {
                mPinnedConversations.addAll(pinned.list)
            }
        }
        if (mPinnedConversations.isNotEmpty()) {
            // Sorts ascending by timestamp, then by whether the item has unread messages, then by
            // userId. The reverse below makes newest first. Example: timestamps 9 and 5 give 9
            // first; on a tie at 5, the item with unreadCount 2 comes before the one with 0.
            mPinnedConversations.sortWith(
                compareBy<ImRecentConversation>(
                    { it.timestamp },
                    { it.unreadCount > 0 },
                    { it.userId }
                )
            )
            mPinnedConversations.reverse()
        }
        mPinnedConversations
    }

    val phoneVerifyDeclaration: String get() = MmkvUtil.getStringSharded("REAL_PEOPLE_VERIFY_DECLARATION", "").toString()
    val uid: String? get() = userInfo?.uid
    /**
     * Both the province id and the city id must be above zero; a missing profile counts as 0, so
     * the result is false.
     */
    val hasCity: Boolean get() = (userInfo?.nowProvinceId ?: 0) > 0 && (userInfo?.nowCityId ?: 0) > 0
    val hasHometown: Boolean get() = (userInfo?.homeProvinceId ?: 0) > 0 && (userInfo?.homeCityId ?: 0) > 0
    val hasAssets: Boolean get() = !userInfo?.assets.isNullOrBlank()
    val hasPhone: Boolean get() = !userInfo?.phone.isNullOrEmpty()

    fun hasPhone(): Boolean = hasPhone
    val hasHeight: Boolean get() = !userInfo?.height.isNullOrBlank()
    val hasPurpose: Boolean get() = !userInfo?.purpose.isNullOrBlank()
    val isUnderReview: Boolean get() = userInfo?.state == 6
    val isFrozen: Boolean get() = userInfo?.state == 7
    val isRealNameVerified: Boolean get() = userInfo?.isRealName == true
    val isRealPortraitVerified: Boolean get() = userInfo?.isRealPortrait == true
    val isFigureAuditPassed: Boolean get() = userInfo?.isFigureAuditStatus == true
    val isTeen: Boolean get() = userInfo?.teenState == 1
    val isVip: Boolean get() = userInfo?.isVip == true
    /**
     * True while greeting is enabled or isNotifyEnabled is set, which setInVideoCall sets during a
     * call.
     */
    val isLimitedAccount: Boolean get() = instance.isGreetEnabled || instance.isNotifyEnabled

    @get:JvmName("isMaleUser")
    val isMale: Boolean
        get() = userInfo?.sex?.takeIf { it != 0 }?.let { it == 1 }
            ?: (MmkvUtil.getIntSharded("USER_SEX_CACHE", 0) == 1)

    /** 同 isMale */
    fun isMale(): Boolean = isMale

    fun getUserId(): String? = uid

    /** The peer of the call in progress, whom a report names; cleared when the call ends. */
    var reportTargetId: String? = null

    fun setCallTargetId(id: String?) {
        reportTargetId = id
    }

    /** A video call is going on (its screen or floating window); cleared when the call ends. */
    fun setInVideoCall(inCall: Boolean) {
        isNotifyEnabled = inCall
    }

    /** The peer of the private chat on screen, and the avatar its rows show; cleared when it closes. */
    private var chatUserId: String? = null
    private var currentChat: Any? = null
    private var peerFace: String? = null

    fun setChatUserId(uid: String?) {
        chatUserId = uid
    }

    fun setCurrentChat(chat: Any?) {
        currentChat = chat
    }

    fun peerFaceUrl(): String? = peerFace

    fun setPeerFaceUrl(url: String?) {
        peerFace = url
    }

    /** A frozen account may not send voice. */
    fun isVoiceForbidden(): Boolean = isFrozen

    /** The profile is under review. */
    fun isInAudit(): Boolean = isUnderReview

    fun getUserInfo(): UserBaseInfoResponse? = userInfo

    fun setUserInfo(value: UserBaseInfoResponse?) {
        userInfo = value
    }

    /** 同 userInfo */
    val userBaseInfo: UserBaseInfoResponse? get() = userInfo

    fun setRecentConversations(data: List<ImRecentConversation>) {
        synchronized(accountLock) {
            mRecentConversations.clear()
            mRecentConversations.addAll(data)
        }
    }

    fun setStrangerConversations(data: List<ImRecentConversation>) {
        synchronized(accountLock) {
            mStrangerConversations.clear()
            mStrangerConversations.addAll(data)
        }
    }

    fun setFollowConversations(data: List<ImRecentConversation>) {
        synchronized(accountLock) {
            mFollowConversations.clear()
            mFollowConversations.addAll(data)
        }
    }

    fun setBlockConversations(data: List<ImRecentConversation>) {
        synchronized(accountLock) {
            mBlockConversations.clear()
            mBlockConversations.addAll(data)
        }
    }

    fun markTeenOff() {
        // Changes only the current profile object; saveUserCache then writes uid and sex, not
        // teenState.
        userInfo?.teenState = 0
        saveUserCache()
    }

    /** 青少年模式的手机验证已通过，设置页可据此关闭或修改 */
    var teenagerModeVerified = false

    fun onTeenagerModeVerified() {
        teenagerModeVerified = true
    }

    fun markTeenOn() {
        userInfo?.teenState = 1
        saveUserCache()
    }

    fun saveUserCache() {
        val info = userInfo ?: return
        // Only these two fields are cached; they are read by setCrashUserId and isMale.
        MmkvUtil.putStringSharded("USER_ID_CACHE", info.uid)
        MmkvUtil.putIntSharded("USER_SEX_CACHE", info.sex)
    }

    fun reloadUserInfo() {
        UserInfoViewModel().refreshUserInfo(false)
    }

    fun reportPaying(payType: Int) {
        val payingId = paying_id
        val heartId = mHeartTarget
        // Reports as long as either id is set, and the list keeps both positions. For example,
        // paying_id "p" with no heart target sends [p, null]. The result handler is empty.
        if (payingId != null || heartId != null) {
            val params = ReportPayingBean(listOf(*arrayOf(payingId, heartId)), payType)
            scope.launchRequest({ apiService.reportPaying(params) }, {
            })
        }
    }

    fun runIfAllowed(runnable: () -> Unit) {
        // A frozen state (7) is checked before under review (6), and each shows its own toast
        // instead of running the action.
        if (instance.isFrozen) {
            AppToast.show(R.string.user_frozen_tip)
        } else if (instance.isUnderReview) {
            AppToast.show(R.string.user_under_review_tip)
        } else {
            runnable()
        }
    }

    fun setPhoneVerifyDeclaration(content: String) {
        MmkvUtil.putStringSharded("REAL_PEOPLE_VERIFY_DECLARATION", content)
    }

    fun setCrashUserId(id: String = "") {
        if (id.isNotEmpty()) {
            CrashReport.setUserId(id)
        } else {
            val userId = MmkvUtil.getStringSharded("USER_ID_CACHE", "")
            if (!userId.isNullOrEmpty()) {
                CrashReport.setUserId(userId)
            }
        }
    }

    fun updatePinnedConversations(data: List<ImRecentConversation>) {
        synchronized(accountLock) {
            // The copy is taken first because data may be this same list (for example,
            // pinnedConversations); without it, clear would empty the source before the loop.
            val snapshot = data.toList()
            mPinnedConversations.clear()
            // Keeps the first item for each userId. For example, [A(u1), B(u2), C(u1)] becomes [A,
            // B].
            snapshot.forEach { newItem ->
                if ( !mPinnedConversations.any { it.userId == newItem?.userId }) {
                    mPinnedConversations.add(newItem)
                }
            }
            // These are the caller's own objects, so clearing the two custom beans also changes
            // them outside this list; the beans are not saved with the pinned list.
            mPinnedConversations.forEach {
                it.cloudCustomBean = null
                it.customBean = null
            }
            val newPinned = IMPinnedListData(mPinnedConversations)
            val key = "${keyPrefix}_${keySuffix}"
            Log.i("Key1", key)
            // This is the same key that pinnedConversationsSorted reads back when memory is empty.
            MmkvUtil.putObjectNoClear(key, newPinned)

        }
    }

    /**
     * Stores the caller's list itself, without the lock, so later pinned updates change that list.
     */
    fun setPinnedConversations(value: MutableList<ImRecentConversation>) { mPinnedConversations = value }

    fun sendHeart(
        activity: FragmentActivity,
        parent: ViewGroup,
        userId: String,
        source: Int? = null,
        bizId: Int? = null,
        fromPage: String = BuyDiamondViewFrontPage.UNKNOWN_GO.frontPage,
        onHeartSuccess: () -> Unit = {}
    ) {
        instance.runIfAllowed {
            // Each call makes a new view model. The observer is attached to the activity's
            // lifecycle before heart runs, so the result is caught.
            UserInfoViewModel().apply {
                heartData.observeState(activity) {
                    // On success it plays the heart animation with the returned gift and remaining
                    // greet count, then posts userId on the USER_HEART bus, then calls the
                    // callback. A failure reaches no callback here.
                    onSuccess { resp ->
                        HeartAnimUtil.showHeart(
                            parent, resp.gift,
                            leftCount = resp.leftGreetNum
                        )
                        LiveEventBus.get<String>("USER_HEART").post(userId)
                        onHeartSuccess()
                    }
                }
                heart(userId, source, bizId, fromPage)
            }
        }
    }

    // 带回调版本
    fun sendHeartWithCallback(
        activity: FragmentActivity,
        parent: ViewGroup,
        userId: String,
        source: Int? = null,
        bizId: Int? = null,
        onHeart: (Boolean) -> Unit = {}
    ) {
        instance.runIfAllowed {
            UserInfoViewModel().apply {
                // Unlike sendHeart, this reports false on both a failed reply and an error, and
                // calls heart without a fromPage.
                heartData.observeState(activity) {
                    onSuccess { resp ->
                        HeartAnimUtil.showHeart(
                            parent, resp.gift,
                            leftCount = resp.leftGreetNum
                        )
                        LiveEventBus.get<String>("USER_HEART").post(userId)
                        onHeart(true)
                    }
                    onFailed { _, _ -> onHeart(false) }
                    onError { onHeart(false) }
                }
                heart(userId, source, bizId)
            }
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so threads that race on first access still get
         * one instance.
         */
        private val INSTANCE_HOLDER = lazy { UserManager() }
        @get:JvmName("instanceValue")
        val instance: UserManager get() = INSTANCE_HOLDER.value

        @JvmStatic
        fun getInstance(): UserManager = instance

        /** 用户会话即 UserManager 本身：UserManager.UserSession.getInstance() */
        val UserSession: Companion get() = this

        fun getToken(): String = loginToken

        /**
         * Read from storage on each access; a missing token becomes an empty string.
         */
        val loginToken: String get() = MmkvUtil.getStringSharded("LOGIN_TOKEN", "").orEmpty()

        fun openUserDetail(userId: String) {
            ArouterNavigator.navigate("/home/userDetail", userId)
        }
    }
}
