package ql

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.garrovia.chat.common.base.BaseApplication

/**
 * Builds the OSS client for an upload from the temporary STS credentials the server hands out.
 */
object OssClientProvider {

    fun instance(): OssClientProvider = this

    /** A client for [endpoint] signed with the credentials; null when any of them is missing. */
    fun createClient(endpoint: String, accessKeyId: String, accessKeySecret: String, securityToken: String): OSS? {
        if (listOf(endpoint, accessKeyId, accessKeySecret, securityToken).any { it.isEmpty() }) return null
        return OSSClient(
            BaseApplication.getInstance(), endpoint,
            OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)
        )
    }
}
