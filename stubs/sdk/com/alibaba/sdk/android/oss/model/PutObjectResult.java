// Stand-in for Aliyun OSS's upload result (not the real SDK).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
