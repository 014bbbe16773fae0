package com.sysavan.aliyunuploadsdk;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.aliyun.vod.log.core.AliyunLogger;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Uploads one file to OSS. A file of at most one part (computePartSize) goes in a single PUT;
 * a larger one goes in parts, with a record of the parts sent kept in the app's cache, so an upload
 * stopped by expired credentials carries on where it stopped. A network failure is retried up to
 * MAX_RETRY times, each reported; the server's refusal of the credentials (HTTP 403 with an
 * expired token or unknown key) pauses the upload until new credentials come; any other failure
 * ends it.
 *
 * Log records (AliyunLogger): 20002 the file's facts when it starts, 20003 when it is done, 20004 a
 * failure, 20006 a retry.
 */
class TFResumableUploaderImpl {
    /**
     * Smallest part: 1 MiB. OSS allows at most 10,000 parts, so larger files get larger parts.
     */
    static final long MIN_PART_SIZE = 1024 * 1024;
    static final int MAX_PARTS = 10000;
    static final int MAX_RETRY = 2;

    interface Listener {
        void onStarted(UploadFileInfo info);

        void onProgress(UploadFileInfo info, long uploadedSize, long totalSize);

        void onSucceed(UploadFileInfo info);

        void onFailed(UploadFileInfo info, String code, String message);

        void onRetry(String code, String message);

        void onRetryResume();

        void onTokenExpired(UploadFileInfo info);
    }

    final UploadRequestConfig requestConfig;
    final UploadFileInfo uploadInfo;
    long minPartSize = MIN_PART_SIZE;

    private final Context context;
    private final OSS oss;
    private final AliyunLogger logger;
    private final Executor logExecutor;
    private final Listener listener;
    private OSSAsyncTask<?> task;
    private int retries;
    private volatile boolean cancelled;

    TFResumableUploaderImpl(Context context, OSS oss, UploadRequestConfig requestConfig, UploadFileInfo uploadInfo,
            AliyunLogger logger, Executor logExecutor, Listener listener) {
        this.context = context;
        this.oss = oss;
        this.requestConfig = requestConfig;
        this.uploadInfo = uploadInfo;
        this.logger = logger;
        this.logExecutor = logExecutor;
        this.listener = listener;
    }

    /**
     * The part size for the file: the uploader's smallest part, or the size that keeps the file
     * within MAX_PARTS parts. E.g. a 20 GiB file gets parts of 2,147,484 bytes.
     */
    static long computePartSize(TFResumableUploaderImpl uploader, UploadFileInfo fileInfo) {
        long length = new File(fileInfo.getFilePath()).length();
        long byCount = (length + MAX_PARTS - 1) / MAX_PARTS;
        return Math.max(uploader.minPartSize, byCount);
    }

    void start() {
        logExecutor.execute(new UploadInfoLogTask(this, uploadInfo, logger));
        listener.onStarted(uploadInfo);
        send();
    }

    void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel();
        }
    }

    private void send() {
        File file = new File(uploadInfo.getFilePath());
        long partSize = computePartSize(this, uploadInfo);
        if (file.length() <= partSize) {
            PutObjectRequest request = new PutObjectRequest(uploadInfo.getBucket(), uploadInfo.getObject(),
                    uploadInfo.getFilePath());
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    listener.onProgress(uploadInfo, currentSize, totalSize);
                }
            });
            task = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    succeeded();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException,
                        ServiceException serviceException) {
                    failed(clientException, serviceException);
                }
            });
        } else {
            File recordDir = new File(context.getCacheDir(), "oss_record");
            recordDir.mkdirs();
            ResumableUploadRequest request = new ResumableUploadRequest(uploadInfo.getBucket(), uploadInfo.getObject(),
                    uploadInfo.getFilePath(), recordDir.getAbsolutePath());
            request.setPartSize(partSize);
            request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                    listener.onProgress(uploadInfo, currentSize, totalSize);
                }
            });
            task = oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                    succeeded();
                }

                @Override
                public void onFailure(ResumableUploadRequest request, ClientException clientException,
                        ServiceException serviceException) {
                    failed(clientException, serviceException);
                }
            });
        }
    }

    private void succeeded() {
        logExecutor.execute(new UploadStateLogTask(this, logger));
        listener.onSucceed(uploadInfo);
    }

    /**
     * A cancelled upload reports nothing.
     */
    private void failed(ClientException clientException, ServiceException serviceException) {
        if (cancelled || (clientException != null && Boolean.TRUE.equals(clientException.isCanceledException()))) {
            return;
        }
        if (serviceException != null) {
            String code = serviceException.getErrorCode();
            if (serviceException.getStatusCode() == 403
                    && ("SecurityTokenExpired".equals(code) || "InvalidAccessKeyId".equals(code))) {
                listener.onTokenExpired(uploadInfo);
                return;
            }
            String message = serviceException.getRawMessage();
            logExecutor.execute(new UploadFailureLogTask(this, code, message, logger));
            listener.onFailed(uploadInfo, code, message);
            return;
        }
        String code = "ClientException";
        String message = clientException != null ? clientException.getMessage() : "";
        if (retries < MAX_RETRY) {
            retries++;
            logExecutor.execute(new UploadRetryLogTask(this, code, message, logger));
            listener.onRetry(code, message);
            listener.onRetryResume();
            send();
            return;
        }
        logExecutor.execute(new UploadFailureLogTask(this, code, message, logger));
        listener.onFailed(uploadInfo, code, message);
    }
}
