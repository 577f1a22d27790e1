package ok

import android.app.Application
import app.config.FeatureFlags
import app.startup.AppStartup

/**
 * Runs the start-up initialisation (AppStartup.init, with its third-party SDKs) once the user
 * has agreed to the privacy terms: at launch when the agreement is on record, or right after the
 * user agrees. Runs once per process.
 */
object StartupInitializer {

    @Volatile
    private var done = false

    fun isEnabled(): Boolean = FeatureFlags.isAgreed()

    /** Records the agreement and initialises; a second call does nothing. */
    @Synchronized
    fun init(app: Application) {
        if (done) return
        done = true
        FeatureFlags.setAuthorized(true)
        AppStartup.init(app)
    }
}
