/*
 * Keeps the home screen's Socket.IO connection to the server and turns its push messages into
 * dialogs, toasts, event-bus posts and user-state changes, alongside plain REST calls whose
 * results land in event flows. loadInitialData reads the app config, which decides whether audit
 * mode is on, then builds and connects the socket and requests sign-in info. Each "message" event
 * is parsed by its numeric "code" in onMessage, and most codes are either shown on the current
 * activity or posted to LiveEventBus channels for other screens. onAppBackground and onConnect
 * share pendingOnline so that a foreground/background notice asked for while disconnected is still
 * sent once a connection is made. onCleared detaches every listener and disconnects.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.startup.EnvConfig
import app.config.FeatureFlags
import app.home.HomeRepository
import app.user.ActivityStack
import app.user.CommonConfigManager
import app.user.DialogHelper
import app.user.LoginManager
import app.user.MatchCallHelper
import app.user.RedPacketPopupManager
import app.user.UserInfoViewModel
import app.user.UserManager
import app.user.UserRepository
import app.util.AppEnvChecker
import app.util.JsonHelper
import app.util.JsonUtil
import app.util.MmkvUtil
import app.util.NotificationHelper
import app.util.PayingStatusStore
import chat.logging.DebugLog
import chat.logging.LogManager
import chat.logging.LogType
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.dialog.DialogLoveConnectLimit
import com.garrovia.chat.common.dialog.FastHeartDialog
import com.garrovia.chat.common.net.entity.AppActivityBean
import com.garrovia.chat.common.net.entity.LoveConnectLimitBean
import com.garrovia.chat.common.net.entity.MatchSocketBean
import com.garrovia.chat.common.net.entity.QuitInfoResponse
import com.garrovia.chat.common.net.entity.ReportPayingSocketBean
import com.garrovia.chat.common.net.entity.RewardListResponse
import com.garrovia.chat.common.net.entity.SocketDataBean
import com.garrovia.chat.common.net.entity.SocketIoResponse
import com.garrovia.chat.common.net.entity.TodaySignInRecord
import com.garrovia.chat.common.net.entity.VideoCardResponse
import com.garrovia.chat.common.util.AppToast
import com.garrovia.chat.home.ui.home.dialog.User2DiamondDialog
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import unnamed.MutableEventFlow

/**
 * Each REST method hands a repository call to launchWithCallback and, where there is a result,
 * puts it into the matching event flow, while the socket side reaches the UI through
 * ActivityStack's current activity and LiveEventBus.
 */
class HomeViewModel : BaseViewModel() {
    fun loadInitialData() {
        // auditMode becomes true only when the config's amode is 2. It stays false until this
        // callback runs, so a code 1015 message handled before then is still applied.
        CommonConfigManager.fetchAppConfig { bean ->
            auditMode = 2 == bean.amode
        }
        initSocketIo()
        getSignInfo()
    }

    private var socket: Socket? = null
    /**
     * Holds the background flag from an onAppBackground call made while disconnected: true means
     * background, false means foreground, and null means nothing is waiting. The server's ack
     * clears it back to null.
     */
    private var pendingOnline: Boolean? = null
    /**
     * When true, code 1015 paying-status pushes are logged and ignored instead of updating
     * payingStatusStore.
     */
    private var auditMode = false
    private val repository: HomeRepository by lazy { HomeRepository() }
    private val signService: UserRepository by lazy { UserRepository() }

    val rewardListLiveData = MutableEventFlow<List<RewardListResponse>>(true)
    val quitInfoLiveData = MutableEventFlow<QuitInfoResponse>()
    val videoCardLiveData = MutableEventFlow<VideoCardResponse>()
    val signInLiveData = MutableEventFlow<TodaySignInRecord>(true)
    val appActivityLiveData = MutableEventFlow<AppActivityBean>(true)
    val socketLiveData: MutableLiveData<SocketDataBean> by lazy { MutableLiveData<SocketDataBean>() }
    /**
     * Holds paying-status records keyed by user id, fed only by code 1015 messages: status 1
     * stores the record and any other status removes it.
     */
    private var payingStatusStore = PayingStatusStore()

