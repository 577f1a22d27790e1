/*
 * Keeps app settings, user settings and a province list in memory, saves the two settings objects
 * as JSON in sharded MMKV storage, and fetches all three from the main API through the nested view
 * model and repository. Callers use the object's load and fetch methods. These answer from memory
 * when they can; otherwise they start a launchRequest on a given scope, and the view model writes
 * the result back through setAppConfig, setUserConfig or provinceList. When a settings request
 * fails, the saved JSON is read again so callers still get the last stored value. The object also
 * creates and stores a push device token, reports launch stages together with a device profile,
 * probes the service and replaces the API, socket and H5 domains when the probe fails, and fetches
 * the recharge type.
 */
package app.user

import android.os.Build
import android.webkit.WebSettings
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.net.api.ApiClient
import extension.launchRequest
import app.user.DomainConfigCallback
import app.util.DomainConfigLoader
import app.util.DomainCache
import app.startup.EnvConfig
import app.config.FeatureFlags
import app.util.HashUtil
import app.util.JsonParser
import app.util.MmkvUtil
import app.util.NotificationHelper
import app.util.PhoneUtil
import app.util.PushTokenStore
import app.util.ShumeiUtil
import app.util.WatchManUtil
import com.garrovia.chat.common.base.BaseApplication
import com.garrovia.chat.common.base.BaseRepository
import com.garrovia.chat.common.base.BaseViewModel
import com.garrovia.chat.common.http.entity.ApiResponse
import com.garrovia.chat.common.net.entity.AppConfigBean
import com.garrovia.chat.common.net.entity.DeviceRequest
import com.garrovia.chat.common.net.entity.DeviceResponse
import com.garrovia.chat.common.net.entity.HttpDomainBean
import com.garrovia.chat.common.net.entity.ProvinceBean
import com.garrovia.chat.common.net.entity.RechargeType
import com.garrovia.chat.common.net.entity.UserConfigBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

/**
 * 全局配置管理类
 */
object CommonConfigManager {

    /**
     * Set only through setAppConfig. It starts as null in each process because init restores only
     * the user settings, so the first loadAppConfig always goes to the network.
     */
    private var appConfig: AppConfigBean? = null
    private var userConfig: UserConfigBean? = null
    private var provinceList: List<ProvinceBean>? = null
    /**
     * checkService sets this to true when its probe fails; nothing in this object sets it back to
     * false.
     */
    private var domainRefreshNeeded = false

    /**
     * Created on first use; its viewModelScope is the default scope for most loads below.
     */
    val viewModel: CommonConfigViewModel by lazy { CommonConfigViewModel() }

    /**
     * Runs on first access to the object and restores user settings from storage, so
     * loadUserConfig can answer right away; setUserConfig then writes the same JSON back.
     */
    init {
        // The same key is used by saveUserConfigCache and by the failure path in fetchUserConfig,
        // so all three must change together.
        val cachedUserConfig = MmkvUtil.getStringSharded(
            "BASE_USER_CONFIG_BEAN-1.1",
            ""
        )
        if (!cachedUserConfig.isNullOrEmpty()) {
            setUserConfig(
                JsonParser.getInstance()
                    .fromJson(cachedUserConfig, UserConfigBean::class.java)
            )
        }
    }

    /**
     * Reads the saved app settings without setting appConfig; returns null when nothing is stored
     * or the stored string is empty.
     */
    fun getCachedAppConfig(): AppConfigBean? {
        val cachedAppConfig = MmkvUtil.getStringSharded(
            "BASE_APP_CONFIG_BEAN-1.0",
            null
        )
        if (!cachedAppConfig.isNullOrEmpty()) {
            return JsonParser.getInstance()
                .fromJson(cachedAppConfig, AppConfigBean::class.java)
        }
        return null
    }

    /**
     * Passing null clears memory but leaves the stored JSON, because saveUserConfigCache skips
     * null.
     */
    fun setUserConfig(value: UserConfigBean?) {
        userConfig = value
        saveUserConfigCache()
    }

    fun setAppConfig(value: AppConfigBean?) {
        appConfig = value
        saveAppConfigCache()
    }

    /**
     * The field starts as "", so the first read always reaches PushTokenStore: a stored token is
     * used if present, otherwise a newly generated one, and the result is written back. Kotlin
     * evaluates generateDeviceToken() as an argument even when a stored token exists.
     */
    var pushDeviceToken: String = ""
        get() {
            if (field.isNullOrBlank()) {
                field = PushTokenStore.getString(
                    "PUSH_DEVICE_TOKEN",
                    generateDeviceToken()
                ) ?: ""
                PushTokenStore.putString(
                    "PUSH_DEVICE_TOKEN",
                    field
                )
            }
            return field
        }

