/*
 * Gives code outside any component the app-wide Application held by BaseApplication.
 */
package app

import android.app.Application
import com.garrovia.chat.common.base.BaseApplication

/** 全局取 Application */
object ApplicationProvider {
    fun get(): Application = BaseApplication.instance
}
