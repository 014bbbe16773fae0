package com.brarofen.eyepetizer.download.station;

import android.os.Handler;
import android.os.Looper;

import com.brarofen.eyepetizer.net.HttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads single files (static resources, float zips, saved videos) with OkHttp. The progress of
 * each url is kept in the DOWNLOAD_MAPS preference, so a later download of the same url into the
 * same file resumes with a Range request; each download also has a row in DownDataBase. Listener
 * calls come on the main thread, and stop once the url is cancelled.
 */
public class DownloadManager2 {

    private static final String MAP_KEY = "DOWNLOAD_MAPS";
    private static DownloadManager2 instance;

    private final DownDataBase dataBase = new DownDataBase();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, DownListener> listeners = new HashMap<>();

    private DownloadManager2() {
    }

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * A null listener gets the EmptyListener, which still lets the progress be saved. A url that
     * is already downloading is not started twice.
     */
    public synchronized void download(final String url, final String targetPath, DownListener listener) {
        if (calls.containsKey(url)) {
            return;
        }
        final DownListener downListener = listener != null ? listener : new EmptyListener(this);
        downListener.enabled = true;

        Map<String, DownInfo> downloadMap = PrefsMapStore.getMap(MAP_KEY);
        if (downloadMap == null) {
            downloadMap = new HashMap<>();
        }
        DownInfo info = downloadMap.get(url);
        final File file = new File(targetPath);
        // Saved progress counts only while the file on disk still holds exactly that many bytes
        // for the same target; anything else starts over.
        if (info == null || !targetPath.equals(info.getTargetUrl()) || !file.exists()
                || file.length() != info.getProgress()) {
            boolean known = info != null;
            info = new DownInfo(url);
            info.setTargetUrl(targetPath);
            info.setFileName(file.getName());
            if (file.exists()) {
                file.delete();
            }
            if (known) {
                dataBase.updateTask(new InitialTaskConverter(this, info, info, info));
            } else {
                dataBase.insertTask(new InitialTaskConverter(this, info, info, info));
            }
        }
        info.setDownloadState(0);
        downloadMap.put(url, info);
        PrefsMapStore.putMap(MAP_KEY, downloadMap);

        final DownInfo task = info;
        final boolean resume = task.getProgress() > 0;
        Request.Builder builder = new Request.Builder().url(url).addHeader("Accept-Encoding", "identity");
        if (resume) {
            builder.addHeader("Range", "bytes=" + task.getProgress() + "-");
        }
        // The body is wrapped so that every read updates the task's progress.
        OkHttpClient client = HttpClientProvider.getClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (response.body() == null) {
                        return response;
                    }
                    // A server that ignores the Range header sends the whole file again from 0.
                    if (response.code() != 206) {
                        task.setProgress(0);
                    }
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), downListener, task)).build();
                }).build();
        Call call = client.newCall(builder.build());
        calls.put(url, call);
        listeners.put(url, downListener);
        handler.post(() -> {
            if (downListener.enabled) {
                downListener.onStart(task);
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(url, call);
                postError(downListener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean append = resume && response.code() == 206;
                if (!response.isSuccessful() || response.body() == null) {
                    finish(url, call);
                    postError(downListener, "HTTP " + response.code());
                    return;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file, append)) {
                    int read;
                    long lastReport = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        // The row and the listener hear of the progress at most every 500 ms.
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 500) {
                            lastReport = now;
                            dataBase.updateTask(new ProgressTaskConverter(DownloadManager2.this, task, task, task));
                            handler.post(() -> {
                                if (downListener.enabled) {
                                    downListener.onProgress(task);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    finish(url, call);
                    postError(downListener, e.getMessage());
                    return;
                }
                if (task.getTotal() <= 0) {
                    task.setTotal(task.getProgress());
                }
                dataBase.updateTask(new CompleteTaskConverter(DownloadManager2.this, task, task, task));
                // A finished url is forgotten, so the next download of it starts from the top.
                Map<String, DownInfo> map = PrefsMapStore.getMap(MAP_KEY);
                if (map != null) {
                    map.remove(url);
                    PrefsMapStore.putMap(MAP_KEY, map);
                }
                finish(url, call);
                handler.post(() -> {
                    if (downListener.enabled) {
                        downListener.onSuccess(file);
                    }
                });
            }
        });
    }

    /**
     * Stops the download of url; its listener hears nothing more. The part on disk is kept for a
     * resume.
     */
    public synchronized void cancel(String url) {
        Call call = calls.remove(url);
        DownListener listener = listeners.remove(url);
        if (listener != null) {
            listener.enabled = false;
        }
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Only the entry of this call is dropped; a download of the same url started after a cancel
     * keeps its own.
     */
    private synchronized void finish(String url, Call call) {
        if (calls.get(url) == call) {
            calls.remove(url);
            listeners.remove(url);
        }
    }

    private void postError(final DownListener listener, final String message) {
        handler.post(() -> {
            if (listener.enabled) {
                listener.onError(message);
            }
        });
    }
}