    fun getAppConfig(): AppConfigBean? {
        return appConfig
    }

    fun isDomainRefreshNeeded(): Boolean {
        return domainRefreshNeeded
    }

    fun setDomainRefreshNeeded(needed: Boolean) {
        domainRefreshNeeded = needed
    }

    /**
     * Computed once per process on first read and then URL-encoded as UTF-8, so the encoded form
     * is what gets sent as ua.
     */
    val userAgent: String by lazy {
        URLEncoder.encode(WebSettings.getDefaultUserAgent(BaseApplication.instance), "utf-8")
    }

    /**
     * Does nothing while appConfig is null, so the stored copy survives a null set.
     */
    fun saveAppConfigCache() {
        if (appConfig != null) {
            val json = JsonParser.getInstance().toJson(appConfig)
            MmkvUtil.putStringSharded(
                "BASE_APP_CONFIG_BEAN-1.0",
                json
            )
        }
    }

    fun saveUserConfigCache() {
        if (userConfig != null) {
            val json = JsonParser.getInstance().toJson(userConfig)
            MmkvUtil.putStringSharded(
                "BASE_USER_CONFIG_BEAN-1.1",
                json
            )
        }
    }

    /**
     * Fire-and-forget: it sends the enum's int value and does not report back.
     */
    fun reportLaunchStage(type: LaunchStage) {
        viewModel.pushDeviceInfo(type.value)
    }

    /**
     * Both requests start at the same time with empty callbacks; they run only so memory and
     * storage get updated.
     */
    fun refreshConfigs() {
        viewModel.fetchAppConfig(viewModel.viewModelScope) { }
        viewModel.fetchUserConfig { }
    }

    fun refreshAppConfig() {
        viewModel.fetchAppConfig(viewModel.viewModelScope) { }
    }

    fun fetchUserConfig(onLoaded: (UserConfigBean) -> Unit = {}) {
        viewModel.fetchUserConfig(onLoaded = onLoaded)
    }

    /** 先取一次用户配置（资料编辑页的选项） */
    fun preloadUserConfig() = fetchUserConfig()

    /**
     * The province list is cached only in memory. A failed request never calls onLoaded, and calls
     * made before the first response each start their own request.
     */
    fun loadProvinceList(
        scope: CoroutineScope = viewModel.viewModelScope,
        onLoaded: (List<ProvinceBean>) -> Unit
    ) {
        val cached = provinceList
        if (cached != null) {
            onLoaded(cached)
        } else {
            viewModel.fetchProvinceList(scope) { provinceList ->
                onLoaded(provinceList)
            }
        }
    }

    /**
     * A network load runs in the owner's lifecycleScope, so it is cancelled with the owner; a
     * cached value is delivered synchronously.
     */
    fun loadUserConfig(lifecycleOwner: LifecycleOwner, onLoaded: (UserConfigBean) -> Unit) {
        val cached = userConfig
        if (cached != null) {
            onLoaded(cached)
        } else {
            viewModel.fetchUserConfig(lifecycleOwner.lifecycleScope) { config ->
                onLoaded(config)
            }
        }
    }

    /**
     * isRefresh forces a network request even when a config is held. On the cached path onLoaded
     * runs synchronously only if the scope is still active; for example, with isRefresh false, a
     * config held and a cancelled scope, neither callback runs.
     */
    fun loadAppConfig(
        scope: CoroutineScope = viewModel.viewModelScope,
        isRefresh: Boolean = false,
        onFailed: () -> Unit = {},
        onLoaded: (AppConfigBean) -> Unit
    ) {
        val cached = appConfig
        if (!isRefresh && cached != null) {
            if (scope.isActive) {
                onLoaded(cached)
            }
        } else {
            viewModel.fetchAppConfig(scope, onFailed) { config ->
                onLoaded(config)
            }
        }
    }

    suspend fun fetchAppConfig(
        scope: CoroutineScope = viewModel.viewModelScope,
        isRefresh: Boolean = false
    ): AppConfigBean? {
        // Suspends until loadAppConfig delivers a config. A config held in memory is given whatever
        // the scope; a failed request with no cache gives null.
        if (!isRefresh) appConfig?.let { return it }
        // Reaching this point means isRefresh was true or no config was held when checked, so
        // loadAppConfig takes its network branch.
        return suspendCoroutine { continuation ->
            loadAppConfig(scope, isRefresh, onFailed = { continuation.resume(null) }) { config ->
                continuation.resume(config)
            }
        }
    }

    /** 回调形式：拿到配置（内存或网络）后回调 */
    fun fetchAppConfig(onLoaded: (AppConfigBean) -> Unit) = loadAppConfig(onLoaded = onLoaded)

