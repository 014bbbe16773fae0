/*
 * Downloads an update package over HTTP into a given directory and file and reports progress,
 * failure and completion through an UpdateCallback. It can then launch the system installer on
 * that file. One eagerly created instance holds the single active OkHttp call, so a new download
 * or a cancel acts on whatever request is still in flight. download stores the save location in
 * inherited fields and installApk rebuilds the file from them, so download must have run first.
 */
package com.brarofen.eyepetizer.manager.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.brarofen.eyepetizer.net.HttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApkDownloader extends UpdateDownloader {

  /**
   * Created lazily on the first download and reused by every later one.
   */
  private static OkHttpClient httpClient;
  private static ApkDownloader instance = new ApkDownloader();
  private Call call;

  private ApkDownloader() {
  }

  public static ApkDownloader getInstance() {
    return instance;
  }

  @Override
  public void download(String downloadUrl, String savePath, String fileName,
      final UpdateCallback callback) {
    this.savePath = savePath;
    this.fileName = fileName;
      // Asking for identity encoding keeps the body uncompressed, so contentLength matches the
      // bytes written and the progress math holds.
      Request request = (new Request.Builder()).addHeader("Accept-Encoding", "identity").url(downloadUrl).build();
      if (httpClient == null) {
          httpClient = HttpClientProvider.getClient();
      }

      // Only one call is kept: starting a new download aborts the earlier request, whose callback
      // reports failure if it was still running.
      if (this.call != null) {
        this.call.cancel();
      }

      File saveDir = new File(savePath);
      if (!saveDir.exists()) {
          saveDir.mkdirs();
      }

      final File destFile = new File(savePath, fileName);
      if (destFile.exists()) {
          destFile.delete();
      }

      this.call = httpClient.newCall(request);
      final UpdateCallback finalCallback = callback;
      this.call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          finalCallback.onDownloadFailed();
        }

        @Override
        public void onResponse(Call call, Response response) {
          if (!response.isSuccessful() || response.body() == null) {
            finalCallback.onDownloadFailed();
            return;
          }
          long totalBytes = response.body().contentLength();
          byte[] buffer = new byte[2048];
          InputStream inputStream = null;
          FileOutputStream outputStream = null;
          try {
            inputStream = response.body().byteStream();
            outputStream = new FileOutputStream(destFile);
            long downloadedBytes = 0;
            int read = 0;
            while ((read = inputStream.read(buffer)) != -1) {
              outputStream.write(buffer, 0, read);
              downloadedBytes += read;
              // Percentage of the reported length, computed in float; for example 1024 of 4096
              // bytes gives 0.25 × 100 = 25. It is reported after every read of up to 2048 bytes,
              // on the OkHttp callback thread.
              int progress = (int) ((downloadedBytes * 1.0f / totalBytes) * 100);
              finalCallback.onProgressUpdated(progress);
            }
            outputStream.flush();
            // Completion fires only after the whole body was written and flushed; an exception
            // while reading or writing reports failure instead.
            finalCallback.onDownloadComplete();
          } catch (Exception e) {
            finalCallback.onDownloadFailed();
          } finally {
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (IOException e1) {
              }
            }
            if (outputStream != null) {
              try {
                outputStream.close();
              } catch (IOException e1) {
              }
            }
          }
        }
      });
  }


  @Override
  public void cancel() {
    if (call != null) {
      call.cancel();
      call = null;
    }
  }


  public void installApk(Context context) {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    // NEW_TASK is needed because callers may pass the application context rather than an activity.
    // setFlags replaces every flag, so it has to come before the addFlags call below.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The authority must match a FileProvider declared for this package, and the read grant lets
    // the installer open the content URI.
    Uri contentUri = FileProvider.getUriForFile(context, app.getPackageName() + ".provider",
        new File(savePath, fileName));
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

}
