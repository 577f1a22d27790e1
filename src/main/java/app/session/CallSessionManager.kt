/*
 * clear stops the shared MediaPlayerHelper and then stops the floating audio window service
 * through the application context, so it needs no activity. The single lazily built instance is
 * reached through get.
 */
package app.session

import android.content.Intent
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.im.service.FloatingAudioWindowService
import media.MediaPlayerHelper

/**
 * 语音通话结束时收拾通话留下的东西：提示音和语音悬浮窗。
 */
class CallSessionManager private constructor() {

    fun clear() {
        MediaPlayerHelper.getInstance().stop()
        val context = BaseApplication.context
        context.stopService(Intent(context, FloatingAudioWindowService::class.java))
    }

    companion object {
        private val holder by lazy { CallSessionManager() }

        fun get(): CallSessionManager = holder
    }
}