    /**
     * Appends six random digits, each 0 to 8, to the build fingerprint and the current
     * milliseconds, then hashes the string. For example, "fp", 1000 and digits 031824 give
     * "fp-1000-031824". The result differs on every call, which is why pushDeviceToken stores it.
     */
    fun generateDeviceToken(): String {
        val token = StringBuilder()
        for (i in 0..5) {
            token.append(Random.nextInt(9))
        }
        val source = (Build.FINGERPRINT + "-"
                + System.currentTimeMillis() + "-"
                + token.toString())
        return HashUtil.hash(source)
    }

    /**
     * Runs the probe on a new IO scope that is not tied to any lifecycle. result is called once on
     * either outcome: directly on success, or after updateDomains finishes, which calls its own
     * result on every path.
     */
    fun checkService(result: () -> Unit) {
        launchRequest(
            scope = CoroutineScope(Dispatchers.IO),
            request = {
                viewModel.repository.checkService()
            },
            onResult = {
                if (it.isSuccess()) {
                    result()
                } else {
                    setDomainRefreshNeeded(true)
                    updateDomains(EnvConfig.domainListUrl) { result() }
                }
            }
        )
    }

    /**
     * New domains are accepted only when both apiUrl and socketUrl are non-empty; h5Url may be
     * empty and is still copied. A difference in any one of the three replaces all three, and a
     * parse exception is caught so result still runs.
     */
    fun updateDomains(url: String, result: () -> Unit) {
        DomainConfigLoader.load(url, object : DomainConfigCallback {
            override fun onDomainConfig(json: String) {
                // An empty body keeps the current domains and still calls result().
                if (json.isNotEmpty()) {
                    try {
                        val httpDomain =
                            JsonParser.getInstance().fromJson(json, HttpDomainBean::class.java)
                        if (httpDomain.apiUrl.isNotEmpty()
                            && httpDomain.socketUrl.isNotEmpty()
                        ) {
                            // Captured before it is overwritten so the cache entry for the old API
                            // domain can be removed.
                            val oldApiUrl: String = EnvConfig.apiUrl
                            if (httpDomain.socketUrl != EnvConfig.socketUrl
                                || httpDomain.apiUrl != EnvConfig.apiUrl
                                || httpDomain.h5Url != EnvConfig.h5Url
                            ) {
                                EnvConfig.socketUrl = httpDomain.socketUrl
                                EnvConfig.apiUrl = httpDomain.apiUrl
                                EnvConfig.h5Url = httpDomain.h5Url
                                DomainCache.instance().remove(oldApiUrl)
                            }
                        }
                        result()
                    } catch (e: Exception) {
                        result()
                    }
                } else {
                    result()
                }
            }

            // The error type is ignored; the caller continues as if the current domains were kept.
            override fun error(type: String) {
                result()
            }
        })
    }

    fun loadRechargeType(result: (RechargeType) -> Unit) = fetchRechargeType(result)

    /**
     * On failure the caller gets RechargeType(1); on success with null data, result is never
     * called.
     */
    fun fetchRechargeType(result: (RechargeType) -> Unit) {
        launchRequest(
            scope = CoroutineScope(Dispatchers.IO),
            request = { viewModel.repository.getRechargeType() },
            onResult = {
                if (it.isSuccess()) {
                    val data = it.data
                    if (data != null) {
                        result(data)
                    }
                } else {
                    result(RechargeType(1))
                }
            }
        )
    }

    /**
     * 应用启动阶段
     */
    enum class LaunchStage(val value: Int) {
        /**
         * These values are sent as the stage int in the device report; IDFA is the only negative
         * one.
         */
        IDFA(-1),
        START(1),
        AUTHORIZE(2),
        HOME(3);
    }

    /**
     * Its methods write straight into the outer object's private fields and cache, so memory and
     * storage follow every response.
     */
    class CommonConfigViewModel : BaseViewModel() {

        val repository: CommonConfigRepository by lazy { CommonConfigRepository() }

        fun fetchAppConfig(
            scope: CoroutineScope = viewModel.viewModelScope,
            onFailed: () -> Unit = {},
            onLoaded: (AppConfigBean) -> Unit
        ) {
            launchRequest(
                scope = scope,
                request = { repository.getAppConfig() },
                onResult = { result ->
                    if (result.isSuccess()) {
                        // A success with no data sets appConfig to null; saveAppConfigCache then
                        // skips writing, so the stored copy remains.
                        setAppConfig(result.data)
                        val data = result.data
                        if (data != null) {
                            onLoaded(data)
                        }
                    } else {
                        // On failure the last cached JSON is reloaded, and onLoaded is called only
                        // when that cache exists; else onFailed.
                        val cachedConfig = MmkvUtil.getStringSharded(
                            "BASE_APP_CONFIG_BEAN-1.0",
                            null
                        )
                        if (!cachedConfig.isNullOrBlank()) {
                            setAppConfig(
                                JsonParser.getInstance()
                                    .fromJson(cachedConfig, AppConfigBean::class.java)
                            )
                            val config = getAppConfig()
                            if (config != null) {
                                onLoaded(config)
                            }
                        } else onFailed()
                    }
                    getAppConfig()
                })
        }

