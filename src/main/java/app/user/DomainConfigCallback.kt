/*
 * Only the raw text is passed, so parsing the JSON is up to the implementer.
 */
package app.user

/**
 * Result of fetching the domain JSON: the body on success, else the kind of failure.
 */
interface DomainConfigCallback {
    fun onDomainConfig(json: String)

    fun error(type: String)
}
