package com.weltario.zuiai

import android.os.Looper
import app.startup.EnvConfig
import app.util.MmkvUtil
import backend.BackendStandIn
import backend.StartEndpoints
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the backend stand-in on loopback for each test and points the app's API and domain
 * settings (EnvConfig) at it, the way the start command does.
 */
abstract class AppTestBase {
    lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn().start()
        EnvConfig.apiUrl = backend.url
        EnvConfig.socketUrl = backend.socketUrl
        EnvConfig.domainListUrl = backend.domainUrl
        V2TIMManager.setUserSigVerifier { uid, sig -> sig == StartEndpoints.userSig(uid) }
    }

    @After
    fun stopBackend() = backend.stop()

    /** Logs a new user in the way the app keeps it: token and IM signature in storage. */
    fun loginNewUser(phone: String = "13800000001"): backend.User {
        val (user, token) = backend.register(phone)
        MmkvUtil.putStringSharded("LOGIN_TOKEN", token)
        MmkvUtil.putStringSharded("IM_SIG", StartEndpoints.userSig(user.uid))
        return user
    }

    /** Runs the main looper until [done] holds (the app's requests run on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; requests: ${backend.requests}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
