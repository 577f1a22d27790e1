/*
 * page trims any trailing slashes from EnvConfig.h5Url and appends a hash route. So a domain that
 * ends in a slash and one that does not both give the same address, ending in /#/riskRules.
 */
package app.startup

/**
 * Addresses of the H5 pages the app opens, on the current H5 domain (EnvConfig.h5Url, which the
 * domain update may change at run time, so each is built when asked for).
 */
object WebUrls {

    private fun page(path: String): String = EnvConfig.h5Url.trimEnd('/') + "/#/" + path

    fun riskRulesUrl(): String = page("riskRules")

    fun systemMessageUrl(): String = page("systemMessage")

    fun allMessagesUrl(): String = page("allMessages")

    fun privateChatUrl(): String = page("privateChat")

    fun authorizationUrl(): String = page("authorization")

    fun spokespersonUrl(): String = page("spokesperson")

    fun topLinkUrl(): String = page("topLink")
}
