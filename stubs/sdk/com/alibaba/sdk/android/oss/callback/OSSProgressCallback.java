// Stand-in for Aliyun OSS's progress callback (not the real SDK).
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
