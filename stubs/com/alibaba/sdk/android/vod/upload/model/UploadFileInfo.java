// Stand-in for the Aliyun VOD upload SDK, which no registry here serves: written from the app's
// callers.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * One queued file: where it is, where it goes (endpoint, bucket, object name) and how far its
 * upload is.
 */
public class UploadFileInfo {
    private String filePath;
    private String endpoint;
    private String bucket;
    private String object;
    private String status;
    /**
     * What kind of file it is: 1 for a video, 0 for anything else.
     */
    private int fileType;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
