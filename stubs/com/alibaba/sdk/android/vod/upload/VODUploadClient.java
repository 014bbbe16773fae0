// Stand-in for the Aliyun VOD upload SDK, which no registry here serves: written from the app's
// callers.
package com.alibaba.sdk.android.vod.upload;

/**
 * An upload queue: files are added with where they go, then uploaded with STS credentials, and the
 * callback hears how each one went.
 */
public interface VODUploadClient {
    void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime,
            VODUploadCallback callback);

    void addFile(String filePath, String endpoint, String bucket, String object);

    void clearFiles();

    void start();

    void stop();

    /**
     * Carries on after onUploadTokenExpired with new credentials.
     */
    void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken,
            String expireTime);
}
