// Stand-in for Aliyun OSS's client (not the real SDK): no OSS service here, so the objects are kept in
// memory for the run. An upload stores the file's bytes under "bucket/key" and succeeds; a file that
// can't be read fails with a ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OSSClient implements OSS {
    /** Every object uploaded in this run, by "bucket/key". */
    public static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // This stub runs synchronously: the callbacks fire on the calling thread before
        // asyncPutObject returns, unlike the SDK, which uploads on a background thread.
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(request.getUploadFilePath()));
        } catch (IOException | RuntimeException e) {
            callback.onFailure(request, new ClientException("cannot read " + request.getUploadFilePath() + ": " + e), null);
            return;
        }
        OBJECTS.put(request.getBucketName() + "/" + request.getObjectKey(), bytes);
        if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, bytes.length, bytes.length);
        callback.onSuccess(request, new PutObjectResult());
    }
}
