/*
 * Runnable that pushes one debug log entry for an upload retry, holding the error code and message
 * fixed at construction, tagged with the uploader's request ID.
 */
package com.sysavan.aliyunuploadsdk;

import com.aliyun.vod.log.core.AliyunLogger;

import java.util.HashMap;

class UploadRetryLogTask implements Runnable {
    final TFResumableUploaderImpl uploader;
    final String fileCode;
    final String fileMessage;
    final AliyunLogger logger;

    UploadRetryLogTask(TFResumableUploaderImpl uploader,
                       String fileCode, String fileMessage, AliyunLogger logger) {
        this.uploader = uploader;
        this.fileCode = fileCode;
        this.fileMessage = fileMessage;
        this.logger = logger;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("upfc", fileCode);
        params.put("uPfm", fileMessage);
        // The keys match the failure entry's keys exactly; event number 20006 is the only thing
        // that marks this entry as a retry.
        logger.pushLog(params, "upload", "debug", "upload", "upload", 20006, "upload", uploader.requestConfig.getRequestID());
    }
}
