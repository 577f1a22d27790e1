/*
 * Sets only the tracking log switch, following FeatureFlags.isDebug() at the moment init runs.
 */
package app.util

import android.app.Application
import app.config.FeatureFlags
import app.tracking.LogSwitch

/**
 * Last start-up step, run whether or not the third-party SDKs were set up: the tracking log
 * switch, on in debug builds only.
 */
object ExtraInitializer {

    fun init(context: Application) {
        LogSwitch.setEnabled(FeatureFlags.isDebug())
    }
}
