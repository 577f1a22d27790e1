/*
 * start registers one forever observer on the APP_BACKGROUND bus event, and the started flag turns
 * later calls into no-ops. A foreground event refreshes only if a background event came before it.
 * So a foreground event that arrives first does nothing.
 */
package app.refresh

import app.user.CommonConfigManager
import app.user.LoginManager
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Keeps the server configs fresh while the app runs: each time the app comes back from the
 * background, the app config is fetched again, and the user's config too when logged in.
 */
object RefreshManager {

    private var started = false
    private var wasInBackground = false

    fun start() {
        if (started) return
        started = true
        LiveEventBus.get<Boolean>("APP_BACKGROUND").observeForever { background ->
            if (background) {
                wasInBackground = true
            } else if (wasInBackground) {
                wasInBackground = false
                if (LoginManager.isLoggedIn()) CommonConfigManager.refreshConfigs() else CommonConfigManager.refreshAppConfig()
            }
        }
    }
}