        /**
         * On failure nothing is called and provinceList keeps its earlier value.
         */
        fun fetchProvinceList(
            scope: CoroutineScope = viewModel.viewModelScope,
            onLoaded: (List<ProvinceBean>) -> Unit
        ) {
            launchRequest(
                scope = scope,
                request = { repository.getProvinceList() },
                onResult = { result ->
                    if (result.isSuccess()) {
                        provinceList = result.data
                        val data = result.data
                        if (data != null) {
                            onLoaded(data)
                        }
                    }
                }
            )
        }

        /**
         * If a failure happens and nothing is stored, onLoaded is not called and no other callback
         * reports the failure.
         */
        fun fetchUserConfig(
            scope: CoroutineScope = viewModel.viewModelScope,
            onLoaded: (UserConfigBean) -> Unit
        ) {
            launchRequest(
                scope = scope,
                request = { repository.getUserConfig() },
                onResult = { result ->
                    if (result.isSuccess()) {
                        setUserConfig(result.data)
                        val data = result.data
                        if (data != null) {
                            onLoaded(data)
                        }
                    } else {
                        val cachedConfig = MmkvUtil.getStringSharded(
                            "BASE_USER_CONFIG_BEAN-1.1",
                            null
                        )
                        if (!cachedConfig.isNullOrBlank()) {
                            setUserConfig(
                                JsonParser.getInstance()
                                    .fromJson(cachedConfig, UserConfigBean::class.java)
                            )
                            val config = userConfig
                            if (config != null) {
                                onLoaded(config)
                            }
                        }
                    }
                }
            )
        }

        /**
         * The deferred result is discarded, so neither the response nor any error is observed
         * here.
         */
        fun pushDeviceInfo(stage: Int) {
            CoroutineScope(Dispatchers.IO)
                .async {
                    repository.pushDeviceInfo(stage)
                }
                .start()
        }
    }

    /**
     * Each call is wrapped in BaseRepository.request, which turns the API call into an
     * ApiResponse.
     */
    class CommonConfigRepository : BaseRepository() {

        suspend fun getAppConfig(): ApiResponse<AppConfigBean> {
            return request {
                val api = ApiClient.mainApi()
                // The app settings request sends the IMEI and OAID along with it.
                val imei = PhoneUtil.getIMEI(BaseApplication.instance)
                val oaid = WatchManUtil.getOaid()
                api.getAppConfig(imei, oaid)
            }
        }

        suspend fun getUserConfig(): ApiResponse<UserConfigBean> {
            return request { ApiClient.mainApi().getGeneralSettings() }
        }

        suspend fun getRechargeType(): ApiResponse<RechargeType> {
            return request { ApiClient.mainApi().getPayChannel() }
        }

        suspend fun getProvinceList(): ApiResponse<List<ProvinceBean>> {
            // Null entries are removed from the region list before it is wrapped.
            return request { ApiClient.mainApi().getRegion()?.filterNotNull() }
        }

        suspend fun checkService(): ApiResponse<Any> {
            // Uses the separate server-check API client instead of mainApi.
            return request(false, false) { ApiClient.serverCheckApi().checkServer() }
        }

        suspend fun pushDeviceInfo(type: Int): ApiResponse<DeviceResponse> {
            return request {
                // Every device report is sent at least two seconds after pushDeviceInfo is called.
                delay(2000)
                val params = DeviceRequest()
                // Reading pushDeviceToken here may create and store a new token on first use.
                params.deviceToken = pushDeviceToken
                params.oaid = WatchManUtil.getOaid() ?: ""
                params.type = type
                params.device3 = FeatureFlags.device3() ?: ""
                params.model = Build.MODEL
                params.fingerprint = Build.FINGERPRINT
                params.ua = userAgent
                params.device2 = FeatureFlags.device2() ?: ""
                params.yidun_token = WatchManUtil.getWatchManToken()
                params.androidId = NotificationHelper.getAndroidId(BaseApplication.instance)
                params.imei = PhoneUtil.getIMEI(BaseApplication.instance)
                params.shumeiDevice = ShumeiUtil.getDeviceId() ?: ""
                ApiClient.mainApi().gatherDevice(params)
            }
        }
    }
}
