/*
 * Runnable that, when run, pushes one debug log entry holding the size of the upload client's file
 * list, tagged with the client's request ID.
 */
package com.sysavan.aliyunuploadsdk;

import com.aliyun.vod.log.core.AliyunLogger;

import java.util.HashMap;

class FileQueueLogTask implements Runnable {
    final TFVODUploadClientImpl uploadClient;
    final AliyunLogger logger;

    FileQueueLogTask(TFVODUploadClientImpl uploadClient, AliyunLogger logger) {
        this.uploadClient = uploadClient;
        this.logger = logger;
    }
    @Override
    public void run() {
        HashMap<String, String> kv = new HashMap<>();
        // The list is read when run executes, not when the task is built, so the count is the
        // queue length at that moment.
        kv.put("ql", String.valueOf(uploadClient.listFiles().size()));
        logger.pushLog(kv, "upload", "debug", "uploader", "upload", 20001, "upload", uploadClient.requestConfig.getRequestID());
    }
}