    fun initSocketIo() {
        // If reading the token or building the URL or socket throws, the assignment is skipped, so
        // socket keeps its earlier value (null on the first call) and the ?. calls below do
        // nothing when it is null.
        var token = "";
        try {
            token = MmkvUtil.getStringSharded("LOGIN_TOKEN", "") ?: "";
            // The query sends the stored login token, os fixed at "1", the app version name, the
            // build channel, and the device as brand and model joined by "/".
            val url = EnvConfig.socketUrl.toHttpUrl()
                .newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("os", "1")
                .addQueryParameter("osv", AppEnvChecker.getVersionName())
                .addQueryParameter("channel", FeatureFlags.channel)
                .addQueryParameter("model", NotificationHelper.brand + "/" + NotificationHelper.model)
                .toString()
            // Reconnects automatically every 2000 ms after a drop, gives up a connect attempt
            // after 10 000 ms, and uses the websocket transport only, with no polling fallback.
            val options = IO.Options().apply {
                reconnection = true
                reconnectionDelay = 2000L
                timeout = 10 * 1000L
                transports = arrayOf("websocket")
            }
            socket = IO.socket(url, options)
        } catch (e: Exception) {
            e.printStackTrace();
        }

        // The handlers are static companion functions, so the ViewModel is passed in as this
        // because onConnect needs its pendingOnline and onAppBackground.
        socket?.on("connect") { args -> onConnect(this, args) }
        socket?.on("connect_timeout") { args -> onConnectTimeout(args) }
        socket?.on("disconnect") { args -> onDisconnect(args) }
        socket?.on("reconnect") { args -> onReconnect(args) }
        socket?.on("reconnecting") { args -> onReconnecting(args) }
        socket?.on("error") { args -> onError(args) }
        socket?.on("connect_error") { args -> onConnectError(args) }
        socket?.on("reconnect_error") { args -> onReconnectError(args) }
        socket?.on("reconnect_failed") { args -> onReconnectFailed(args) }
        socket?.connect()
        // The message handler is attached after connect() is called. Every other listed event only
        // writes a log.
        socket?.on("message") { args -> onMessage(args) }
    }

