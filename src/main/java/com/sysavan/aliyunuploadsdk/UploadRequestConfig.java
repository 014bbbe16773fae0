package com.sysavan.aliyunuploadsdk;

import java.util.UUID;

/**
 * The id of the current upload run, shared by the queue and its uploaders so that every log record
 * of one run carries the same request id. TFVODUploadClientImpl starts a new id on each start().
 */
class UploadRequestConfig {
    private String requestID = UUID.randomUUID().toString();

    String getRequestID() {
        return requestID;
    }

    void newRequestID() {
        requestID = UUID.randomUUID().toString();
    }
}
