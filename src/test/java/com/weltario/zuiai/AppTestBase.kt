/*
 * Gives each Robolectric test a running backend and a fresh app process state. @Before starts the
 * backend, points EnvConfig and the IM signature check at it, and re-runs the app's startup;
 * @After drains requests and stops it. Tests log in with loginNewUser and drive the UI with
 * clickAndAwait or waitFor, which poll the backend's request log and in-flight count while running
 * the main looper.
 */
package com.weltario.zuiai

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.startup.EnvConfig
import app.util.MmkvUtil
import backend.BackendStandIn
import backend.StartEndpoints
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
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
        // Android's classes read Robolectric's clock, which starts in 1970, while the app reads the
        // JVM's: on a phone they are one clock, so DateUtils.isToday sees the day the app stamps.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        backend = BackendStandIn().start()
        EnvConfig.apiUrl = backend.url
        EnvConfig.socketUrl = backend.socketUrl
        EnvConfig.domainListUrl = backend.domainUrl
        // The IM accepts a login only when the signature equals the one StartEndpoints makes for
        // that uid, which is the one loginNewUser stores.
        V2TIMManager.setUserSigVerifier { uid, sig -> sig == StartEndpoints.userSig(uid) }
        startProcessLifecycle()
    }

    /**
     * Creates the manifest's androidx.startup InitializationProvider, as Android does before the app
     * starts and Robolectric doesn't, so that ProcessLifecycleOwner follows this test's activities.
     * All tests share one process here: what the startup and the owner kept of the tests before (the
     * first test's context, the counts of started and resumed activities) is cleared first, as a new
     * process has it. Taking the owner back to CREATED tells the app it went to the background, which
     * a new process never did: RefreshManager's mark of that is cleared after. So are the app-wide
     * click throttles' last clicks, which a test before stamped on its own run of the clock.
     */
    private fun startProcessLifecycle() {
        // Clearing the singleton makes the next InitializationProvider run the initializers again
        // instead of reusing the first test's.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        fun field(name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        field("startedCounter").setInt(owner, 0)
        field("resumedCounter").setInt(owner, 0)
        // Marking pause and stop as already sent matches a process with no started activities, so
        // this test's first activity moves the owner up again.
        field("pauseSent").setBoolean(owner, true)
        field("stopSent").setBoolean(owner, true)
        // Runs only after the resets above, so the initializers see the cleared state.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        app.refresh.RefreshManager::class.java.getDeclaredField("wasInBackground").apply { isAccessible = true }.setBoolean(null, false)
        // The click throttles keep static last-click times. Both are set to fixed values before
        // each test.
        util.ClickHelper::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, -500L)
        util.ClickUtil::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Lets the app take the answers on their way first; what it still asks for fails at once, and
     * its messages land in this test, not in the next one.
     */
    @After
    fun stopBackend() {
        val end = System.currentTimeMillis() + 3_000
        // Bounded at 3 s and polled every 10 ms, so a request that never finishes cannot hang
        // teardown.
        while (backend.inFlight.get() > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        backend.stop()
        // Three rounds of sleep and idle hand the callbacks of failed calls, posted from other
        // threads, to the main looper before the test ends.
        repeat(3) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Logs a new user in the way the app keeps it: token and IM signature in storage. */
    fun loginNewUser(phone: String = "13800000001"): backend.User {
        // register returns the new user and its token. Both values are written sharded, as the app
        // reads them.
        val (user, token) = backend.register(phone)
        MmkvUtil.putStringSharded("LOGIN_TOKEN", token)
        MmkvUtil.putStringSharded("IM_SIG", StartEndpoints.userSig(user.uid))
        return user
    }

    /**
     * Clicks [view] and waits for the backend to answer [request] without moving the app's clock,
     * so that no timer of the app (a popup's closing) runs out before the answer is taken.
     */
    fun clickAndAwait(view: android.view.View, request: String) {
        // Counting earlier hits lets a repeated request be awaited: if it was seen twice before,
        // the wait ends on the third.
        val seen = backend.requests.count { it == request }
        view.performClick()
        val end = System.currentTimeMillis() + 10_000
        // The wait ends only when the request has arrived and nothing is in flight, so its answer
        // has been sent.
        while (backend.requests.count { it == request } == seen || backend.inFlight.get() > 0) {
            check(System.currentTimeMillis() < end) { "no answer to $request; requests: ${backend.requests}" }
            Thread.sleep(10)
        }
        Thread.sleep(50)
        // idle() runs only tasks that are already due, and the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds (the app's requests run on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; requests: ${backend.requests}" }
            // Unlike clickAndAwait, this advances the looper clock 20 ms per round, so the app's
            // delayed tasks do run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
