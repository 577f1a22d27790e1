/*
 * Declares a single GET call that checks the server.
 */
package app.net.api

import retrofit2.http.GET

interface ServerCheckApi {
    /**
     * Typed Any?, so its result carries no structured body.
     */
    @GET("/server/check")
    suspend fun checkServer(): Any?
}
