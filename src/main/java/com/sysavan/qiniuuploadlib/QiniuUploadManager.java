/*
 * Uploads local files to Qiniu storage using a fixed configuration and passes the SDK's
 * completion, progress and cancellation hooks through a small callback interface. The constructor
 * builds the configuration from the UploadHost settings. upload clears the cancel flag and starts
 * the put, and the SDK polls a cancellation signal that reads the flag set by cancel. All uploads
 * started from one instance share that flag, so cancel affects every upload still polling it, and
 * the next upload clears it again.
 */
package com.sysavan.qiniuuploadlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.eyepetizer.upload.UploadHost;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploadManager {

    private UploadManager uploadManager;
    Configuration configuration;
    /**
     * Written by cancel and upload and read by each upload's cancellation signal; it is not
     * volatile, and it is the only state shared between concurrent uploads.
     */
    private boolean cancelled;

    public QiniuUploadManager(final Context context) {
        // Files above 1 MiB (1,048,576 bytes) are sent in 512 KiB chunks, so a 3 MiB file goes in
        // 6 chunks. Timeouts are in seconds. Uploads go to the upload host setting (UploadHost).
        configuration = new Configuration.Builder().chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(UploadHost.isHttps())  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .zone(new FixedZone(new String[]{UploadHost.getHost()}))
                .build();

        uploadManager = new UploadManager(configuration);
    }

    public void cancel() {
        cancelled = true;
    }

    public void upload(final String path, final String key, final String token, final com.sysavan.qiniuuploadlib.QiniuUploadManager.QiniuUploadCallback callback) {
        // An empty path, key or token returns silently, and the callback is never called.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
            return;
        }

        cancelled = false;
        final File f = new File(path);
        // The size is read once, before the upload starts. Progress bytes are this size times the
        // SDK's percent value: a 2,000,000-byte file at 0.25 reports 500,000.
        final long fileSize = f.length();
        uploadManager.put(f, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            if (callback != null) {
                                // The callback receives the key joined to a fixed address prefix,
                                // along with the response's "hash" field, or an empty string when
                                // that field is absent.
                                callback.onSuccess("http://img.cdn.example/" + key, res.optString("hash", ""));
                            }
                        } else {
                            // A cancelled upload calls neither onSuccess nor onFailure, so after
                            // cancel the caller gets no result callback for that upload.
                            if (!info.isCancelled()) {
                                if (callback != null) {
                                    callback.onFailure(info.statusCode, info.error);
                                }
                            }
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }

                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                Log.i("qiniu", key + ": " + percent);
                                if (callback != null) {
                                    callback.onProgress((long) (fileSize * percent), key);
                                }
                            }

                        }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return cancelled;
                    }
                }));
    }

    public interface QiniuUploadCallback {
        void onProgress(long uploadBytes, String key);

        void onSuccess(String key, String hash);

        void onFailure(int code, String e);
    }
}
