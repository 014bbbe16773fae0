/*
 * Wraps a VOD upload client in a process-wide singleton that queues local files, starts and stops
 * uploads, and reports per-file results and overall progress to a single listener. Call order
 * matters: init stores STS credentials, resets the byte counters and builds the callback, and when
 * all four credentials are present it stops and clears the client before initialising it again.
 * addFile then queues files and adds their sizes to the total, and start begins the upload. The
 * callback keeps completedSize and currentProgress, so reported progress spans every file queued
 * since init.
 */
package com.sysavan.aliyunuploadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.udid.UdidHelper;

import java.io.File;
import java.io.IOException;

public class VodUploader {
    private Context context;
    /**
     * Shared instance; the context passed on the first getInstance call is kept for the life of
     * the process.
     */
    private static VodUploader instance = null;

    private VODUploadClient client;
    private VODUploadCallback uploadCallback;

    /**
     * Sum of the on-disk lengths of files whose upload succeeded since the last init.
     */
    private long completedSize;
    /**
     * Sum of the lengths of all files accepted by addFile since the last init; sent to the
     * listener as the overall total.
     */
    private long totalSize;

    /**
     * Bytes uploaded so far for the file now in progress; set back to 0 after each success so that
     * file's bytes are not counted twice.
     */
    private long currentProgress;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expireTime;
    private String endpoint = "oss-cn-beijing.aliyuncs.com";
    private String bucket = "sample-videos";
    private String objectNamePrefix = "sample_";
    /**
     * Prepended to every object name; only init sets it.
     */
    private String keyPrefix = "";

    private VodUploadListener listener;

    private VodUploader(Context context) {
        this.context = context;
        // The client is created once here; init reconfigures this same object rather than
        // replacing it.
        client = new TFVODUploadClientImpl(context);
    }

    /**
     * Once an instance exists, later context arguments are ignored.
     */
    public static VodUploader getInstance(Context context) {
        if (instance == null) {
            instance = new VodUploader(context);
        }
        return instance;
    }

    public VodUploader addFile(String filePath) {
        // When any credential, the endpoint, the bucket or the path is empty, a long toast is
        // shown and nothing is queued. totalSize stays unchanged, and the instance is still
        // returned so chained calls keep working.
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)
                || TextUtils.isEmpty(securityToken) || TextUtils.isEmpty(expireTime)
                || TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(bucket)
                || TextUtils.isEmpty(filePath)) {
            Toast.makeText(context, "OSS上传请务必保证STS(accessKeyId/accessKeySecret/secretTokenexpireTime)和endpoint及bucket信息不为空！",
                    Toast.LENGTH_LONG).show();
            return instance;
        }
        // Counted before the file is queued; a missing file adds 0, because File.length returns 0
        // for a path that does not exist.
        totalSize += new File(filePath).length();

        // object name: key prefix + md5 of (prefix, device id, path, time) + ".mp4"
        String objectName = null;
        try {
            // Adding the current time to the hashed input gives two different object names when
            // the same path is added twice. The ".mp4" suffix is what the success and progress
            // callbacks check for.
            objectName = keyPrefix + MD5Utils.md5Digest(objectNamePrefix + UdidHelper.getUdid(context) + filePath + System.currentTimeMillis()) + ".mp4";
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.addFile(filePath, endpoint, bucket, objectName);
        OSSLog.logDebug("添加了一个视频文件：" + filePath);
        return instance;
    }

    /**
     * keyPrefix and the counters are updated even when the credentials turn out to be empty; in
     * that case the client keeps its earlier setup and queue.
     */
    public void init(String keyPrefix, String accessKeyId, String accessKeySecret, String securityToken, String expireTime) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expireTime = expireTime;
        this.keyPrefix = keyPrefix;
        totalSize = 0;
        completedSize = 0;
        currentProgress = 0;

        uploadCallback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logDebug("onsucceed ------------------" + info.getFilePath() + "");
                // completedSize uses the file's length at completion time, which matches what
                // addFile counted only if the file did not change in between.
                completedSize += new File(info.getFilePath()).length();
                currentProgress = 0;
                // The address is formed as the bucket as a subdomain of the endpoint, followed by
                // the object key as the path.
                String fileUrl = "http://" + info.getBucket() + "." + info.getEndpoint() + "/" + info.getObject();
                // Only objects whose names contain ".mp4" reach the listener; every name built by
                // addFile ends that way.
                if (info.getObject() != null && info.getObject().contains(".mp4") && listener != null) {
                    listener.onUploadSucceed(fileUrl);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logError("onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                if (listener != null) {
                    listener.onUploadFailed();
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize2) {
                OSSLog.logDebug("onProgress ------------------ " + info.getFilePath() + " " + uploadedSize + " " + totalSize2);
                // Example: files of 100 and 50 bytes are queued, the first succeeds (completedSize
                // 100) and the second reports 20 uploaded bytes, so the listener receives (120,
                // 150). The client's own per-file total is used only to skip reports where it is
                // 0.
                if (info.getObject() != null && info.getObject().contains(".mp4") && totalSize2 > 0) {
                    currentProgress = uploadedSize;
                    if (listener != null) {
                        listener.onUploadProgress(currentProgress + completedSize, totalSize);
                    }
                }
            }

            @Override
            public void onUploadTokenExpired() {
                OSSLog.logError("onExpired ------------- ");
                if (listener != null) {
                    listener.onUploadTokenExpired();
                }
            }

            @Override
            public void onUploadRetry(String code, String message) {
                OSSLog.logError("onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                OSSLog.logError("onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                OSSLog.logError("onUploadStarted ------------- ");
                OSSLog.logError("file path:" + uploadFileInfo.getFilePath() + ", endpoint: " + uploadFileInfo.getEndpoint() + ", bucket:" + uploadFileInfo.getBucket() + ", object:" + uploadFileInfo.getObject() + ", status:" + uploadFileInfo.getStatus());
            }
        };
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)
                || TextUtils.isEmpty(expireTime)) {
            Toast.makeText(context, "OSS上传请务必保证STS(accessKeyId/accessKeySecret/secretTokenexpireTime)信息不为空！",
                    Toast.LENGTH_LONG).show();
        } else {
            // Stopping and clearing first drops any earlier queue, so a repeated init starts
            // empty, in line with the reset counters.
            client.stop();
            client.clearFiles();
            client.init(accessKeyId, accessKeySecret, securityToken, expireTime, uploadCallback);
        }
    }

    /**
     * 恢复上传
     */
    public void resume(String accessKeyId, String accessKeySecret,
                       String securityToken, String expireTime) {
        // New credentials are stored so that later addFile checks pass, then handed to the client;
        // the byte counters are left alone, so progress continues from the current totals.
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expireTime = expireTime;
        if (client != null) {
            client.resumeWithToken(accessKeyId, accessKeySecret, securityToken, expireTime);
        }
    }

    /**
     * The callbacks read this field each time they fire, so the listener may be set before or
     * after init, and a null value simply silences reports.
     */
    public VodUploader setListener(VodUploadListener listener) {
        this.listener = listener;
        return instance;
    }

    public void start() {
        if (client != null) {
            client.start();
        }
    }

    public void stop() {
        if (client != null) {
            client.stop();
        }
    }

    public interface VodUploadListener {
        void onUploadSucceed(String url);

        void onUploadFailed();

        void onUploadProgress(long uploadedSize, long totalSize);

        void onUploadTokenExpired();
    }
}
