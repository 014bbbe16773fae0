/*
 * Runnable that pushes one debug log entry with no key-value data, so only event number 20003 and
 * the uploader's request ID carry information.
 */
package com.sysavan.aliyunuploadsdk;

import com.aliyun.vod.log.core.AliyunLogger;

class UploadStateLogTask implements Runnable {
    final TFResumableUploaderImpl uploader;
    final AliyunLogger logger;

    UploadStateLogTask(TFResumableUploaderImpl uploader, AliyunLogger logger) {
        this.uploader = uploader;
        this.logger = logger;
    }

    @Override
    public void run() {
        logger.pushLog(null, "upload", "debug", "upload", "upload", 20003, "upload", uploader.requestConfig.getRequestID());
    }
}
