/*
 * Runs a voice call on top of BaseVgaManager and tracks whether the phone is held to the ear. When
 * a room is created, type 1 and type 3 calls log in, and only type 1 starts a one-minute timeout.
 * The timeout is cancelled when a stream starts, which also plays the stored stream and unmutes
 * the mic. Sensor readings are ignored until a stream has started. After that, a near reading
 * takes a screen-off wake lock and a far reading releases it. `initSensors` must run before
 * `registerProximity`, and `resetCallState` clears the sensor, lock, timer and call fields only
 * once the room is gone.
 */
package app.call

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.util.Log
import app.util.AppConfig
import app.session.CallSessionManager
import app.user.AgreementNavigator
import app.user.CommonConfigManager
import app.user.UserManager
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.dialog.BuyDiamondListDialog
import com.garrovia.chat.common.net.entity.BuyDiamondDialogFrontPage
import com.garrovia.chat.common.net.entity.BuyDiamondDialogType
import com.garrovia.chat.common.util.AppToast

object CallProximityController: BaseVgaManager(), SensorEventListener {

    /**
     * Runs on the main looper, so the timeout callback runs on the UI thread.
     */
    private val handler: ProximityHandler = ProximityHandler()
    var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    var powerManager: PowerManager? = null
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * 0 means unset, 1 means near and 2 means far. Repeated readings of the same state are
     * skipped, so the lock is taken or released once per change.
     */
    private var proximityState: Int = 0
    /**
     * Message code used both to schedule the call timeout and to cancel it.
     */
    val timeoutMsg = 0x01
    /** The charge notice kept for the call screen while it is away (floating window). */
    var proximityMsg: String? = ""
    /** The mic and speaker buttons' states, kept while the screen is away. */
    @set:JvmName("keepMicMuted")
    var isMicMuted = false
    var isSpeakerEnabled = false

    var streamId2: String? = ""

    var isDialing = false
    var isSensorEnabled = true
    /**
     * Becomes true when a stream starts and goes back to false on reset.
     */
    var isCallConnected = false

    var isAutoRedial = false

    /**
     * A timeout message is ignored once `roomResponse` is null.
     */
    class ProximityHandler : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            when(msg.what){
                timeoutMsg ->{
                    if (roomResponse != null){
                        callTimeOut()
                    }
                }
            }
        }
    }

    /**
     * The earpiece is used first because the speaker is turned off. Only calls of type 1 or 3 log
     * in. For example, type 3 logs in with no timer, and type 2 returns before logging in.
     */
    override fun onRoomCreated() {
        zegoManager?.setSpeakerOn(false)

        if (roomResponse == null) return

        val bean = callBean
        if (bean?.type != 1 && bean?.type != 3) return

        // Type 1 calls time out after one minute without a stream
        if (callBean?.type == 1) {
            // 60000 ms is one minute.
            handler.sendEmptyMessageDelayed(timeoutMsg, 60000L)
        }
        loginRoom()
    }

    /**
     * The stored `streamId` is played here, not the `streamID` argument, at volume 100.
     */
    override fun onStreamStarted(streamID: String) {
        super.onStreamStarted(streamID)
        handler.removeMessages(timeoutMsg)
        isCallConnected = true
        zegoManager?.startPlayingStream(streamId, null)
        zegoManager?.setPlayVolume(streamId, 100)
        setMicMuted(false)
    }

    /**
     * `PROXIMITY_SCREEN_OFF_WAKE_LOCK` turns the screen off while the lock is held and an object
     * is near. The sensor is null if the device has none.
     */
    @SuppressLint("InvalidWakeLockTag")
    fun initSensors() {
        val ctx = BaseApplication.context
        sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        powerManager = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
        wakeLock = powerManager?.newWakeLock(
            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
            "powerManager"
        )
    }
    // Releases the sensor and wake lock and resets the call state once the room is gone
    fun resetCallState(){
        if (!roomCreated) {
            CallSessionManager.get().clear()
            wakeLock?.let { if (it.isHeld) it.release() }
            exited = false
            sensorManager?.unregisterListener(this)
            // Drops any pending timeout so it cannot fire after the reset.
            handler.removeCallbacksAndMessages(null)

            zegoManager?.release()
            
            isDialing = false
            callBean = null

            roomResponse = null
            streamId = null
            streamStarted = false
            startTime = 0
            isCallConnected = false
            isSensorEnabled = true
            proximityState = 0
            timedOut = false
            UserManager.getInstance().reportTargetId = null
            UserManager.getInstance().isHeartEnabled = false
        }
    }

    /**
     * Only an exact reading of 0 counts as near, and any other value counts as far. For example,
     * the readings 0, 0, 5 acquire the lock once and then release it once.
     */
    @SuppressLint("WakelockTimeout")
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        if(!streamStarted) return
        val values: FloatArray = event.values

        // 检查传感器类型
        if (values != null && event.sensor.type == Sensor.TYPE_PROXIMITY) { // 判断值
            if (values[0] == 0f) {
                Log.e("SensorEvent", "贴近手机")
                if (proximityState != 1) {
                    proximityState = 1
                    wakeLock?.let { if (!it.isHeld) it.acquire() }
                }
            } else {
                Log.e("SensorEvent", "远离手机")
                if (proximityState != 2) {
                    proximityState = 2
                    wakeLock?.let { if (it.isHeld) it.release() }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Leaves the wake lock as it is. `stopSensors` also releases it.
     */
    fun unregisterProximity(){
        sensorManager?.unregisterListener(this)
    }

    /**
     * Does nothing until `initSensors` has set `sensorManager`.
     */
    fun registerProximity(){
        sensorManager?.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }


    /**
     * When `nativePay` is 1, the in-app diamond list opens. Otherwise a toast shows and the
     * recharge web page opens.
     */
    fun showRechargeDialog(){
        CommonConfigManager.fetchRechargeType{
            if (it.nativePay == 1){
                BuyDiamondListDialog.show(2,BuyDiamondDialogFrontPage.AUDIO_CHAR_GO.frontPage,BuyDiamondDialogType.AUDIO.type)
            } else {
                AppToast.show("钻石不足，请充值")
                AgreementNavigator.openWebPage(AppConfig.rechargeUrl())
            }
        }
    }

    // The voice call screen drives the call through these.
    fun startSensors() = initSensors()
    /**
     * Leaves the call fields untouched. Those are cleared only by `resetCallState`.
     */
    fun stopSensors() {
        unregisterProximity()
        wakeLock?.let { if (it.isHeld) it.release() }
    }
    fun createRoom(type: String) = createCallingRoom(type)
    fun loadIncomingCall(type: String) = createCalledRoom(type)
    fun enterRoom() = loginRoom()

    /**
     * Returning false marks this controller as audio-only.
     */
    override fun isVideoCall(): Boolean {
        return false
    }
}
