/*
 * Exercises the call screens end to end. Each test logs in a user and registers a peer on the
 * backend. The test plays the peer's part by calling the backend over HTTP with the peer's token,
 * sending IM invites as the peer, and telling the video engine that a peer stream appeared or
 * left. Assertions read the backend's room records, the activities' bindings, the engine's mic,
 * speaker and streams, and the call logs. The @Before and @After hooks clear static call, click
 * and activity state that the tests would otherwise share in one JVM.
 */
package com.weltario.zuiai

import android.hardware.Sensor
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.call.CallProximityController
import app.call.VideoManager
import app.user.ActivityStack
import app.user.ImManager
import app.user.UserManager
import backend.CallEndpoints
import com.garrovia.chat.common.net.entity.AudioVideoCallBean
import com.garrovia.chat.im.service.FloatingVideoWindowService
import app.user.AppRouter
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.home.ui.home.view.HomeActivity
import com.garrovia.chat.im.view.AudioChatActivity
import com.garrovia.chat.im.view.MessageFragment
import com.garrovia.chat.im.view.P2PMessageActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.garrovia.chat.im.view.VideoChatActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import im.zego.zegoexpress.ZegoExpressEngine
import media.MediaPlayerHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Audio and video calls: the app's user on one side, the peer's side made by the test's
 * own requests to the backend stand-in and its stream added in the ZEGO stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CallTest : AppTestBase() {

    /**
     * Read on each use: the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The test's own plain client, so peer requests carry only the headers that peer sets.
     */
    private val http = OkHttpClient()

    /** The app's user (male, [diamonds] to pay calls with) and a peer with its token. */
    private fun users(diamonds: Int = 1000): Pair<backend.User, Pair<backend.User, String>> {
        val me = loginNewUser()
        // Set on the backend's record before reloadUserInfo, so the app reads the new balance.
        me.diamonds = diamonds
        // Calls are refused offline, as callGatesAndLowDiamonds shows, so the device is put online
        // first.
        online(true)
        UserManager.getInstance().reloadUserInfo()
        // Waits until the app holds this user's info before any call is placed.
        waitFor("user info") { UserManager.getInstance().userInfo?.uid == me.uid }
        // The peer is a woman (sex 2), while the user is the man whose male layouts the video
        // tests check.
        return me to backend.register("13900000002", "小美", sex = 2)
    }

    /** The peer's own request: the "data" of the answer, or the refusal as {"code","msg"}. */
    private fun peer(token: String, method: String, path: String, body: Map<String, Any?> = emptyMap()): JsonObject {
        // The leading slash is trimmed so that the path joins backend.url directly.
        val req = Request.Builder().url(backend.url + path.trimStart('/')).header("Authorization", "Bearer $token")
        // Any method other than POST goes out as the builder's default GET.
        if (method == "POST") req.post(Gson().toJson(body).toRequestBody("application/json".toMediaType()))
        val json = Gson().fromJson(http.newCall(req.build()).execute().body!!.string(), JsonObject::class.java)
        // For example, {"code":200,"data":{"roomId":"r1"}} gives {"roomId":"r1"}. A 200 without
        // object data gives an empty object that callers can still index, and any other code
        // returns the whole answer.
        return if (json["code"].asInt == 200) json["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject() else json
    }

    /** The device's network: connected to the internet or not. */
    private fun online(on: Boolean) {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        // Leaving out NET_CAPABILITY_INTERNET is what makes online(false) block calls.
        if (on) shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The call rooms kept by the backend's call endpoints, read fresh on every use.
     */
    private fun rooms() = CallEndpoints.of(backend).rooms

    /** The home that the logged-in app lives on, signed in to the IM as [me]. */
    private fun home(me: backend.User): org.robolectric.android.controller.ActivityController<HomeActivity> {
        // Clears the IM's state from an earlier test before the app logs in again.
        V2TIMManager.reset()
        BaseApplication.instance.loginIm(false)
        waitFor("IM login") { V2TIMManager.getInstance().loginUser == me.uid }
        // The home page is opened through the app's router and built from the intent that call
        // started.
        AppRouter.openHomePage(11)
        return Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** [from]'s invite to [roomId] as its device sends it through the IM: [type] 6 video, 3 voice. */
    private fun invite(from: backend.User, type: Int, roomId: String) {
        // The profile gives the call screen the caller's nickname, which the voice test checks.
        V2TIMManager.setUserProfile(from.uid, from.nickname, "")
        // Arrives as a custom message from the peer, as an invite from its device would: subtype 1
        // with the roomId of the room the peer made.
        V2TIMManager.deliverFromPeer(from.uid, V2TIMManager.getMessageManager()
            .createCustomMessage("""{"type":$type,"subtype":1,"roomId":"$roomId"}""".toByteArray(), "", null))
    }

    /** Opens the route the way the app does and starts the activity it asked for. */
    private fun <T : android.app.Activity> open(cls: Class<T>, start: () -> Unit): T {
        start()
        // nextStartedActivity removes the intent it returns, so later checks see only newer
        // starts.
        val intent = shadowOf(app).nextStartedActivity
        // The latest toast is put in the failure message because the app toasts when it refuses to
        // start a call.
        assertNotNull("no activity started; toast: ${ShadowToast.getTextOfLatestToast()}", intent)
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun click(view: View) {
        // Lets 700 ms of delayed work run first, so earlier posts have settled and time has passed
        // since the last click. The idle() afterwards runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The button with [text] of the confirmation dialog on [activity]. */
    private fun dialogButton(activity: android.app.Activity, text: String): TextView {
        // Lets 500 ms of looper time pass so that a dialog posted by the last click is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The buttons may sit in the activity's own window or in the latest Dialog's window, so
        // both are searched.
        val roots = listOfNotNull(activity.window.decorView, org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView)
        return roots.flatMap { root -> listOf(R.id.tvCancel, R.id.tvConfirm).mapNotNull { root.findViewById<TextView>(it) } }
            .firstOrNull { it.text.toString() == text && it.isShown } ?: error("no dialog button $text")
    }

    /** The clock starts anew in each test while the app's click filter remembers the last test's clicks. */
    @org.junit.Before
    fun forgetLastClick() = util.ClickUtil::class.java.getDeclaredField("lastClick").run {
        isAccessible = true
        // Written again before each test of this class, with the same value AppTestBase uses.
        setLong(null, 0L)
    }

    /** Activities of an earlier test are gone with it: the app's stack forgets them. */
    @org.junit.Before
    @After
    fun forgetActivities() = ActivityStack.getInstance().takeAllActivities().forEach {
        // Each leftover activity is finished and removed, so ActivityStack holds only this test's
        // screens.
        it.finish()
        ActivityStack.getInstance().removeActivity(it)
    }

    @After
    fun endCalls() {
        // Static call flags and rooms of VideoManager and CallProximityController outlive a test.
        // They are cleared so the next start does not see a call in progress.
        VideoManager.roomCreated = false
        VideoManager.resetRoom()
        CallProximityController.roomCreated = false
        CallProximityController.resetCallState()
        // Drops the engine's rooms and streams so the next test starts with none.
        ZegoExpressEngine.resetSimulation()
        // Stops any call sound still playing.
        MediaPlayerHelper.getInstance().stop()
        // A floating window of the test is gone with it
        UserManager.getInstance().isVoiceEnabled = false
    }

    @Test
    fun videoCallRingsIsAnsweredAndHungUpIntoTheCallLog() {
        val (me, pair) = users()
        val (peerUser, peerToken) = pair
        // The user places the call. open checks that VideoChatActivity was started and builds it.
        val call = open(VideoChatActivity::class.java) {
            ImManager.startVideoCall(AudioVideoCallBean(userId = peerUser.uid, nickname = peerUser.nickname, type = 1))
        }
        // Also waits for the peer's nickname to show on the calling screen.
        waitFor("room created") { rooms().isNotEmpty() && call.binding.tvNickname.text == "小美" }
        val room = rooms().single()
        // Video rooms are type "2", and a room stays "calling" until it is answered.
        assertEquals(me.uid, room.caller); assertEquals("calling", room.state); assertEquals("2", room.type)
        assertEquals(R.raw.call_ring, MediaPlayerHelper.getInstance().playingRes)
        assertEquals(View.VISIBLE, call.binding.clMaleCalling.visibility)
        // The user's own stream is published before any answer.
        waitFor("room login and publish") { ZegoExpressEngine.getEngine()?.publishingStreams?.values?.contains(room.streamOf(me.uid)) == true }

        // The peer answers on its side and its stream arrives.
        assertEquals(room.roomId, peer(peerToken, "POST", "/zego/createRoom", mapOf("type" to "2", "roomId" to room.roomId))["roomId"].asString)
        peer(peerToken, "POST", "/zego/answerCheck", mapOf("roomId" to room.roomId))
        // type 1 answers here; floatingWindowReturnsToTheCallAndClosesOnHangUp uses type 2 to hang
        // up. Before this, the peer joined the same room, since createRoom with its roomId returns
        // it, and ran answerCheck.
        peer(peerToken, "POST", "/zego/answerOrHangup", mapOf("roomId" to room.roomId, "streamId" to room.streamOf(peerUser.uid), "type" to 1))
        // The engine is told that the peer's stream is live; the connected layout waits for this.
        ZegoExpressEngine.simulateRemoteStream(room.roomId, room.streamOf(peerUser.uid), true, peerUser.uid)
        waitFor("connected") { call.binding.clMaleConnect.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, call.binding.cmCallTime.visibility)
        // 0 means no sound: the ring stopped when the call connected.
        assertEquals(0, MediaPlayerHelper.getInstance().playingRes)
        assertTrue(ZegoExpressEngine.getEngine()!!.playingStreams.containsKey(room.streamOf(peerUser.uid)))

        // The beauty panel: its switch turns the renderer's beauty off.
        click(call.binding.ctvMaleConnectBeauty)
        assertEquals(View.VISIBLE, call.binding.faceUnityLayout.visibility)
        call.binding.faceUnityView.beautySwitch.performClick()
        // dataFactory holds the beauty setting that the switch turns off.
        assertFalse(call.binding.faceUnityView.dataFactory!!.beautyEnabled)
        click(call.binding.faceUnityLayout)
        assertEquals(View.GONE, call.binding.faceUnityLayout.visibility)

        // One-key report, once confirmed, names the peer's stream.
        click(call.binding.ivReport)
        // The report is sent only after confirmation in the dialog.
        dialogButton(call, "确定").performClick()
        waitFor("report") { CallEndpoints.of(backend).reports.isNotEmpty() }
        // The backend records the report with the peer's stream id.
        assertEquals(room.streamOf(peerUser.uid), CallEndpoints.of(backend).reports.single()["streamId"])
        waitFor("report toast") { ShadowToast.getTextOfLatestToast() == call.getString(R.string.ek) }

        // Mic off mutes the engine's microphone.
        click(call.binding.ctvMaleMic)
        assertTrue(ZegoExpressEngine.getEngine()!!.isMicrophoneMuted())
        assertEquals("已关闭", call.binding.ctvMaleMic.text.toString())

        // Hanging up a connected call asks first; "挂断" ends it on both sides.
        click(call.binding.ctvMaleConnectHangUp)
        // The first tap only opens the confirmation, and the screen stays open.
        assertFalse(call.isFinishing)
        dialogButton(call, "挂断").performClick()
        // room is the backend's live record, so its state reflects the hang-up without a new read.
        waitFor("hang-up reported") { room.state == "ended" }
        assertTrue(call.isFinishing)
        // The peer's call log lists this call first, naming the user, with a tip that starts with
        // the duration text.
        val peersLog = peer(peerToken, "GET", "/zego/calllog")["list"].asJsonArray
        assertEquals(me.uid, peersLog[0].asJsonObject["uid"].asString)
        assertTrue(peersLog[0].asJsonObject["tip"].asString.startsWith("通话时长"))
        // The user started with 1000 diamonds, and connected time is charged.
        assertTrue("the minute is paid", me.diamonds < 1000)
    }

    @Test
    fun aWomansAnsweredCallHidesTheWaitingHintAndCallingButtons() {
        // This time the user is a woman (sex 2) and the peer a man, so the female layouts are
        // checked.
        loginNewUser().apply { sex = 2; diamonds = 1000 }
        online(true)
        UserManager.getInstance().reloadUserInfo()
        waitFor("user info") { UserManager.getInstance().userInfo?.sex == 2 }
        val (peerUser, peerToken) = backend.register("13900000003", "阿强", sex = 1)
        val call = open(VideoChatActivity::class.java) {
            ImManager.startVideoCall(AudioVideoCallBean(userId = peerUser.uid, nickname = peerUser.nickname, type = 1))
        }
        waitFor("room created") { rooms().isNotEmpty() }
        val room = rooms().single()
        // While the call is ringing, the waiting hint and the beauty button show; the asserts
        // below find both gone once the call connects.
        assertEquals(View.VISIBLE, call.binding.tvCallHint.visibility)
        assertEquals(View.VISIBLE, call.binding.ctvFemaleCallingBeauty.visibility)
        peer(peerToken, "POST", "/zego/createRoom", mapOf("type" to "2", "roomId" to room.roomId))
        peer(peerToken, "POST", "/zego/answerCheck", mapOf("roomId" to room.roomId))
        peer(peerToken, "POST", "/zego/answerOrHangup", mapOf("roomId" to room.roomId, "streamId" to room.streamOf(peerUser.uid), "type" to 1))
        ZegoExpressEngine.simulateRemoteStream(room.roomId, room.streamOf(peerUser.uid), true, peerUser.uid)
        waitFor("connected") { call.binding.clFemaleConnect.visibility == View.VISIBLE }
        assertEquals(View.GONE, call.binding.tvCallHint.visibility)
        assertEquals(View.GONE, call.binding.ctvFemaleCallingBeauty.visibility)
    }

    @Test
    fun incomingVideoCallIsRefused() {
        val (me, pair) = users()
        val (peerUser, peerToken) = pair
        // The peer places this call, so it gets diamonds too.
        peerUser.diamonds = 1000
        // The peer makes a video room (type "2") with the user as target. The app learns of it
        // only through the invite below.
        val roomId = peer(peerToken, "POST", "/zego/createRoom", mapOf("type" to "2", "targetUid" to me.uid))["roomId"].asString
        // The home logs the user into the IM, where the invite arrives.
        val home = home(me)
        val call = open(VideoChatActivity::class.java) {
            // type 6 is the video invite, and the app starts the call screen from it.
            invite(peerUser, 6, roomId)
            waitFor("incoming call") { shadowOf(app).peekNextStartedActivity() != null }
        }
        home.destroy()
        // The refusal waits until the app holds the invited room.
        waitFor("incoming room joined") { VideoManager.roomResponse?.roomId == roomId }
        assertEquals(View.VISIBLE, call.binding.clMaleCalled.visibility)
        click(call.binding.ctvMaleCalledRefuse)
        // The refusal reaches the backend, and then the screen closes.
        waitFor("refusal reported") { rooms().single().state == "refused" }
        assertTrue(call.isFinishing)
        // The peer's log shows the refusal text for this call.
        assertEquals("对方已拒绝", peer(peerToken, "GET", "/zego/calllog")["list"].asJsonArray[0].asJsonObject["tip"].asString)
    }

    @Test
    fun voiceCallAnsweredWithMicSpeakerAndProximityThenHungUp() {
        val (me, pair) = users()
        val (peerUser, peerToken) = pair
        peerUser.diamonds = 1000
        // Voice rooms are type "1".
        val roomId = peer(peerToken, "POST", "/zego/createRoom", mapOf("type" to "1", "targetUid" to me.uid))["roomId"].asString
        // room is the backend's live record, so the waits below see its state change.
        val room = rooms().single()
        val sensors = shadowOf(app.getSystemService(android.hardware.SensorManager::class.java))
        val proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)
        // The proximity sensor is added before the call screen starts, so the call code can find
        // it.
        sensors.addSensor(proximity)
        val home = home(me)
        val call = open(AudioChatActivity::class.java) {
            // type 3 is the voice invite.
            invite(peerUser, 3, roomId)
            waitFor("incoming call") { shadowOf(app).peekNextStartedActivity() != null }
        }
        home.destroy()
        assertEquals(View.VISIBLE, call.binding.layoutIncoming.visibility)
        assertEquals("小美", call.binding.tvNickname.text.toString())
        waitFor("incoming room joined") { CallProximityController.roomResponse?.roomId == roomId }
        click(call.binding.tvAnswer)
        waitFor("answered") { room.state == "answered" && ZegoExpressEngine.getEngine()?.roomID == roomId }
        assertEquals(View.VISIBLE, call.binding.layoutCalling.visibility)
        // Here the peer is the caller, so its stream is named from room.caller.
        ZegoExpressEngine.simulateRemoteStream(roomId, room.streamOf(room.caller), true, room.caller)
        waitFor("peer's stream") { CallProximityController.isCallConnected }

        click(call.binding.cbMic)
        assertTrue(ZegoExpressEngine.getEngine()!!.isMicrophoneMuted())
        assertEquals(call.getString(R.string.mic_off), call.binding.cbMic.text.toString())
        click(call.binding.cbSpeaker)
        assertTrue(ZegoExpressEngine.getEngine()!!.speakerRoute)
        assertEquals(call.getString(R.string.speaker_on), call.binding.cbSpeaker.text.toString())

        // Near the ear the screen-off lock is held, away it is let go.
        fun distance(cm: Float) = SensorEventBuilder.newBuilder().setSensor(proximity).setValues(floatArrayOf(cm)).build()
        // 0 cm counts as near, and the screen-off wake lock is taken; 5 cm lets it go.
        sensors.sendSensorEventToListeners(distance(0f))
        assertTrue(CallProximityController.wakeLock!!.isHeld)
        sensors.sendSensorEventToListeners(distance(5f))
        assertFalse(CallProximityController.wakeLock!!.isHeld)

        click(call.binding.tvHangUp)
        // As in the video call, hanging up a connected call asks first.
        dialogButton(call, "挂断").performClick()
        waitFor("hang-up") { room.state == "ended" }
        // The status shows the call ended first; the screen closes afterwards.
        assertEquals(call.getString(R.string.call_ended), call.binding.tvCallStatus.text.toString())
        waitFor("screen closes") { call.isFinishing }
        assertTrue(peer(peerToken, "GET", "/zego/calllog")["list"].asJsonArray[0].asJsonObject["tip"].asString.startsWith("通话时长"))
    }

    @Test
    fun theChatsCallButtonsCallThePeerByName() {
        val (me, pair) = users()
        val (peerUser, peerToken) = pair
        // Camera and microphone are granted up front, so the call buttons do not stop at
        // permission prompts.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        ImManager.openP2PChat(peerUser.uid, "", peerUser.nickname)
        // openP2PChat starts P2PMessageActivity, which is built from that intent.
        val chat = Robolectric.buildActivity(P2PMessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = chat.supportFragmentManager.findFragmentById(R.id.flContainer) as MessageFragment
        // Waits for the chat screen's info request to reach the backend before using its buttons.
        waitFor("chat info") { "GET /chat/info" in backend.requests }
        // Video: this user calls, so the screen makes the room with the peer as callee
        val video = open(VideoChatActivity::class.java) {
            click(fragment.binding.ivVideoCall)
            waitFor("video call") { shadowOf(app).peekNextStartedActivity() != null }
        }
        // Waits until the app holds the same room that the backend made.
        waitFor("room created") { rooms().isNotEmpty() && VideoManager.roomResponse?.roomId == rooms().single().roomId }
        assertEquals(me.uid, rooms().single().caller)
        assertEquals(peerUser.uid, rooms().single().callee)
        // Hanging up while still ringing asks nothing, and the room becomes inactive.
        click(video.binding.ctvMaleCallingHangUp)
        waitFor("cancelled") { !rooms().single().active }
        // Voice: hanging up the connected call names the peer
        val voice = open(AudioChatActivity::class.java) {
            click(fragment.binding.ivVoiceCall)
            waitFor("voice call") { shadowOf(app).peekNextStartedActivity() != null }
        }
        // A second room, the voice one; the cancelled video room is still listed.
        waitFor("voice room") { rooms().size == 2 }
        val room = rooms().last()
        // The peer answers directly with answerOrHangup type 1.
        peer(peerToken, "POST", "/zego/answerOrHangup", mapOf("roomId" to room.roomId, "type" to 1))
        ZegoExpressEngine.simulateRemoteStream(room.roomId, room.streamOf(peerUser.uid), true, peerUser.uid)
        waitFor("connected") { CallProximityController.isCallConnected }
        click(voice.binding.tvHangUp)
        // The confirmation dialog's text names the peer by nickname.
        assertEquals("确定要挂断与小美的通话吗？", org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun callGatesAndLowDiamonds() {
        val (_, pair) = users(diamonds = 0)
        val (peerUser, _) = pair
        val bean = AudioVideoCallBean(userId = peerUser.uid, nickname = peerUser.nickname, type = 1)
        val call = open(VideoChatActivity::class.java) { ImManager.startVideoCall(bean) }
        // Too few diamonds: no room, the charge notice and the recharge offer.
        waitFor("charge notice") { call.binding.layoutCharge.clNotification.visibility == View.VISIBLE }
        assertTrue(rooms().isEmpty())
        assertEquals("余额不足，充值后可以与TA通话哦～", call.binding.layoutCharge.tvChargeContent.text.toString())

        // Already in a call: neither kind of call starts.
        ImManager.startVideoCall(bean)
        // The open call screen counts as a call in progress, so both starts end in the same toast.
        assertEquals(app.getString(R.string.you_are_on_a_video_call), ShadowToast.getTextOfLatestToast())
        ImManager.startAudioCall(bean)
        assertEquals(app.getString(R.string.you_are_on_a_video_call), ShadowToast.getTextOfLatestToast())
        // Neither attempt started an activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // Offline: no call either.
        call.finish()
        // With the screen finished, going offline blocks the call with its own toast.
        online(false)
        ImManager.startAudioCall(bean)
        assertEquals(app.getString(R.string.no_available_1), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unansweredVideoCallTimesOut() {
        val (_, pair) = users()
        val (peerUser, _) = pair
        val call = open(VideoChatActivity::class.java) {
            ImManager.startVideoCall(AudioVideoCallBean(userId = peerUser.uid, nickname = peerUser.nickname, type = 1))
        }
        waitFor("room created") { rooms().isNotEmpty() && VideoManager.roomResponse?.roomId == rooms().single().roomId }
        // The clock moves on only after the app has its room, so the call's 60 s timer is running.
        waitFor("timeout reported") {
            // Each check moves the looper clock 5 s, so the 60 s timer fires after about twelve
            // checks while wall time stays short.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            rooms().single().state == "timeout"
        }
        waitFor("screen closes") { call.isFinishing }
        // The ring has stopped.
        assertEquals(0, MediaPlayerHelper.getInstance().playingRes)
    }

    @Test
    fun floatingWindowReturnsToTheCallAndClosesOnHangUp() {
        val (_, pair) = users()
        val (peerUser, peerToken) = pair
        val call = open(VideoChatActivity::class.java) {
            ImManager.startVideoCall(AudioVideoCallBean(userId = peerUser.uid, nickname = peerUser.nickname, type = 1))
        }
        waitFor("room created") { rooms().isNotEmpty() }
        val room = rooms().single()
        // The peer answers and its stream arrives, so the call is connected before it floats.
        peer(peerToken, "POST", "/zego/answerOrHangup", mapOf("roomId" to room.roomId, "type" to 1))
        ZegoExpressEngine.simulateRemoteStream(room.roomId, room.streamOf(peerUser.uid), true, peerUser.uid)
        waitFor("connected") { VideoManager.isConnected() }

        // With overlay drawing allowed, the float button starts the window service.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        click(call.binding.ivFloatWindow)
        val started = shadowOf(app).nextStartedService
        assertEquals(FloatingVideoWindowService::class.java.name, started.component?.className)
        // The call screen closes while the service carries the call.
        assertTrue(call.isFinishing)
        // The service is built and started by the test from the started intent, with startId 1.
        val service = Robolectric.buildService(FloatingVideoWindowService::class.java, started).create().startCommand(0, 1).get()
        // isVoiceEnabled marks the floating call, and endCalls clears it.
        assertTrue(UserManager.getInstance().isVoiceEnabled)
        assertTrue(service.rootView!!.isAttachedToWindow)

        // Tapping the window goes back to the call screen with the call.
        click(service.rootView!!)
        // Tapping the window starts VideoChatActivity with the call's bean under INFO_KEY.
        val back = shadowOf(app).nextStartedActivity
        assertEquals(VideoChatActivity::class.java.name, back.component?.className)
        assertEquals(peerUser.uid, back.getParcelableExtra<AudioVideoCallBean>("INFO_KEY")?.userId)

        // A second window: the peer hangs up, its stream goes, and the window closes the call.
        val again = Robolectric.buildService(FloatingVideoWindowService::class.java, started).create().startCommand(0, 2).get()
        // type 2 hangs up on the backend. The false flag on the next line tells the engine the
        // peer's stream left.
        peer(peerToken, "POST", "/zego/answerOrHangup", mapOf("roomId" to room.roomId, "type" to 2))
        ZegoExpressEngine.simulateRemoteStream(room.roomId, room.streamOf(peerUser.uid), false, peerUser.uid)
        // The service stops itself and toasts that the room was left, and the app is no longer in
        // a call.
        waitFor("window closes") { shadowOf(again).isStoppedBySelf }
        assertEquals(app.getString(R.string.exit_room_toast), ShadowToast.getTextOfLatestToast())
        assertEquals("ended", room.state)
        assertFalse(VideoManager.isInCall())
    }
}
