/*
 * Backs the settings screen. The cache size text is computed when the model is created and
 * recomputed by setCacheCleared. Version and logout requests are both sent with showError = false
 * and published to their flows.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.ApiClient
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.net.entity.VersionBean
import unnamed.MutableEventFlow
import util.CacheCleaner

/**
 * 设置页：缓存大小、版本信息和退出登录（POST /user/logout）。
 */
class SettingViewModel : BaseViewModel() {
    private val repository = BaseRepository()

    /** 缓存大小的显示文字 */
    val cacheSize = MutableLiveData(CacheCleaner.formatSize(CacheCleaner.cacheBytes(BaseApplication.instance)))

    /** 退出登录的结果；不论成败，页面都在本地退出 */
    val logoutState = MutableEventFlow<Any>()

    /** 当前版本信息（GET /app/version） */
    val versionState = MutableEventFlow<VersionBean>()

    fun fetchVersion() {
        launch({ repository.request(showError = false) { ApiClient.mainApi.getVersion() } }, versionState)
    }

    fun logout() {
        launch({ repository.request(showError = false) { ApiClient.mainApi.logout() } }, logoutState)
    }

    /** 清除缓存后重新计算大小 */
    fun setCacheCleared(cleared: Boolean) {
        // Measures the cache again rather than assuming zero. A false argument leaves the old
        // text.
        if (cleared) cacheSize.value = CacheCleaner.formatSize(CacheCleaner.cacheBytes(BaseApplication.instance))
    }
}
