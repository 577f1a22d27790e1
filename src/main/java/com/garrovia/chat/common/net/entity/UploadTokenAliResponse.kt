package com.garrovia.chat.common.net.entity

/**
 * Temporary OSS credentials (decoded from the upload token) and the bucket to upload to.
 */
data class UploadTokenAliResponse(
    val endpoint: String = "",
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val securityToken: String = "",
    val bucket: String = "",
)
