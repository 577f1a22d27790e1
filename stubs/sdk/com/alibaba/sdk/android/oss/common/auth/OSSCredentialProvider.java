// Stand-in for Aliyun OSS's credential provider type (not the real SDK).
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
