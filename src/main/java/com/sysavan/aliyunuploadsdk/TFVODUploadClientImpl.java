package com.sysavan.aliyunuploadsdk;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.aliyun.vod.common.utils.FileUtils;
import com.aliyun.vod.log.core.AliyunLogger;
import com.brarofen.eyepetizer.upload.UploadHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's upload queue behind VodUploader. Files are queued with their bucket and object name and
 * uploaded one after another to Aliyun OSS with the STS credentials given to init, each by its own
 * TFResumableUploaderImpl. The OSS endpoint is the upload host setting (UploadHost), so the bytes go
 * to the machine that setting names; the endpoint a file was added with is kept in its
 * UploadFileInfo and only reported.
 *
 * File states: INIT (queued), UPLOADING, PAUSED (credentials expired, waiting for
 * resumeWithToken), SUCCESS, FAIL, CANCELED (stopped before it finished; start() uploads it again).
 */
public class TFVODUploadClientImpl implements VODUploadClient {
    static final String STATUS_INIT = "INIT";
    static final String STATUS_UPLOADING = "UPLOADING";
    static final String STATUS_PAUSED = "PAUSED";
    static final String STATUS_SUCCESS = "SUCCESS";
    static final String STATUS_FAIL = "FAIL";
    static final String STATUS_CANCELED = "CANCELED";

    private final Context context;
    final UploadRequestConfig requestConfig = new UploadRequestConfig();
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final AliyunLogger logger = new AliyunLogger();
    /**
     * Log records are built off the caller's thread: building one reads the whole file for its MD5.
     */
    private final ExecutorService logExecutor = Executors.newSingleThreadExecutor();

    private VODUploadCallback callback;
    private OSSStsTokenCredentialProvider credentialProvider;
    private OSS oss;
    private TFResumableUploaderImpl current;
    private boolean started;

    public TFVODUploadClientImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public synchronized void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime,
            VODUploadCallback callback) {
        this.callback = callback;
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        oss = null;
    }

    /**
     * Queues the file; a file whose MIME type is video/* is marked as a video (file type 1).
     */
    @Override
    public synchronized void addFile(String filePath, String endpoint, String bucket, String object) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setEndpoint(endpoint);
        info.setBucket(bucket);
        info.setObject(object);
        info.setStatus(STATUS_INIT);
        String mimeType = FileUtils.getMimeType(filePath);
        info.setFileType(mimeType != null && mimeType.startsWith("video/") ? 1 : 0);
        files.add(info);
        logExecutor.execute(new FileQueueLogTask(this, logger));
    }

    public synchronized List<UploadFileInfo> listFiles() {
        return new ArrayList<>(files);
    }

    /**
     * Drops every queued file; an upload in progress is not stopped by this.
     */
    @Override
    public synchronized void clearFiles() {
        files.clear();
    }

    /**
     * Starts a new run with a new request id. Without init's credentials nothing is uploaded.
     */
    @Override
    public synchronized void start() {
        if (credentialProvider == null || callback == null) {
            return;
        }
        requestConfig.newRequestID();
        started = true;
        uploadNext();
    }

    @Override
    public synchronized void stop() {
        started = false;
        if (current != null) {
            current.uploadInfo.setStatus(STATUS_CANCELED);
            current.cancel();
            current = null;
        }
    }

    /**
     * New credentials after onUploadTokenExpired: the paused file is uploaded again with them (a
     * large file carries on from the parts already sent).
     */
    @Override
    public synchronized void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken,
            String expireTime) {
        credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        if (oss != null) {
            oss.updateCredentialProvider(credentialProvider);
        }
        for (UploadFileInfo info : files) {
            if (STATUS_PAUSED.equals(info.getStatus())) {
                info.setStatus(STATUS_INIT);
            }
        }
        if (started && current == null) {
            uploadNext();
        }
    }

    private OSS oss() {
        if (oss == null) {
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setConnectionTimeout(15 * 1000);
            configuration.setSocketTimeout(15 * 1000);
            // Retries are the uploader's, so that each one is reported.
            configuration.setMaxErrorRetry(0);
            // The SDK sends an IP endpoint's requests with this as their Host header.
            configuration.setIpWithHeader(UploadHost.getHost());
            oss = new OSSClient(context, UploadHost.getEndpoint(), credentialProvider, configuration);
        }
        return oss;
    }

    /**
     * Uploads the first file that is queued or was stopped; when none is left the run ends.
     */
    private void uploadNext() {
        if (!started || current != null) {
            return;
        }
        for (UploadFileInfo info : files) {
            if (STATUS_INIT.equals(info.getStatus()) || STATUS_CANCELED.equals(info.getStatus())) {
                info.setStatus(STATUS_UPLOADING);
                current = new TFResumableUploaderImpl(context, oss(), requestConfig, info, logger, logExecutor,
                        new UploaderListener());
                current.start();
                return;
            }
        }
        started = false;
    }

    /**
     * Hears the current uploader (on OSS's threads) and passes its events to the callback.
     */
    private class UploaderListener implements TFResumableUploaderImpl.Listener {
        @Override
        public void onStarted(UploadFileInfo info) {
            callback.onUploadStarted(info);
        }

        @Override
        public void onProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            callback.onUploadProgress(info, uploadedSize, totalSize);
        }

        @Override
        public void onSucceed(UploadFileInfo info) {
            synchronized (TFVODUploadClientImpl.this) {
                info.setStatus(STATUS_SUCCESS);
                current = null;
            }
            callback.onUploadSucceed(info);
            synchronized (TFVODUploadClientImpl.this) {
                uploadNext();
            }
        }

        @Override
        public void onFailed(UploadFileInfo info, String code, String message) {
            synchronized (TFVODUploadClientImpl.this) {
                info.setStatus(STATUS_FAIL);
                current = null;
            }
            callback.onUploadFailed(info, code, message);
            synchronized (TFVODUploadClientImpl.this) {
                uploadNext();
            }
        }

        @Override
        public void onRetry(String code, String message) {
            callback.onUploadRetry(code, message);
        }

        @Override
        public void onRetryResume() {
            callback.onUploadRetryResume();
        }

        @Override
        public void onTokenExpired(UploadFileInfo info) {
            synchronized (TFVODUploadClientImpl.this) {
                info.setStatus(STATUS_PAUSED);
                current = null;
            }
            callback.onUploadTokenExpired();
        }
    }
}
