/*
 * Drives a one-to-one chat screen by connecting the Tencent IM message manager (history pages,
 * listeners, read marks, pinning, recall) and the app's HTTP API (blacklist, intimacy, message
 * income, banners, chat info) to LiveData and event flows that the screen observes. Incoming
 * messages pass through handleNewMessage, which drops hidden and system custom types and publishes
 * only those from chatTarget. History pages are converted and stripped of the same types, and some
 * paths prune them by age in classifyMessages, which also deletes the expired messages, before
 * they reach historyListLive. The proximity sensor is registered in onPageResume and unregistered
 * in onPagePause, and while the loudspeaker setting is on it switches the speaker. Listeners added
 * through addMessageListener or registerImListener are removed in onCleared.
 */
package chat.message

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import android.text.format.DateUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import abtest.AbTest
import api.ChatApi
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseDialog
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.common.net.entity.BannerResponse
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.FigureApplyResponse
import com.garrovia.chat.common.net.entity.IMQinMiBean
import com.garrovia.chat.common.net.entity.ImBean
import com.garrovia.chat.common.net.entity.ImChatResponse
import com.garrovia.chat.common.net.entity.ImDegreeInfo
import com.garrovia.chat.common.net.entity.ImMessageInfo
import com.garrovia.chat.common.net.entity.MessageIncomeResponse
import com.garrovia.chat.common.net.entity.TTCallSourceType
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMValueCallback
import extension.requestPermissions
import im.AudioController
import im.MessageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.OnRecallListener
import chat.logging.RemoteLog
import app.user.ActivityStack
import app.user.AppRouter
import manager.CallManager
import app.user.CommonConfigManager
import app.user.DialogHelper
import app.user.UserManager
import menu.MessageMenu
import permission.PermissionBuilder
import com.weltario.zuiai.R
import unnamed.MutableEventFlow
import app.util.MmkvUtil
import util.PermissionRecorder
import callback.StatusCallback
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.util.AppToast
import kotlin.jvm.internal.Ref
import util.MessageInfoConverter
import converter.MessageConverter
import java.util.Collections

/**
 * The view model is its own SensorEventListener, so registerSensor and unregisterSensor pass this,
 * and proximity readings arrive in onSensorChanged.
 */
class MessageViewModel : BaseViewModel(), SensorEventListener {
    /**
     * The API client is built on the first network call, not when the view model is constructed.
     */
    private val chatApi: ChatApi by lazy { ApiGenerator.create() }
    /**
     * These four are filled once by initSensorAndWakeLock from init; each stays null when the
     * system service is missing, because the casts use as?.
     */
    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    private var powerManager: PowerManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * A single lazy instance lets addMessageListener and onCleared add and remove the same object.
     * New messages go to handleNewMessage. Receipts use postValue, so that callback does not have
     * to run on the main thread.
     */
    val listenerLazy by lazy {
        object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage?) {
                msg?.let { handleNewMessage(it) }
            }

