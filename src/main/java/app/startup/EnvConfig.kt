package app.startup

/**
 * 环境配置。
 *
 * 默认使用正式域名。
 */
object EnvConfig {

    // ==================== 域名配置 ====================

    /** 正式域名 */
    const val PROD_API_URL = "https://api.chatapp.example/"
    /** 开发域名 */
    const val DEV_API_URL  = "http://devapi.chatapp.example/"

    /** 正式 Socket 域名 */
    const val PROD_SOCKET_URL = "https://socket.chatapp.example"
    /** 开发 Socket 域名 */
    const val DEV_SOCKET_URL  = "http://devsocket.chatapp.example"

    /** 正式 H5 h5Url 域名 */
    const val PROD_H5_URL = "https://h5.chatapp.example/"

    /** 开发 H5 h5Url 域名 */
    const val DEV_H5_URL = "http://devh5.chatapp.example/"

    /** 同步更新地址 */
    private const val PROD_DOMAIN_JSON_URL = "https://cdn.chatapp.example/domain/production_domain.json"
    private const val DEV_DOMAIN_JSON_URL  = "https://cdn.chatapp.example/domain/dev_domain.json"

    // ==================== 切换 ====================

    /** true = 正式环境，false = 开发环境 */
    var useProduction: Boolean = true

    /**
     * API 域名
     */
    var apiUrl: String = if (useProduction) PROD_API_URL else DEV_API_URL

    /**
     * Socket 域名
     */
    var socketUrl: String = if (useProduction) PROD_SOCKET_URL else DEV_SOCKET_URL
    /**
     * Like apiUrl and socketUrl, this value is chosen once, when the object initialises. Changing
     * useProduction afterwards does not update any of them.
     */
    var h5Url: String = if (useProduction) PROD_H5_URL  else DEV_H5_URL

    var customDomain: String = ""
    /**
     * This starts at the production JSON whatever the value of useProduction.
     */
    var domainListUrl = PROD_DOMAIN_JSON_URL
    /** 正式环境同步更新域名 JSON 地址 */
    var productionDomainUrl = PROD_DOMAIN_JSON_URL
    /** 开发环境同步更新域名 JSON 地址 */
    var devDomainUrl = DEV_DOMAIN_JSON_URL

    /** 是否正式环境 */
    fun isRelease(): Boolean = useProduction

    fun isProd(): Boolean = isRelease()
}
