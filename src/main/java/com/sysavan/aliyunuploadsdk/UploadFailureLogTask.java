/*
 * Runnable that pushes one debug log entry for a failed upload, holding the error code and message
 * fixed at construction, tagged with the uploader's request ID.
 */
package com.sysavan.aliyunuploadsdk;

import com.aliyun.vod.log.core.AliyunLogger;

import java.util.HashMap;

class UploadFailureLogTask implements Runnable {
    final TFResumableUploaderImpl uploader;
    final String fileCode;
    final String fileMessage;
    final AliyunLogger logger;

    UploadFailureLogTask(TFResumableUploaderImpl uploader,
                         String fileCode, String fileMessage, AliyunLogger logger) {
        this.uploader = uploader;
        this.fileCode = fileCode;
        this.fileMessage = fileMessage;
        this.logger = logger;
    }

    @Override
    public void run() {
        HashMap<String, String> kv = new HashMap<>();
        kv.put("upfc", fileCode);
        kv.put("uPfm", fileMessage);
        // This entry uses the same two keys as the retry entry; only event number 20004 versus
        // 20006 separates a failure from a retry.
        logger.pushLog(kv, "upload", "debug", "upload", "upload", 20004, "upload", uploader.requestConfig.getRequestID());
    }
}
