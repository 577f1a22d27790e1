package app.util

import android.app.Application
import app.config.FeatureFlags
import chat.logging.LogManager

/**
 * First step after the user agreed to the privacy terms: the log SDK, with the app's keys, the
 * build channel and the cached user id (empty before the first login).
 */
object SdkPreInitializer {

    fun init(context: Application) {
        LogManager.init(
            context,
            AppConfig.SDK_APP_KEY,
            AppConfig.SDK_APP_SECRET,
            AppConfig.EMPTY_STRING,
            FeatureFlags.getChannel(),
            MmkvUtil.getStringSharded("USER_ID_CACHE", "").orEmpty()
        )
    }
}