    private fun onMessage(args: Array<out Any?>) {
        try {

            // The payload is parsed inside the coroutine. An exception thrown while handling a
            // message goes to the coroutine's exception handler, not the surrounding catch.
            viewModelScope.launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                // args[0] is the message as JSON text with an integer "code" and a "data" field. A
                // missing code reads as 0, and 0 or any code not listed below matches no branch
                // and is dropped.
                val data = args[0].toString()
                DebugLog.error("socketIoResult", data)
                // viewModelScope runs on the main dispatcher by default, so this parsing already
                // happens on the main thread, and the nested Dispatchers.Main launches only queue
                // the UI work to run after it.
                val json = JSONObject(data)
                val type = json.optInt("code", 0)
                // typeData is the "data" value as a string, or "" if missing. Codes 1008, 1010,
                // 1014, 1016, 1017 and 1018 parse this inner string, while the other codes parse
                // the whole message into SocketIoResponse.
                val typeData = json.optString("data", "")
                when (type) {
                    1004 -> {
                        data.let {
                            val serverData =
                                JsonHelper.getInstance()
                                    .fromJson(it, SocketIoResponse::class.java)
                            // The diamond dialog is shown only when data is present and there is a
                            // current activity. Otherwise the push is dropped.
                            serverData.data?.let { bean ->
                                viewModelScope.launch(Dispatchers.Main) {
                                    val currentActivity =
                                        ActivityStack.getInstance().currentActivity
                                    currentActivity?.let { activity ->
                                        User2DiamondDialog.show(
                                            activity,
                                            bean
                                        )
                                    }
                                }
                            }
                        }
                    }

                    1007 -> {
                        data.let {
                            val serverData =
                                JsonHelper.getInstance()
                                    .fromJson(it, SocketIoResponse::class.java)
                            viewModelScope.launch(Dispatchers.Main) {
                                val currentActivity =
                                    ActivityStack.getInstance().currentActivity
                                // The bean is added to the red-packet queue only when a current
                                // activity exists, so with no activity the push is not queued for
                                // later.
                                currentActivity?.let { activity ->
                                    RedPacketPopupManager.instance
                                        .addBean(serverData.data)
                                    RedPacketPopupManager.instance
                                        .tryShowRedPacket(activity)
                                }

                            }
                        }
                    }

                    1005 -> {
                        val serverData =
                            JsonHelper.getInstance()
                                .fromJson(data, SocketIoResponse::class.java)
                        // A toast is shown only when both data and its content are non-null.
                        if (serverData.data != null && serverData.data!!.content != null) {
                            AppToast.show(serverData.data?.content)
                        }
                    }

                    1008 -> {
                        ActivityStack.getInstance().currentActivity?.let {
                            // Unlike most codes, the match payload is parsed from the inner data
                            // string rather than the whole message, and it is skipped when there
                            // is no current activity.
                            MatchCallHelper.handleMatchSocket(JsonHelper.getInstance().fromJson(typeData, MatchSocketBean::class.java), it)
                        }
                    }

                    1011 -> {

                        data.let {
                            val serverBean =
                                JsonHelper.getInstance()
                                    .fromJson(it, SocketIoResponse::class.java)
                            if (serverBean.data != null) {
                                val msg: String? = serverBean.data?.msg
                                // Null or empty warning messages are not posted.
                                if (msg != null && !msg.isEmpty()) {
                                    LiveEventBus.get<String>("VIDEO_VIOLATIONS_WARN").post(msg)
                                }
                            }
                        }

                    }

                    1009 -> {
                        var freeTrailData = JsonHelper.getInstance()
                            .fromJson(data, SocketIoResponse::class.java)
                        // The free-trial event is posted only when targetUserId is non-empty, and
                        // the whole data object is sent as the payload.
                        if (!freeTrailData?.data?.targetUserId.isNullOrEmpty()) {
                            LiveEventBus.get<SocketDataBean?>("VIDEO_FREE_TRIAL_USED").post(freeTrailData?.data);
                        }
                    }

                    1001 -> {
                        DebugLog.error("logout", "后台封禁账号")
                        // Code 1001 logs out at once, with no payload read.
                        LoginManager.logout();
                    }

                    1002 -> {
                        //通话时长提醒
                        data.let {
                            val serverBean =
                                JsonHelper.getInstance()
                                    .fromJson(it, SocketIoResponse::class.java)
                            if (serverBean.data != null) {
                                val msg: String? = serverBean.data?.msg
                                // As with 1011, only a non-empty msg is posted.
                                if (msg != null && !msg.isEmpty()) {
                                    LiveEventBus.get<String>("IM_AUDIO_VIDEO_CALL_FEW_MINUTE").post(msg)
                                }
                            }
                        }
                    }

                    1010 -> {
                        var obj = JsonParser.parseString(typeData).asJsonObject
                        // The count is read from the inner object's "num" and posted on NEW_FEED,
                        // the same channel getPraiseNewNum posts to. A missing num or data that is
                        // not an object throws, and the coroutine's handler catches it.
                        val data = obj["num"]
                        var num = data.asInt
                        LiveEventBus.get<Int>("NEW_FEED").post(num)
                    }

                    1012 -> {
                        // 撤回消息
                        data.let {
                            val serverBean =
                                JsonHelper.getInstance()
                                    .fromJson(it, SocketIoResponse::class.java)
                            if (serverBean.data != null) {
                                LiveEventBus.get<SocketDataBean>("P2P_MSG_REVOKE_HINT")
                                    .post(serverBean.data)
                            }
                        }
                    }

                    1013 -> {
                        // The DialogHelper instance is marked as showing before the withdraw tip
                        // is opened.
                        DialogHelper.instance.showing = true
                        DialogHelper.showWithdrawTip()
                    }

                    1014 -> {
                        FastHeartDialog.showFromJson(typeData)
                    }

                    1015 -> {
                        if (auditMode) {
                            // 审核模式下不发送支付模式
                            DebugLog.error("1015", "审核模式下不发送支付模式")
                        } else {
                            //支付状态变更
                            val userData =
                                typeData.takeIf { it != null }?.let {
                                    // The Gson TypeToken subclass only supplies the reflection
                                    // Type that the Moshi adapter is built from.
                                    JsonUtil.moshi
                                        .adapter<ReportPayingSocketBean>(ReportPayingTypeToken().type)
                                        .fromJson(it)
                                }

                            // A null parse result changes nothing. For example, userId "42" with
                            // status 1 stores the record under "42", and a later status 0 for "42"
                            // removes it.
                            userData?.let { data ->
                                if (data.status == 1) {
                                    payingStatusStore.put(data.userId, data)
                                } else {
                                    payingStatusStore.remove(data.userId)
                                }
                            }
                        }
                    }

                    1016 -> {
                        val pinkData =
                            typeData.takeIf { it != null }?.let {
                                JsonUtil.moshi
                                    .adapter<LoveConnectLimitBean>(LoveConnectLimitTypeToken().type)
                                    .fromJson(it)
                            }
                        // The limit dialog opens only when the inner data string parses to a bean.
                        pinkData?.let {
                            DialogLoveConnectLimit.show(pinkData)
                        }
                    }

                    1017 -> {
                        var obj = JsonParser.parseString(typeData).asJsonObject
                        val data = obj["type"]
                        var type1 = data.asInt;
                        // Inner type 1 sets the cached user state to 7 and type 2 sets it to 1.
                        // Any other type leaves the state alone, yet the cache is still saved
                        // below.
                        when (type1) {
                            1 -> {
                                UserManager.UserSession.getInstance().userBaseInfo?.state =
                                    7;
                            }

                            2 -> {
                                UserManager.UserSession.getInstance().userBaseInfo?.state =
                                    1;
                            }
                        }
                        UserManager.UserSession.getInstance().saveUserCache()
                    }

                    1018 -> {
                        var obj = JsonParser.parseString(typeData).asJsonObject
                        val data = obj["type"]
                        var type1 = data.asInt;
                        // The same scheme as 1017, except type 1 sets state 6.
                        when (type1) {
                            1 -> {
                                UserManager.UserSession.getInstance().userBaseInfo?.state =
                                    6;
                            }

                            2 -> {
                                UserManager.UserSession.getInstance().userBaseInfo?.state =
                                    1;
                            }
                        }
                        UserManager.UserSession.getInstance().saveUserCache()

                    }

                    1019 -> {
                        // 更新用户信息
                        val userInfoViewModel = UserInfoViewModel()
                        userInfoViewModel.refreshUserInfo()
                    }

                    1020 -> {
                        // No payload is carried, so listeners get an empty string.
                        LiveEventBus.get<String>("WEB_PAY_VIP_SUCCESS").post("")
                    }


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onAppBackground(isBackground: Boolean) {
        // Auto-reconnect is turned off while the app is in the background and back on in the
        // foreground.
        socket?.io()?.reconnection(!isBackground)

        if (socket?.connected() == true) {
            viewModelScope.launch {
                val data =
                    JSONObject().put("type", if (isBackground) 0 else 1)
                delay(if (isBackground) 100 else 500)
                if (socket?.connected() == true) {
                    DebugLog.error("socketIoResult", data.toString())
                    socket?.emit("userOnlineNotice", data, Ack {
                        // The ack means the server took the notice, so nothing is left to replay.
                        // The ack's first argument is only logged, and runCatching absorbs an
                        // empty ack array.
                        pendingOnline = null
                        runCatching {
                            DebugLog.error(
                                "socketIoResult-Ack",
                                "$data ${it[0]}"
                            )
                        }
                    })
                }
            }
        } else {
            // Keeps the requested state for onConnect and starts a connection. With auto-reconnect
            // just disabled by a background call, this connect() is the only connection attempt.
            pendingOnline = isBackground
            socket?.let { if (!it.connected()) it.connect() }
        }
    }

    override fun onCleared() {
        // off() with no arguments removes every listener, so no handler runs during or after the
        // disconnect.
        socket?.off()
        socket?.disconnect()
        super.onCleared()
    }

    fun audioRefuseAnswer(channelId: String?) {
        // The result is ignored. Only the request being sent matters here.
        launchWithCallback(
            request = { repository.audioRefuse(channelId) },
            onSuccess = {}
        )
    }

    fun getAppActivityInfo() {
        launchWithCallback(request = { signService.getAppActivity() },
            onSuccess = {
                appActivityLiveData.value = it
            })
    }

    fun getPraiseNewNum() {
        launchWithCallback(request = { repository.praiseNum() },
            onSuccess = { it ->
                if (it.isSuccess) {
                    val map = it.data
                    // A missing, null or non-numeric "num" gives 0, and a decimal such as 3.0
                    // becomes 3. Nothing is posted when isSuccess is false.
                    val num = (map?.get("num") as? Number)?.toInt() ?: 0
                    LiveEventBus.get<Int>("NEW_FEED").post(num)
                }
            }
        )
    }

    fun getQuitInfo(userId: String) {
        launchWithCallback(
            request = { repository.quitInfo(userId) },
            onSuccess = {
                quitInfoLiveData.value = it
            }
        )
    }

    fun getRewardList() {
        launchWithCallback(
            request = { repository.rewardList() },
            onSuccess = {
                rewardListLiveData.value = it
            }
        )
    }

    //签到信息
    fun getSignInfo() {
        launchWithCallback(request = { signService.getSignInfo() },
            onSuccess = {
                signInLiveData.value = it
            })
    }

    fun getVideoCard() {
        launchWithCallback(
            request = {
                repository.videoCard()
            },
            onSuccess = {
                videoCardLiveData.value = it
            }
        )
    }

    //打开红包后调用
    fun reportOpenRedPacket(applyId: Int) {
        launchWithCallback(
            request = {
                repository.reportOpenRedPacket(applyId)
            },
            onSuccess = { }
        )
    }


    /**
     * 接通/挂断
     */
    fun answerOrHangup(channelId: String?, id: String?, state: Int) {
        launchWithCallback(
            request = {
                repository.answerOrHangup(channelId, id, state)
            },
            onSuccess = { }
        )
    }

    companion object {
        /**
         * In the foreground every connect or reconnect sends an online notice, whatever
         * pendingOnline holds. In the background only a pending request is replayed, so a
         * reconnect with nothing pending sends nothing.
         */
        private fun onConnect(vm: HomeViewModel, args: Array<out Any?>) {
            DebugLog.error("socketIoResult", "EVENT_CONNECT")
            LogManager.logWithTag(
                LogType.socket,
                "connect",
                "socket | 连接成功"
            )
            // A background request stored while disconnected is not replayed if the app is back in
            // the foreground by the time the connection is made, because the foreground branch
            // sends type 1 instead.
            if (!BaseApplication.getInstance().isBackground()) {
                vm.onAppBackground(false)
            } else {
                vm.pendingOnline?.let {
                    vm.onAppBackground(it)
                }
            }
        }

        /**
         * This and the following handlers only write socket logs. None of them changes state or
         * triggers a reconnect, and most serialize the event arguments to JSON for the log text.
         */
        private fun onConnectTimeout(args: Array<out Any?>) {
            LogManager.logWithTag(
                LogType.socket,
                "connect_timeout",
                "Socket | 连接超时"
            )
        }

        private fun onDisconnect(args: Array<out Any?>) {
            DebugLog.error("socketIoResult", "EVENT_DISCONNECT")
            LogManager.logWithTag(
                LogType.socket,
                "disconnect",
                "socket | 连接断开 | 连接信息：${JsonHelper.getInstance().toJson(args)}"
            )
        }

        private fun onReconnect(args: Array<out Any?>) {
            LogManager.logWithTag(
                LogType.socket,
                "reconnect",
                "socket | 重新连接 | 连接信息：${JsonHelper.getInstance().toJson(args)}"
            )
        }

        private fun onReconnecting(args: Array<out Any?>) {
            LogManager.logWithTag(
                LogType.socket,
                "reconnecting",
                "socket | 重新连接中 | 连接信息：${JsonHelper.getInstance().toJson(args)}"
            )
        }

        private fun onError(args: Array<out Any?>) {
            LogManager.logWithTag(
                LogType.socket,
                "error",
                "socket | 报错 | 错误信息：${JsonHelper.getInstance().toJson(args)}"
            )
        }

        private fun onConnectError(args: Array<out Any?>) {
            LogManager.logWithTag(
                LogType.socket,
                "connect_error",
                "socket | 连接报错 | 错误信息：${JsonHelper.getInstance().toJson(args)}"
            )
        }

        private fun onReconnectError(args: Array<out Any?>) {
            LogManager.logWithTag(
                LogType.socket,
                "reconnect_error",
                "socket | 重新连接报错 | 错误信息：${JsonHelper.getInstance().toJson(args)}"
            )
        }

        private fun onReconnectFailed(args: Array<out Any?>) {

            LogManager.logWithTag(
                LogType.socket,
                "reconnect_failed",
                "socket | 重新连接异常 | 错误信息：${JsonHelper.getInstance().toJson(args)}"
            )

        }
    }

    /**
     * Gives the Moshi adapter for code 1015 a reflection Type for ReportPayingSocketBean.
     */
    private class ReportPayingTypeToken : TypeToken<ReportPayingSocketBean>()


    /**
     * Gives the Moshi adapter for code 1016 a reflection Type for LoveConnectLimitBean.
     */
    private class LoveConnectLimitTypeToken : TypeToken<LoveConnectLimitBean>()
}
