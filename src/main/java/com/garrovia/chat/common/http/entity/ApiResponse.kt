/*
 * Wraps one server answer with its status code, message and typed payload, and tells success from
 * failure by comparing code with SUCCESS.
 */
package com.garrovia.chat.common.http.entity

/**
 * 接口统一返回结构：{"code":200,"msg":"","data":{}}。code 为 200 时成功，data 为业务数据。
 * BaseRepository 把每次请求的结果（成功、业务错误、网络错误）都包成这个类型。
 */
data class ApiResponse<T>(
    val code: Int = SUCCESS,
    val msg: String? = null,
    val data: T? = null
) {
    /** Read as a property by some callers and called as a function by others; both say the same. */
    @get:JvmName("success")
    val isSuccess: Boolean
        get() = code == SUCCESS

    /**
     * The property's getter is renamed to success on the JVM so that its signature does not clash
     * with this function's isSuccess().
     */
    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 200

        /** No answer from the server (no connection, timeout, unreadable body). */
        const val NETWORK_ERROR = -1
    }
}