            override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>?) {
                receiptLive.postValue(receiptList)
            }
        }
    }
    /**
     * The monitor for handleNewMessage, so that concurrent SDK callbacks convert and filter one
     * message at a time.
     */
    val lock = Any()
    /**
     * Both flows emit the API response only when it reports success; a failed call emits nothing.
     */
    val addBlackListResult = MutableEventFlow<Any>()
    val removeBlackListResult = MutableEventFlow<Any>()
    /**
     * One-time prompt flags. resetTipFlag clears them by refusal code (120006, 120009, 120010,
     * 120011 in that order), and the setters further down set them.
     */
    private var tip1Shown = false
    private var tip2Shown = false
    private var tip3Shown = false
    private var tip4Shown = false
    /**
     * Last proximity reading: 0 before any event, 1 near, 2 far. AudioController is called only on
     * a change, so repeated identical readings do not toggle the speaker again.
     */
    private var proximityState = 0
    /**
     * handleNewMessage publishes a message only when its userId equals this target's userId, and
     * onPageResume marks this user's messages as read, so set it before registering listeners.
     */
    var chatTarget: ImBean? = null //对方信息
    /**
     * Written together by loadHistoryResultCoroutine; the count is set only when it is greater
     * than 0, so a 0 leaves the earlier count in place.
     */
    val messageListLive = MutableLiveData<List<ImMessageInfo>>()
    val messageCountLive = MutableLiveData<Long>()


    /**
     * Receives every history page. Pages from loadMoreHistory and loadC2CMessageCoroutine are
     * reversed before posting; the others keep the order the SDK returned.
     */
    val historyListLive = MutableLiveData<List<ImMessageInfo>>()
    /**
     * Set on the main thread by handleNewMessage, one message at a time, for the current peer
     * only.
     */
    val newMessageLive = MutableLiveData<ImMessageInfo>()
    val updatedMessageLive = MutableLiveData<ImMessageInfo>()
    val cacheKeyLive = MutableLiveData<String>()
    val receiptLive = MutableLiveData<List<V2TIMMessageReceipt>>()
    val chatInfoResult = MutableEventFlow<ImChatResponse>()
    val figureApplyResult = MutableEventFlow<FigureApplyResponse>()
    val bannerLive = MutableLiveData<BannerResponse>()
    val commonWordsResult = MutableEventFlow<Any>()
    val messageIncomeLive = MutableLiveData<MessageIncomeResponse>()
    /**
     * Page size for every history request. pageSize holds how many messages the last
     * loadMoreHistory page had before filtering. For example, 30 returned gives hasMore true, 12
     * gives false, and a null page gives 0 and false.
     */
    val defaultCount = 30
    var pageSize = 0
    /**
     * Raw size of the page last handled by loadC2CMessageCoroutine, counted before any filtering.
     */
    var pendingCount = 0

    /**
     * Cleared by loadC2CMessageCoroutine when a non-null page arrives; nothing in this class sets
     * it back to true.
     */
    var messageNotifyEnabled = true
    //删除消息的时长（秒），默认7天和1天
    var delete1v1MsgSecond: Long = 7 * 24 * 60 * 60
    /**
     * Used in classifyMessages for the auto-fate rule: a leading run of autofate messages is
     * pruned once the first one is older than this many seconds.
     */
    var delete1v1FateMsgSecond: Long = 24 * 60 * 60
    /**
     * Like the two windows above, each is replaced from the app config only by a positive value.
     */
    var boy1v1NoSendMsgSecond: Long = 7 * 24 * 60 * 60
    var boy1v1NoSendMsgDeleteSecond: Long = 24 * 60 * 60

    /**
     * Sensors are set up at construction, so registerSensor works on the first resume. A config
     * value of 0 or less keeps the default; for example, delete1v1MsgSecond stays 604800 unless
     * the config returns something above 0.
     */
    init {
        initSensorAndWakeLock()
        CommonConfigManager.fetchAppConfig {
            if (it.delete1v1MsgSecond > 0) {
                delete1v1MsgSecond = it.delete1v1MsgSecond
            }
            if (it.delete1v1FateMsgSecond > 0) {
                delete1v1FateMsgSecond = it.delete1v1FateMsgSecond
            }
            if (it.boy1v1NoSendMsgSecond > 0) {
                boy1v1NoSendMsgSecond = it.boy1v1NoSendMsgSecond
            }
            if (it.boy1v1NoSendMsgDeleteSecond > 0) {
                boy1v1NoSendMsgDeleteSecond = it.boy1v1NoSendMsgDeleteSecond
            }
        }
    }

    /**
     * Needs a current activity, otherwise nothing is shown. Confirming recalls the message through
     * recallMessage. The trailing callback clears the tip flag for reflush, so the same prompt may
     * show again on the next refusal.
     */
    fun showRecallDialog(messageInfo: ImMessageInfo, listener: OnRecallListener?, reflush: Int) {
        ActivityStack.getInstance().currentActivity?.let {
            BaseDialog.show(
                it,
                "温馨提示", "内容包含违禁内容，是否要撤回该消息", "继续聊天", "撤回消息",
                onConfirm = {
                    recallMessage(messageInfo, listener)
                }) {
                resetTipFlag(reflush)
            }
        }
    }


    /***
     * 过滤新消息，属于当前会话的消息发布到 newMessageLive
     * @param message
     */
    fun handleNewMessage(message: V2TIMMessage) {
        // The checks below run in order, and the first one that matches decides the message's
        // fate.
        synchronized(lock) {
            // A message the helper cannot convert is dropped without any notice.
            val info = MessageHelper.convert(message) ?: return
            // showMessage 3 is never shown in the chat. Type 12 still carries intimacy data, which
            // is broadcast whatever the sender; targetId falls back to an empty string when userId
            // is null.
            if (info.customBean?.showMessage == 3) {
                val customBean = info.customBean
                if (customBean?.type == 12) {
                    LiveEventBus.get<ImDegreeInfo>("ON_INTIMACY_TO_P2P")
                        .post(ImDegreeInfo().apply {
                            targetId = info.userId ?: ""
                            degree = customBean.degree
                            degreeImInput = customBean.degreeImInput
                            degreeIcon = customBean.degreeIcon
                            degreeLevel = customBean.degreeLevel
                            degreeTip = customBean.degreeTip
                        })
                }
                return
            }
            // showMessage 1 is shown only when sent by this user, and 2 only when received.
            if (info.customBean?.showMessage == 1 && !info.isSelf) return
            if (info.customBean?.showMessage == 2 && info.isSelf) return
            // These type and subtype pairs are the same set that C2CCustomMessageFilter and
            // HistoryCustomMessageFilter remove from history, so change all three together.
            if (info.customBean?.type == 3 && info.customBean?.subtype == 1) return
            if (info.customBean?.type == 6 && info.customBean?.subtype == 1) return
            if (info.customBean?.type == 1) return
            if (info.customBean?.type == 13) return
            if (info.customBean?.type == 14) return
            if (info.customBean?.type == 5000) return
            // Assigning value requires the main thread, hence the launch on Main from inside the
            // SDK callback.
            if (info.userId == chatTarget?.userId) {
                viewModelScope.launch(Dispatchers.Main) {
                    newMessageLive.value = info
                }
            }
        }
    }

    /**
     * Needs a current activity. When the verify dialog calls back, the flag for reflush is cleared
     * so the prompt can return.
     */
    fun showClearDialog(userId: String?, reflush: Int) {
        ActivityStack.getInstance().currentActivity?.let {
            DialogHelper.showVerifyUse(
                it, userId
            ) {
                //重置弹框标志
                resetTipFlag(reflush)
            }
        }
    }

    /**
     * Fetches count messages older than oldest, or the newest ones when oldest or its timMessage
     * is null. A call with just userId and oldest resolves to this overload, because count has a
     * default and the Boolean first of the other overload does not.
     */
    fun loadC2CHistory(userId: String?, oldest: ImMessageInfo?, count: Int = defaultCount) {
        val info = oldest?.timMessage
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            userId, count, info,
            object : V2TIMValueCallback<List<V2TIMMessage?>> {
                override fun onSuccess(v2TIMMessages: List<V2TIMMessage?>?) {
                    // Conversion runs on IO and postValue hands the result to the main thread.
                    // Only showMessage 3 is removed here; the list is not pruned by age. Errors
                    // post nothing, so observers see no page at all.
                    viewModelScope.launch(Dispatchers.IO) {
                        val items = v2TIMMessages.orEmpty().filterNotNull()
                            .mapNotNull { MessageHelper.convert(it) }
                            .filter { it.customBean?.showMessage != 3 }
                        historyListLive.postValue(items)
                    }
                }

                override fun onError(code: Int, desc: String) {

                }
            })
    }

    /**
     * Uses the option-based SDK query: up to count messages, anchored at lastMessage when it is
     * given, for the C2C conversation with userId.
     */
    fun loadHistoryMessages(
        userId: String?,
        lastMessage: ImMessageInfo?, isNext: Boolean, count: Int = defaultCount
    ) {
        val option = V2TIMMessageListGetOption().apply {
            setCount(count)
        }

        val getTypeNext = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        val getTypeLast: Int = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        if (isNext) {
            option.setGetType(getTypeNext)
        } else {
            option.setGetType(
                getTypeLast
            )
        }
        if (lastMessage != null) {
            option.setLastMsg(lastMessage.timMessage)
        }
        option.setUserID(userId)
        V2TIMManager.getMessageManager().getHistoryMessageList(
            option,
            object : V2TIMValueCallback<List<V2TIMMessage?>> {
                override fun onSuccess(v2TIMMessages: List<V2TIMMessage?>?) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val messageInfo = v2TIMMessages.orEmpty().filterNotNull()
                            .mapNotNull { MessageHelper.convert(it) }
                            .filter { it.customBean?.showMessage != 3 }
                            .toMutableList()
                        // classifyMessages may call first() on the list, which throws on an empty
                        // list, so it runs only when messages exist. Expired messages are deleted
                        // and removed before posting.
                        if (messageInfo.isNotEmpty()) {
                            classifyMessages(messageInfo)
                        }
                        historyListLive.postValue(messageInfo)
                    }
                }

                override fun onError(code: Int, desc: String) {

                }
            })
    }

    /**
     * Logs event 37 with "1" for pin and "2" for unpin before asking the SDK. The SDK result is
     * ignored, so the UI gets no confirmation or error.
     */
    fun pinConversation(conversationID: String, isTop: Boolean) {

        RemoteLog.pushEvent(
            37, (if (isTop) 1 else 2).toString(),
            "1"
        )
        V2TIMManager.getConversationManager()
            .pinConversation(conversationID, isTop, object : V2TIMCallback {
                override fun onSuccess() {
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
    }

    /**
     * Prunes a page in place and deletes what it prunes. Rule one: any message more than
     * delete1v1MsgSecond old (msgTime in seconds). Rule two, skipped when force is true or the AB
     * feature is off: if the first message has autofate 1 and is older than
     * delete1v1FateMsgSecond, collect the leading run of autofate messages. Example with a 86400 s
     * window: first message 100000 s old, list [A af1, B af1, C af0, D af1]; A and B go,
     * collection stops at C, and D stays unless it is over the long limit.
     */
    private fun classifyMessages(history: MutableList<ImMessageInfo>, force: Boolean = false) {
        val oldArray: MutableSet<ImMessageInfo> = LinkedHashSet()
        val now = System.currentTimeMillis() / 1000
        val deleteCloud = LinkedHashSet<String>()
        history.forEach {
            if (now - it.msgTime > delete1v1MsgSecond) {
                oldArray.add(it)
            }
        }
        if (!force && AbTest.isNewFeatureEnabled()) {
            val last = history.first()
            val autofate = last.cloudCustomBean?.autofate
            if (autofate == 1) {
                if (now - last.msgTime > delete1v1FateMsgSecond) {
                    run myLabel@{
                        history.forEach {
                            if (it.cloudCustomBean?.autofate == 1) {
                                deleteCloud.add(it.id)
                                oldArray.add(it)
                            } else {
                                // Leaving the labelled run ends the whole forEach at the first
                                // message without autofate 1, so only a contiguous run from the
                                // front is collected.
                                return@myLabel
                            }
                        }
                    }
                }
            }
        }
        if (oldArray.isNotEmpty()) {
            // Local deletion goes through MessageHelper, whose result callback is ignored. The
            // list itself is trimmed on the next line, which repeats the age test because oldArray
            // is not consulted there.
            MessageHelper.delete(oldArray.toList()) {}
        }
        history.removeAll { deleteCloud.contains(it.id) || now - it.msgTime > delete1v1MsgSecond }
    }


    /**
     * The timestamp is stored before the dialog shows, so shouldShowTopicGuide returns false for
     * the rest of the day even if the user dismisses it.
     */
    fun showTopicGuideDialog() {
        if (!shouldShowTopicGuide()) return

        ActivityStack.getInstance().currentActivity?.let {
            MmkvUtil.putLongSharded(
                "p2p_not_add_topic_daily_guide",
                System.currentTimeMillis()
            )
            val title = it.getString(R.string.topic_guide_dialog_title)
            val content = it.getString(R.string.topic_guide_dialog_content)
            val cancel = it.getString(R.string.cancel)
            val confirm = it.getString(R.string.goto_add)
            BaseDialog.show(it, title, content, cancel, confirm, onConfirm = {})
        }
    }

    /**
     * False for male users and false when the stored time is today; the default 0 falls on a past
     * day. Otherwise it is true only when chatResponse and its commonWords exist and none has
     * state 2 or 3. For example, words with states [1, 4] give true, [2] gives false, and a null
     * chatResponse gives false.
     */
    fun shouldShowTopicGuide(): Boolean {
        return if (UserManager.getInstance().isMale) {
            false
        } else {
            if (DateUtils.isToday(
                    MmkvUtil.getLongSharded(
                        "p2p_not_add_topic_daily_guide",
                        0L
                    )
                )
            ) {
                false
            } else {
                val reviewedWords = UserManager.getInstance().chatResponse?.commonWords
                    ?.filter { it.state == 2 || it.state == 3 }
                reviewedWords != null && reviewedWords.isEmpty()
            }
        }
    }

    /**
     * Female users only. It takes received messages that carry a non-empty cloud gold value. The
     * key is the cloud key when there is no local bean or no income bean, the local income key
     * while incomeState is below 2, and none from 2 upward. Null and empty keys are dropped, and
     * all remaining keys go out in one request. Exceptions are printed and swallowed.
     */
    fun requestMessageIncome(data: List<ImMessageInfo>) {
        if (UserManager.getInstance().isMale) return
        try {
            data.filter {
                !it.isSelf && !it.cloudCustomBean?.gold.isNullOrEmpty()
            }.mapNotNull {
                val local = it.localCustomBean
                if (local == null) {
                    it.cloudCustomBean?.customerMsgKey
                } else {
                    val incomeBean = local.msgIncomeBean
                    if (incomeBean == null) {
                        it.cloudCustomBean?.customerMsgKey
                    } else if (incomeBean.incomeState < 2) {
                        incomeBean.customerMsgKey
                    } else {
                        null
                    }
                }
            }.filter { it.isNotEmpty() }.let {
                if (it.isNotEmpty()) {
                    loadMessageIncome(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The wake lock turns the screen off while something is near the proximity sensor. It is not
     * reference counted, so one release undoes any number of acquires.
     */
    @SuppressLint("InvalidWakeLockTag")
    fun initSensorAndWakeLock() {
        val application = BaseApplication.getInstance()
        val manager = application.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager = manager
        proximitySensor = manager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        val power = application.getSystemService(Context.POWER_SERVICE) as? PowerManager
        powerManager = power
        wakeLock = power?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "powerManager")
        wakeLock?.setReferenceCounted(false)
    }

    /**
     * Besides stopping the sensor, it releases the audio controller unless the account is limited,
     * which stops any voice playback when the page leaves the screen.
     */
    fun unregisterSensor() {
        sensorManager?.unregisterListener(this)
        if (!UserManager.getInstance().isLimitedAccount) {
            AudioController.getInstance().release()
        }
    }

    /**
     * If the device has no proximity sensor, proximitySensor is null and SensorManager declines
     * the registration by returning false.
     */
    fun registerSensor() {
        sensorManager?.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Pairs with the removal in onCleared; calling it twice adds the same lazy instance twice.
     */
    fun addMessageListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listenerLazy)
    }

    /**
     * Reading imListener here creates it if it was never used, only so that it can be removed.
     */
    override fun onCleared() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listenerLazy)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(imListener)
        super.onCleared()
    }

    @SuppressLint("WakelockTimeout")
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        if (!MmkvUtil.getBooleanSharded("OPEN_LOUD_SPEAK", false)) return
        val value = event.values
        if (value == null || event.sensor.type != Sensor.TYPE_PROXIMITY) {
            return
        }
        if ((value[0]) == 0.0f) {
            if (proximityState != 1) {
                proximityState = 1
                AudioController.getInstance().setSpeakerOn(false)
            }
        } else {
            if (proximityState != 2) {
                proximityState = 2
                AudioController.getInstance().setSpeakerOn(true)
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are not used.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    /**
     * Maps a refusal code to its flag. Any code other than these four leaves every flag untouched.
     */
    private fun resetTipFlag(reflush: Int) {
        when (reflush) {
            120006 -> tip1Shown = false
            120009 -> tip2Shown = false
            120010 -> tip3Shown = false
            120011 -> tip4Shown = false
            else -> {}
        }
    }


    /**
     * Requests RECORD_AUDIO, and the callback starts a match call chosen by both genders. With a
     * female peer, only a male user calls (girl flow). With a male peer, a female user gets the
     * boy flow and a male user the QA flow. A null callInfo does nothing.
     */
    fun startAudioCall(
        context: Context,
        fragment: Fragment,
        userMale: Boolean,
        callInfo: AudioVideoCallBean?
    ) {
        PermissionBuilder.with(fragment.requireActivity()).permission(Manifest.permission.RECORD_AUDIO).requestPermissions { _, _ ->
            callInfo?.let {
                if (it.isGirl) {
                    if (userMale) {
                        CallManager.instance.startMatchCall(
                            context, false, it.targetId,
                            it.nickName, it.faceUrl, it.headSex, it.r3DPicUrl,
                            TTCallSourceType.messageView, BuyDiamondDialogFrontPage.MATCH_CHAT_GO.frontPage,
                            "", "", CallManager.CALL_FLOW_MESSAGE_AUDIO_DATE_GIRL
                        )
                    }
                } else {
                    if (!userMale) {
                        CallManager.instance.startMatchCall(
                            context, false, it.targetId,
                            it.nickName, it.faceUrl, it.headSex, it.r3DPicUrl,
                            TTCallSourceType.messageView, BuyDiamondDialogFrontPage.MATCH_CHAT_GO.frontPage,
                            "", "", CallManager.CALL_FLOW_MESSAGE_AUDIO_DATE_BOY
                        )
                    } else {
                        CallManager.instance.startMatchCall(
                            context, false, it.targetId,
                            it.nickName, it.faceUrl, it.headSex, it.r3DPicUrl,
                            TTCallSourceType.messageView, BuyDiamondDialogFrontPage.MATCH_CHAT_GO.frontPage,
                            "", "", CallManager.CALL_FLOW_MESSAGE_QA_DATE
                        )
                    }
                }
            }
        }
        // Runs right after the request is issued, not after the user answers it.
        PermissionRecorder.markRequested(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO)
    }

    /**
     * A null bean shows no menu.
     */
    fun showMessageMenu(
        clickView: View, reflush: Int, bean: ImMessageInfo?, data: List<ImMessageInfo>,
        listener: OnRecallListener?, context: Context
    ) {
        if (bean == null) return
        MessageMenu.create(context, clickView, reflush, bean, data, listener).show()
    }

    /**
     * Needs both chatTarget and its userId; the activity is passed on as given, even if it is
     * null.
     */
    fun openP2PCall(activity: FragmentActivity?, audio: Boolean) {
        chatTarget?.let { chatTarget ->
            chatTarget.userId?.let { userId ->
                CallManager.instance.startP2PCall(
                    activity,
                    audio,
                    userId,
                    chatTarget.getNickName(),
                    chatTarget.getFaceUrl(),
                    TTCallSourceType.messageView,
                    frontPage = BuyDiamondDialogFrontPage.P2P_CHAT_GO.frontPage,
                    extra = ""
                )
            }
        }
    }

    /**
     * Ids are taken from data with null ids skipped, so index refers to that filtered list. For
     * example, in [x(null id), y, z] with info z, ids is [y, z] and index is 1. A missing or
     * null-id info gives -1. The callback runs on Main.
     */
    fun queryMessageStatus(
        info: ImMessageInfo?,
        data: List<ImMessageInfo>,
        callback: (List<String>, Int) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val ids = data.mapNotNull { it.id }
            val index = info?.id?.let { ids.indexOf(it) } ?: -1
            withContext(Dispatchers.Main) {
                callback(ids, index)
            }
        }
    }

    /**
     * Only success reaches the listener; the failure callback is empty.
     */
    fun recallMessage(messageInfo: ImMessageInfo, listener: OnRecallListener?) {
        MessageHelper.recall(messageInfo, { listener?.onRecallSuccess(messageInfo) }, {})
    }

    /**
     * launchWithCallback comes from BaseViewModel; a response without isSuccess emits nothing.
     */
    fun addBlackList(uid: String){
        launchWithCallback({chatApi.addBlackList(uid)},{
            if (it.isSuccess){
                addBlackListResult.value = it
            }
        })
    }

    fun removeBlackList(uid: String){
        launchWithCallback({chatApi.removeBlackList(uid)},{
            if (it.isSuccess){
                removeBlackListResult.value = it
            }
        })
    }
    /**
     * userId:目标ID
     */
    fun sendCustomMessage(
        userId: String,
        message: ImMessageInfo,
        icebreakid: Int = 0,
        openGoods: Boolean = true,
        coldCallEnable: Boolean = false,
        degreeIcon: String = ""
    ) {
        // runIfAllowed gates the send; the action gets this view model, so it can reach the
        // LiveData and flags here.
        UserManager.getInstance().runIfAllowed {
            viewModelScope.launch {
                SendCustomMessageAction(
                    message,
                    userId,
                    icebreakid,
                    degreeIcon, coldCallEnable, this@MessageViewModel, openGoods
                )
            }
        }
    }

    /**
     * The callback fires only for a successful response with non-null data, so callers hear
     * nothing on failure.
     */
    fun fetchQinmiInfo(
        targetId: String,
        callback: (IMQinMiBean) -> Unit
    ) {
        launchWithCallback({
            chatApi.getQinmi(targetId)
        }, {
            if (it.isSuccess) {
                it.data?.let(callback)
            }
        })
    }

    /**
     * Emits the response whether or not it succeeded, so observers must check isSuccess
     * themselves.
     */
    fun sendCommonWords(toUserId: String, id: String) {
        launchWithCallback({ chatApi.sendCommonWords(toUserId, id) }, {
            commonWordsResult.value = it
        })
    }

    /**
     * Publishes only a successful response with data; the keys come from requestMessageIncome.
     */
    fun loadMessageIncome(customerMsgKeys: List<String>) {
        launchWithCallback({ chatApi.getMessageIncome(customerMsgKeys) }, {
            if (it.isSuccess) {
                it.data?.let {
                    messageIncomeLive.value = it
                }
            }
        })
    }

    /**
     * Only a non-empty banner list is published, so an empty reply leaves the previous banners
     * showing.
     */
    fun loadBannerList(type: Int) {
        launchWithCallback({ chatApi.getBanners(type) }, {
            if (it.isSuccess) {
                it.data?.let {
                    if (!it.list.isNullOrEmpty()) {
                        bannerLive.value = it
                    }
                }
            }
        })
    }

    /**
     * The SDK result is ignored.
     */
    fun markMessageRead(userId: String) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    /**
     * The cache in UserManager is updated before anything is emitted, so observers that read it,
     * such as shouldShowTopicGuide, see the new data. The flow and the event bus fire even on
     * failure, and the bus may carry null data.
     */
    fun loadChatInfo(targetUid: String) {
        launchWithCallback({ chatApi.getChatInfo(targetUid) }, {
            if (it.isSuccess) {
                UserManager.getInstance().chatResponse = it.data
            }
            chatInfoResult.value = it
            LiveEventBus.get<ImChatResponse?>("IM_GET_CHAT_INFO").post(it.data)
        })
    }

    /**
     * The reply is not used.
     */
    fun invitePeerRealName(targetUid: String) {
        launchWithCallback({ chatApi.invitePeerRealName(targetUid) }, {

        })
    }

    /**
     * Emits every response, whether or not it succeeded.
     */
    fun loadFigureApplyInfo() {
        launchWithCallback({ chatApi.getFigureApplyInfo() }, {
            figureApplyResult.value = it
        })
    }

    /**
     * Uses setValue, so it must be called on the main thread. A count of 0 or less leaves
     * messageCountLive unchanged, while the list is always replaced.
     */
    internal suspend fun loadHistoryResultCoroutine(
        historyResult: Ref.LongRef,
        list: List<ImMessageInfo>
    ) {
        if (historyResult.element > 0) {
            messageCountLive.setValue(historyResult.element)
        }
        messageListLive.setValue(list)
    }

    // ==== 私聊页 ====

    /** The chat screen's message listener: new messages, recalls and read receipts. */
    val imListener by lazy { AdvancedMsgListener(this) }
    val revokedMessageLive = MutableLiveData<String>()
    val readReceiptLive = MutableLiveData<List<V2TIMMessageReceipt>>()

    /** The messages the chat has loaded, as the screen hands them over. */
    private val shownMessages: MutableList<ImMessageInfo> = Collections.synchronizedList(ArrayList())

    /**
     * Pairs with the removal of imListener in onCleared.
     */
    fun registerImListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(imListener)
    }

    /**
     * The newest page when the chat opens, shown at the bottom with the auto-fate countdown
     * (LoadHistoryMessagesJob); later pages come through loadMoreHistory.
     */
    fun loadC2CHistory(userId: String?, oldest: ImMessageInfo?, first: Boolean) {
        // Only the opening page goes to LoadHistoryMessagesJob on IO; any later page takes the
        // loadMoreHistory path.
        if (!first) return loadMoreHistory(userId, oldest)
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, defaultCount, oldest?.timMessage,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(messages: List<V2TIMMessage>?) {
                    viewModelScope.launch(Dispatchers.IO) {
                        LoadHistoryMessagesJob(messages, this@MessageViewModel, userId ?: "").run()
                    }
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
    }

    /** The page older than oldest, oldest first, for the top of the list. */
    fun loadMoreHistory(userId: String?, oldest: ImMessageInfo?) {
        // pageSize is the raw SDK page size before filtering. For example, 30 returned with 5
        // filtered leaves 25 shown, yet hasMore is still true.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, defaultCount, oldest?.timMessage,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(messages: List<V2TIMMessage>?) {
                    pageSize = messages?.size ?: 0
                    val items = MessageConverter.toMessageInfoList(messages)
                    // Reversing the page puts the oldest message first, matching the top of the
                    // list.
                    items.removeAll(HistoryCustomMessageFilter)
                    items.reverse()
                    historyListLive.postValue(items)
                }

                override fun onError(code: Int, desc: String?) {
                }
            })
    }

    /** A page of history added to the loaded messages. */
    fun appendMessageList(list: List<ImMessageInfo>) {
        // Behaves the same as updateMessageList.
        updateMessageList(list)
    }

    /** Brings the loaded messages up to date with list and asks for the income of new received ones. */
    fun updateMessageList(list: List<ImMessageInfo>) {
        // The copy is a snapshot, so later changes to the caller's list do not affect the loop.
        // The loop holds the list's own monitor, because indexOf followed by set or add is not
        // atomic even on a synchronized list. Matches use ImMessageInfo equality: a match is
        // replaced in place and anything new is appended at the end. Income is then requested for
        // the whole copy, and requestMessageIncome's own filter picks the messages.
        val copy = ArrayList(list)
        synchronized(shownMessages) {
            copy.forEach { msg ->
                val at = shownMessages.indexOf(msg)
                if (at >= 0) shownMessages[at] = msg else shownMessages.add(msg)
            }
        }
        requestMessageIncome(copy)
    }

    /** Prunes expired messages of a history page and asks for the income of received ones. */
    private fun processMessageList(list: MutableList<ImMessageInfo>, history: Boolean) {
        // The non-empty check protects the first() call inside classifyMessages.
        if (history && list.isNotEmpty()) classifyMessages(list)
        requestMessageIncome(list)
    }

    /**
     * Counts every message gathered by updateMessageList, which never removes any.
     */
    fun loadedCount(): Int = shownMessages.size

    /**
     * Always 30, not the pageSize property; lastPageCount reads the property.
     */
    fun pageSize(): Int = defaultCount

    /** Size of the last page the SDK returned. */
    fun lastPageCount(): Int = pageSize

    /** A full last page means older messages may remain. */
    fun hasMore(): Boolean = pageSize >= defaultCount

    /**
     * Sends a message the chat built. type 1 marks today's daily expression; isFirst is the first
     * of a batch (only it may prompt for real-name checks); degreeIcon goes with the message.
     */
    fun sendMessage(userId: String, message: ImMessageInfo, isFirst: Boolean = true, type: Int = 0, degreeIcon: String = "") {
        // Gated by runIfAllowed like sendCustomMessage; nothing is sent when it refuses.
        UserManager.getInstance().runIfAllowed {
            viewModelScope.launch {
                sendC2C(message, userId, type, this@MessageViewModel, isFirst, degreeIcon, isFirst)
            }
        }
    }

    /** Plays a voice message; a custom message with a router follows it. */
    fun handleMessageClick(msg: ImMessageInfo?, data: List<ImMessageInfo>, refresh: () -> Unit) {
        // A null message or one without timMessage does nothing. A received sound played for the
        // first time gets localCustomInt 1 and its id broadcast once, so later clicks do not
        // repost it. refresh runs right away and again from the playback callback. Any other type
        // follows the first router of its custom bean, if there is one.
        val tim = msg?.timMessage ?: return
        when (tim.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                val path = tim.soundElem?.path ?: return
                if (!tim.isSelf && tim.localCustomInt != 1) {
                    tim.localCustomInt = 1
                    LiveEventBus.get<String>("IM_NOTIFY_CONVERSATION_VOICE").post(tim.msgID)
                }
                AudioController.getInstance().play(path) { refresh() }
                refresh()
            }

            else -> msg.customBean?.routers?.firstOrNull()?.router?.let { AppRouter.handleRoute(it) }
        }
    }

    /** Asks for the microphone; a refusal shows how to grant it in the settings. */
    fun requestRecordPermission(context: Context, fragment: Fragment, isVideoCall: Boolean, bean: AudioVideoCallBean?) {
        // The grant or refusal is handled by onPermissionResult; markRequested runs as soon as the
        // request is issued.
        requestPermissions(
            PermissionBuilder.with(fragment.requireActivity()).permission(Manifest.permission.RECORD_AUDIO),
            onPermissionResult(isVideoCall, bean, context)
        )
        PermissionRecorder.markRequested(fragment.requireActivity(), Manifest.permission.RECORD_AUDIO)
    }

    /** The chat is on screen: the proximity sensor runs and the peer's messages count as read. */
    fun onPageResume() {
        // Marks the chat target's messages as read only when a target with a userId is set.
        registerSensor()
        chatTarget?.userId?.let { markMessageRead(it) }
    }

    /** The chat leaves the screen: what arrived meanwhile was read; the sensor stops. */
    fun onPagePause() {
        // Read marking repeats here so that messages arriving while the page was visible count as
        // read.
        unregisterSensor()
        chatTarget?.userId?.let { markMessageRead(it) }
    }

    /** A message went through; the one-time prompts of send refusals may show again. */
    fun onSendFailed() {
        // Clears tip1Shown and tip3Shown, the flags behind codes 120006 and 120010.
        resetTipFlag(120006)
        resetTipFlag(120010)
    }

    /** Decorations of the chat (bubble, avatar frame) come with the chat info, read again. */
    fun checkPretendProps(targetUid: String) {
        // Also refreshes the UserManager cache and emits on chatInfoResult, like any call to
        // loadChatInfo.
        loadChatInfo(targetUid)
    }

    /** The one-time prompts of send refusals: 120006 send limit, 120010 safety check, 120011 real name. */
    fun isSendLimited(): Boolean = tip1Shown

    /**
     * Sets tip1Shown, which code 120006 clears.
     */
    fun setSendLimited(shown: Boolean) {
        tip1Shown = shown
    }

    /**
     * Returns tip3Shown, which code 120010 clears.
     */
    fun isSafetyChecked(): Boolean = tip3Shown

    /**
     * Sets tip3Shown, which code 120010 clears.
     */
    fun setSafetyChecked(shown: Boolean) {
        tip3Shown = shown
    }

    /**
     * Returns tip4Shown, which code 120011 clears.
     */
    fun isRealNameVerified(): Boolean = tip4Shown

    /**
     * Sets tip4Shown, which code 120011 clears.
     */
    fun setRealNameNeeded(shown: Boolean) {
        tip4Shown = shown
    }

    /** The prompt of this refusal code was put off; it may show on the next refusal. */
    fun handleErrorCode(code: Int) = resetTipFlag(code)

    /**
     * As a Function0 it can be passed wherever a () -> Unit is expected. When invoked, it sets
     * msgType and status to 531 on the message and reports (4, 0) to the callback if there is one.
     */
    class SendFailureAction(
        private val msg: ImMessageInfo,
        private val callback: StatusCallback?
    ) : Function0<Unit> {
        override fun invoke() {
            msg.msgType = 531
            msg.status = 531
            callback?.onStatusChanged(4, 0)
        }
    }

    /**
     * When a non-null page arrives it clears messageNotifyEnabled and records the raw count. It
     * then converts the page, removes C2C custom types, prunes by age and requests income,
     * reverses the list and sets it on Main. Any exception is printed, and nothing is posted.
     */
    private suspend fun loadC2CMessageCoroutine(messages: List<V2TIMMessage?>?) {
        try {
            if (messages != null) {
                messageNotifyEnabled = false
                pendingCount = messages.size
            }
            val historyList = MessageInfoConverter.convertMessages(messages)
            val imMessageInfos = historyList as MutableList<ImMessageInfo>
            imMessageInfos.removeAll(C2CCustomMessageFilter)
            processMessageList(imMessageInfos, true)
            imMessageInfos.reverse()
            withContext(Dispatchers.Main) {
                historyListLive.value = imMessageInfos
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects image messages that have a type-0 image with a non-empty url; a message is added
     * once for each such image. The position is the last index whose id equals info's id, or 0
     * when none matches. No image means no callback. Urls come from each message's first image, or
     * an empty string when it is missing.
     */
    private suspend fun gotoPhotoPreviewCoroutine(
        list: List<ImMessageInfo>,
        info: ImMessageInfo?,
        callback: (List<String>, Int) -> Unit
    ) {
        val imageMessages = ArrayList<ImMessageInfo>()
        for (msg in list) {
            val timMessage = msg.timMessage
            if (timMessage != null && timMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                val elem = timMessage.imageElem
                if (elem.imageList != null) {
                    for (img in elem.imageList) {
                        if (img != null && img.type == 0 && img.url != null && !img.url.isNullOrEmpty()) {
                            imageMessages.add(msg)
                        }
                    }
                }
            }
        }

        val position = Ref.IntRef()
        imageMessages.forEachIndexed { index, msg ->
            if (info?.id == msg.id) {
                position.element = index
            }
        }
        if (imageMessages.size <= 0) {
            return
        }

        withContext(Dispatchers.Main) {
            val imageUrls = imageMessages.map {
                (it.timMessage?.imageElem?.imageList?.firstOrNull()?.url) ?: ""
            }
            callback(imageUrls, position.element)
        }
    }

    /**
     * A reusable no-op result handler for API calls whose reply does not matter.
     */
    object ApiResponseIgnorer : (ApiResponse<Any>) -> Unit {
        override fun invoke(response: ApiResponse<Any>) {
        }
    }

    /**
     * Shows the toast_error text for every code it receives.
     */
    object ToastErrorHandler : (Int) -> Unit {
        override fun invoke(code: Int) {
            if (code == 6223) {
                AppToast.show(BaseApplication.getApplication().getString(R.string.toast_error))
            } else {
                AppToast.show(BaseApplication.getApplication().getString(R.string.toast_error))
            }
        }
    }

    /**
     * The same success-and-data check as fetchQinmiInfo's inline handler, packaged as a reusable
     * class.
     */
    class QinMiResponseHandler(
        private val callback: (IMQinMiBean) -> Unit
    ) : (ApiResponse<IMQinMiBean>) -> Unit {
        override fun invoke(response: ApiResponse<IMQinMiBean>) {
            if (response.isSuccess) {
                response.data?.let { callback(it) }
            }
        }
    }

    /**
     * Returns true for messages to drop and is meant for removeAll. It holds the same type set
     * that handleNewMessage checks, and is applied to pages in loadC2CMessageCoroutine.
     */
    object C2CCustomMessageFilter : (ImMessageInfo) -> Boolean {
        override fun invoke(message: ImMessageInfo): Boolean {
            if ((message.customBean?.type == 3 && message.customBean?.subtype == 1)) return true
            if ((message.customBean?.type == 6 && message.customBean?.subtype == 1)) return true
            if (message.customBean?.type == 1) return true
            if (message.customBean?.type == 13) return true
            if (message.customBean?.type == 14) return true
            if (message.customBean?.type == 5000) return true
            return false
        }
    }

    /**
     * The same set as C2CCustomMessageFilter, used by loadMoreHistory; change the two together.
     */
    object HistoryCustomMessageFilter : (ImMessageInfo) -> Boolean {
        override fun invoke(message: ImMessageInfo): Boolean {
            if ((message.customBean?.type == 3 && message.customBean?.subtype == 1)) return true
            if ((message.customBean?.type == 6 && message.customBean?.subtype == 1)) return true
            if (message.customBean?.type == 1) return true
            if (message.customBean?.type == 13) return true
            if (message.customBean?.type == 14) return true
            if (message.customBean?.type == 5000) return true
            return false
        }
    }
}
