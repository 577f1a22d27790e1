// Stand-in for Aliyun OSS's STS token credentials (not the real SDK).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    /**
     * This stub drops the keys and token, unlike the SDK, which keeps them to sign requests.
     */
    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}
