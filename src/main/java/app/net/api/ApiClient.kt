/*
 * Every service comes from retrofit(), which compares EnvConfig.apiUrl with the address of the
 * cached Retrofit and rebuilds it when they differ. All builds share one OkHttpClient carrying the
 * auth-header and retry interceptors. The envelope converter reads the whole body and throws
 * ApiException on a non-success code. Otherwise it decodes only the data field into the method's
 * declared type. Request bodies are written as JSON with Gson.
 */
package app.net.api

import app.network.AuthHeaderInterceptor
import app.network.RetryInterceptor
import app.startup.EnvConfig
import com.garrovia.chat.common.http.entity.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Retrofit 入口：按 EnvConfig.apiUrl 创建各接口（域名切换后自动重建），
 * 解开 {"code","msg","data"} 外壳，只把 data 交给接口方法；code 不是 200 时抛 ApiException。
 */
object ApiClient {

    /**
     * Because it extends IOException, callers can catch a server error code together with network
     * failures.
     */
    class ApiException(val code: Int, message: String?) : IOException(message)

    private val gson = Gson()
    private var baseUrl: String = ""
    private var retrofit: Retrofit? = null

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(AuthHeaderInterceptor())
            .addInterceptor(RetryInterceptor(maxRetryTimes = 1))
            .build()
    }

    /**
     * Synchronized so that two threads seeing a new address do not both build and store a
     * Retrofit; url and baseUrl are read and written together under the lock.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        val url = EnvConfig.apiUrl
        // baseUrl starts empty, so the first call always builds. After a domain switch, url
        // differs from baseUrl and the next call rebuilds, while Retrofit instances built earlier
        // keep the old address.
        return retrofit.takeIf { url == baseUrl } ?: Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(EnvelopeConverterFactory())
            .build()
            .also { retrofit = it; baseUrl = url }
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    val instance: ApiClient get() = this
    /**
     * Each getter calls create again, so reading it after a domain switch uses the new address. A
     * service that a caller stores keeps the address it was made with.
     */
    val mainApi: MainApi get() = create(MainApi::class.java)
    val userApi: UserApi get() = create(UserApi::class.java)
    val giftApi: GiftApi get() = create(GiftApi::class.java)
    val walletApi: WalletApi get() = create(WalletApi::class.java)
    val homeApi: HomeApi get() = create(HomeApi::class.java)
    val chatApi: ChatApi get() = create(ChatApi::class.java)
    val feedApi: FeedApi get() = create(FeedApi::class.java)
    val likeApi: LikeApi get() = create(LikeApi::class.java)

    fun mainApi(): MainApi = mainApi
    fun userApi(): UserApi = userApi
    fun giftApi(): GiftApi = giftApi
    fun walletApi(): WalletApi = walletApi
    fun homeApi(): HomeApi = homeApi
    fun serverCheckApi(): ServerCheckApi = create(ServerCheckApi::class.java)

    private class EnvelopeConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, Any?> = Converter { body ->
            val json = body.use { it.string() }
            // A body that is not a JSON object makes asJsonObject throw before any code check.
            val envelope: JsonObject = JsonParser.parseString(json).asJsonObject
            // A missing code is read as ApiResponse.NETWORK_ERROR and is then compared with
            // SUCCESS like any other code.
            val code = envelope.get("code")?.asInt ?: ApiResponse.NETWORK_ERROR
            if (code != ApiResponse.SUCCESS) {
                throw ApiException(code, envelope.get("msg")?.takeIf { !it.isJsonNull }?.asString)
            }
            // A missing or JSON-null data field yields null, so a success envelope with data null
            // returns null. Otherwise data is decoded with the type that the interface method
            // declares.
            envelope.get("data")?.takeIf { !it.isJsonNull }?.let { gson.fromJson<Any?>(it, type) }
        }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, okhttp3.RequestBody> = Converter<Any?, okhttp3.RequestBody> { value ->
            gson.toJson(value).toRequestBody(JSON)
        }
    }

    private val JSON = "application/json; charset=utf-8".toMediaType()
}
