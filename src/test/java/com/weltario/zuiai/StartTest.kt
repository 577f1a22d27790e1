/*
 * Robolectric tests of app start-up. Each one builds SplashActivity and then checks the
 * application object, the APP_BACKGROUND events, or what the splash did against the test backend.
 * The backend records requests as "METHOD /path" strings. Its switches (serverUp, domainJson) are
 * set before the activity is built, because the splash acts on them from setup onward. Changes to
 * EnvConfig are compared with values read at the start of the same test, not with fixed ones.
 */
package com.weltario.zuiai

import android.os.Looper
import androidx.lifecycle.Observer
import app.startup.EnvConfig
import app.user.UserManager
import com.common.App
import com.common.SplashActivity
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.login.ui.cover.LoginCoverActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {

    @Test
    fun appFromManifestIsTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        // The manifest's application must also be the object the base class exposes as its
        // singleton.
        assertTrue(BaseApplication.instance === app)
    }

    @Test
    fun stoppingTheLastScreenPostsTheBackgroundAndComingBackTheForeground() {
        val posted = mutableListOf<Boolean>()
        val observer = Observer<Boolean> { posted += it }
        LiveEventBus.get<Boolean>("APP_BACKGROUND").observeForever(observer)
        val screen = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Pausing before stopping follows the real lifecycle order. Stopping the only started
        // activity is what leaves the app in the background.
        screen.pause().stop()
        // Advances main-looper time by a second, so posted and delayed work from the stop runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // last() throws if nothing was posted, so a missing event fails here.
        assertEquals(true, posted.last())
        assertTrue(BaseApplication.instance.isBackground())
        screen.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, posted.last())
        assertTrue(BaseApplication.instance.isAppForeground())
        // observeForever is not tied to any lifecycle, so the observer is removed to keep it from
        // collecting posts made by later tests.
        LiveEventBus.get<Boolean>("APP_BACKGROUND").removeObserver(observer)
    }

    @Test
    fun loggedOutSplashChecksServerThenOpensLoginCover() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("splash to move on") { splash.isFinishing }
        // The server check must be the very first request of the start.
        assertEquals("GET /server/check", backend.requests.first())
        // Drains the queue of started intents until it yields null. any() stops at the first
        // match, so other starts may come before LoginCoverActivity.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertTrue(started.any { it.component?.className == LoginCoverActivity::class.java.name })
    }

    @Test
    fun loggedInSplashReloadsTheUser() {
        val user = loginNewUser()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor("user reload") { UserManager.getInstance().userInfo?.uid == user.uid }
        assertTrue("GET /user/baseinfo" in backend.requests)
        assertEquals(user.nickname, UserManager.getInstance().userInfo?.nickname)
    }

    @Test
    fun failedServerCheckLoadsTheDomainConfig() {
        // With the check failing, the splash fetches domain.json. The api and socket URLs point
        // back at the same backend so later calls still reach it, while h5 gets a distinct path so
        // the assert can tell the new value was applied.
        backend.serverUp = false
        val h5 = backend.url + "h5/"
        backend.domainJson = """{"apiUrl":"${backend.url}","socketUrl":"${backend.url}","h5Url":"$h5"}"""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("splash to move on") { splash.isFinishing }
        assertTrue("GET /domain.json" in backend.requests)
        assertEquals(h5, EnvConfig.h5Url)
    }

    @Test
    fun anEmptyDomainConfigKeepsTheDomainsAndTheStartGoesOn() {
        backend.serverUp = false
        backend.domainJson = ""
        // Read before the start, so the assert shows that an empty config left apiUrl as it was.
        val apiUrl = EnvConfig.apiUrl
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("splash to move on") { splash.isFinishing }
        assertTrue("GET /domain.json" in backend.requests)
        assertEquals(apiUrl, EnvConfig.apiUrl)
    }
}
