package http

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 不走业务接口外壳的普通下载（如三方头像）用的 OkHttp 客户端。
 */
class HttpManager private constructor() {

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    companion object {
        val instance: HttpManager by lazy { HttpManager() }
    }
}
