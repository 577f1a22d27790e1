/*
 * Runs once during application start-up to configure LiveEventBus for the whole app; the settings
 * apply to every observer registered afterwards, and nothing is kept here.
 */
package app.util

import android.app.Application
import app.config.FeatureFlags
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Basic set-up of the event bus: screens in the background still get their events (a call screen
 * left in the background must hear that the call ended), and events are logged in debug builds only.
 */
object AppInitializer {

    fun init(context: Application) {
        LiveEventBus.config()
            .setContext(context)
            .lifecycleObserverAlwaysActive(true)
            .autoClear(false)
            .enableLogger(FeatureFlags.isDebug())
    }
}
