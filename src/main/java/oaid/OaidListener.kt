/*
 * Receives an OAID read: the id on success, or the exception on failure.
 */
package oaid

interface OaidListener {
    fun onOAIDGetComplete(oaid: String)

    fun onOAIDGetError(error: Exception)
}
