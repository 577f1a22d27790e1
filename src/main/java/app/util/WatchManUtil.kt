/*
 * Supplies device identifiers. The OAID comes from the FeatureFlags cache, or when the cache is
 * empty it is fetched through OaidHelper and cached in plain and encrypted form. The WatchMan
 * token comes from WatchManTokenProvider. setImYidunToken fetches the app config and, only when
 * IMIsYiDun is 1, copies that token into the given CloudCustomData. getWatchManTokenByAwait wraps
 * the suspending token lookup for blocking callers.
 */
package app.util

import android.app.Application

import com.netease.mobsec.WatchMan
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.net.entity.CloudCustomData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import oaid.OaidHelper
import oaid.OaidListener

import app.config.FeatureFlags
import app.user.CommonConfigManager

object WatchManUtil {

    /**
     * OAID
     */
    suspend fun fetchOaid(): String = suspendCoroutine { continuation ->
        // 本地没有缓存时重新获取 OAID
        val oaid = FeatureFlags.getOaid()
        // Null and empty values both count as uncached. An error result stores nothing, so a later
        // call tries the fetch again.
        if (null == oaid || 0 == oaid.length) {
            OaidHelper.getOaid(
                BaseApplication.getContext(),
                object : OaidListener {
                    override fun onOAIDGetComplete(oaid: String) {
                        FeatureFlags.setEncryptedOaid(OaidCrypto.encrypt(oaid))
                        FeatureFlags.setOaid(oaid)
                        // suspendCoroutine allows a single resume, and each listener path resumes
                        // exactly once.
                        continuation.resume(oaid)
                    }

                    override fun onOAIDGetError(error: Exception) {
                        // A failed fetch resumes with an empty string instead of throwing, so
                        // callers must treat an empty string as no OAID.
                        continuation.resume("")
                    }
                })
        } else {
            continuation.resume(oaid.toString())
        }
    }

    /** OAID（同 fetchOaid），取不到时为空串 */
    suspend fun getOaid(): String? = fetchOaid()

    /**
     * 设置 IM 易盾 token
     */
    suspend fun setImYidunToken(scope:CoroutineScope, cloudCustomData: CloudCustomData) {
        val appConfig = CommonConfigManager.fetchAppConfig(scope)
        // A null config or any other IMIsYiDun value leaves yidun_token unchanged.
        if (appConfig?.IMIsYiDun == 1) {
            cloudCustomData.yidun_token = getWatchManToken()
        }
    }

    /**
     * 获取WatchMan设备反欺诈数据
     */
    suspend fun getWatchManToken(): String? {
        return WatchManTokenProvider.getToken()
    }

    /**
     * 获取WatchMan设备反欺诈数据
     * @return token
     */
    @Throws(InterruptedException::class)
    fun getWatchManTokenByAwait(): String? = runBlocking { getWatchManToken() }


    // 设置易盾高级采集状态
    fun setSeniorCollectStatus(senior: Boolean) {
        WatchMan.setSeniorCollectStatus(senior)
    }

    fun init(context: Application) {
    }
}
