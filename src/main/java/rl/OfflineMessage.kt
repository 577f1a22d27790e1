/*
 * Turns a notification-tap intent into an OfflineMessageBean. It uses the parsed "ext" container
 * when there is one, and otherwise builds a bean that holds only the router extra.
 */
package rl

import android.content.Intent
import app.util.JsonParser
import com.garrovia.chat.common.net.entity.OfflineMessageBean
import com.garrovia.chat.common.net.entity.OfflineMessageContainerBeanJava

/**
 * The offline-push payload a notification tap brings: the IM push's "ext" JSON (the
 * OfflineMessageContainerBeanJava the sender built), or, for the app's own notifications, just
 * the "router" extra. Null when the intent carries neither.
 */
fun parseOfflineMessage(intent: Intent?): OfflineMessageBean? {
    val extras = intent?.extras ?: return null
    val ext = extras.getString("ext")
    if (!ext.isNullOrEmpty()) {
        // Malformed ext JSON throws inside fromJson, and runCatching turns that into null so the
        // router extra is still tried.
        runCatching {
            JsonParser.getInstance().fromJson(ext, OfflineMessageContainerBeanJava::class.java)?.entity
        }.getOrNull()?.let { return it }
    }
    val router = extras.getString("router")
    return if (router.isNullOrEmpty()) null else OfflineMessageBean().apply { this.router = router }
}
