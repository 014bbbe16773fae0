/*
 * Runnable that gathers facts about one file and pushes them as a single debug log entry with the
 * uploader's request ID: MIME type, byte length, MD5, part size, bucket and object key, plus frame
 * width and height when the uploader's file type is 1.
 */
package com.sysavan.aliyunuploadsdk;

import android.graphics.Bitmap;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.aliyun.vod.common.utils.FileUtils;
import com.aliyun.vod.log.core.AliyunLogger;

import java.io.File;
import java.util.HashMap;

class UploadInfoLogTask implements Runnable {
    final TFResumableUploaderImpl uploader;
    final UploadFileInfo fileInfo;
    final AliyunLogger logger;

    UploadInfoLogTask(TFResumableUploaderImpl uploader, UploadFileInfo fileInfo, AliyunLogger logger) {
        this.uploader = uploader;
        this.fileInfo = fileInfo;
        this.logger = logger;
    }
    @Override
    public void run() {
        Bitmap bitmap = null;
        // file type 1 is a video
        if (uploader.uploadInfo.getFileType() == 1) {
            bitmap = FileUtils.getVideoSize(fileInfo.getFilePath());
        }
        HashMap<String, String> kv = new HashMap<>();
        kv.put("ft", FileUtils.getMimeType(fileInfo.getFilePath()));
        kv.put("fs", String.valueOf(new File(fileInfo.getFilePath()).length()));
        // Width and height become empty strings when bitmap is null, which covers non-video files
        // and a null result from getVideoSize, so the map holds no null for these keys.
        kv.put("fw", bitmap == null ? "" : String.valueOf(bitmap.getWidth()));
        kv.put("fh", bitmap == null ? "" : String.valueOf(bitmap.getHeight()));
        kv.put("fm", FileUtils.getMd5OfFile(fileInfo.getFilePath()));
        // Part size comes from the uploader's own computePartSize, so the logged value matches
        // whatever that method yields for this uploader and file.
        kv.put("ps", String.valueOf(TFResumableUploaderImpl.computePartSize(uploader, fileInfo)));
        kv.put("bu", fileInfo.getBucket());
        kv.put("ok", fileInfo.getObject());
        logger.pushLog(kv, "upload", "debug", "upload", "upload", 20002, "upload", uploader.requestConfig.getRequestID());
    }
}
