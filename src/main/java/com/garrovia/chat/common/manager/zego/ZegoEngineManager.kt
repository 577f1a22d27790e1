/*
 * Sets up the Zego Express audio/video engine and logs users into rooms with it. A second path
 * builds a separate engine only to upload the SDK's logs. createVideoZegoEngine has to run first,
 * because loginRoom takes the engine as an argument and the created engine is also kept in
 * zegoExpressEngine for shared access. After a log upload, the engine is destroyed only when the
 * user's notify and heart flags are both off.
 */
package com.garrovia.chat.common.manager.zego

import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.util.AppToast
import app.user.CommonConfigManager
import app.user.UserManager
import app.util.AppConfig
import chat.logging.LogManager
import chat.logging.LogType
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoAECMode
import im.zego.zegoexpress.constants.ZegoANSMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoEngineConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoUser

object ZegoEngineManager {

    /**
     * Stays null until createVideoZegoEngine runs, and each call replaces it. The engine made in
     * upLoadLog is never stored here.
     */
    var zegoExpressEngine: ZegoExpressEngine? = null

    private fun destroyEngineWithUpload() {
        // Both flags must be false for the engine to be destroyed; if either is on, the engine
        // stays alive.
        if (!UserManager.getInstance().isNotifyEnabled && !UserManager.getInstance().isHeartEnabled) {
            ZegoExpressEngine.destroyEngine(null)
        }
    }


    fun createVideoZegoEngine(): ZegoExpressEngine {
        val profile = ZegoEngineProfile()
        profile.appID = AppConfig.sdkKey
        profile.appSign = AppConfig.appSecret
        profile.scenario = ZegoScenario.GENERAL
        profile.application = BaseApplication.getInstance()
        val cacheBean = CommonConfigManager.getCachedAppConfig()
        // A cached duration of 30 gives "30". A missing cache, or a value of 0 or less, falls back
        // to "15" seconds.
        val time = if (cacheBean != null && cacheBean.zegoTimeoutDuration > 0) {
            cacheBean.zegoTimeoutDuration.toString()
        } else {
            "15"
        }
        val config = ZegoEngineConfig()
        config.advancedConfig.put("room_retry_time", time)
        config.advancedConfig.put("av_retry_time", time)
        // The same value drives both room and stream retry, so changing one key alone splits the
        // timeouts.
        // The SDK takes the engine config only before the engine is created.
        ZegoExpressEngine.setEngineConfig(config)
        val zegoExpressEngine = ZegoExpressEngine.createEngine(profile, null)
        // Turns on echo cancellation (headphones included, medium mode), gain control and noise
        // suppression (transient noise included, soft mode) on the new instance.
        zegoExpressEngine.enableAEC(true)
        zegoExpressEngine.enableHeadphoneAEC(true)
        zegoExpressEngine.setAECMode(ZegoAECMode.MEDIUM)
        zegoExpressEngine.enableAGC(true)
        zegoExpressEngine.enableANS(true)
        zegoExpressEngine.enableTransientANS(true)
        zegoExpressEngine.setANSMode(ZegoANSMode.SOFT)
        ZegoEngineManager.zegoExpressEngine = zegoExpressEngine
        return zegoExpressEngine
    }


    fun loginRoom(engine: ZegoExpressEngine, userId: String?, roomId: String) {
        engine.loginRoom(roomId, ZegoUser(userId))
        LogManager.log(LogType.room, "loginRoom")
    }


    fun upLoadLog() {
        val profile = ZegoEngineProfile()
        profile.appID = AppConfig.sdkKey
        profile.appSign = AppConfig.appSecret
        profile.scenario = ZegoScenario.GENERAL
        profile.application = BaseApplication.getInstance()
        // The callback runs the same teardown check whether the upload result is 0 or not.
        ZegoExpressEngine.createEngine(profile, null).uploadLog { result ->
            if (result == 0) {
                //上传异常反馈成功
                destroyEngineWithUpload()
            } else {
                //上传异常反馈失败
                destroyEngineWithUpload()
            }
        }
        AppToast.show("异常反馈成功")
    }
}
