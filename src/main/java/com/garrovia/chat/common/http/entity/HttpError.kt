package com.garrovia.chat.common.http.entity

/**
 * 服务端业务错误码。
 */
enum class HttpError(val code: Int, val errorMsg: String) {
    /** 余额不足 */
    CASH_NOT_ENOUGH_ERROR(120004, "余额不足"),
    /** 需要先绑定手机号 */
    MUST_BIND_PHONE(10010, "为了您的账号安全，请先绑定手机号"),
    /** 账号注销中 */
    CANCEL_ACCOUNT_ERROR(10011, "账号正在注销中"),
    /** 性别不符 */
    SEX_ERROR(10012, "性别不符"),
    /** 需要展示给用户的错误 */
    VIEW_ERROR(10013, "操作失败"),
    /** 输入内容有误 */
    VIEW_INPUT_ERROR(10014, "输入内容有误");
}
