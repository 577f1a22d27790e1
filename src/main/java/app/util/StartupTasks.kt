package app.util

import android.app.Application
import app.user.ImManager
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Tasks run on every start: the IM SDK follows the app to the background and back, so that
 * offline pushes carry the unread badge while the app is in the background.
 */
object StartupTasks {

    private var done = false

    fun run(context: Application) {
        if (done) return
        done = true
        LiveEventBus.get<Boolean>("APP_BACKGROUND").observeForever { background ->
            if (background) ImManager.enterBackground() else ImManager.enterForeground()
        }
    }
}
