package com.brarofen.download2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.net.TrackInfo;
import com.brarofen.net.TransactionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs downloads over one TransactionManager, at most maxRunning at a time; the rest wait in the
 * order they were started. Tasks are found by url. Everything runs on the main thread, where the
 * transaction events arrive too. While downloads run, the listener gets their progress every
 * half second, and once per task the move to DOWNLOADING (the transaction's start event itself
 * only updates the task).
 */
public class DownloadTaskManager {

  private static final String TAG = "DownloadTaskManager";
  private static final long PROGRESS_INTERVAL_MILLIS = 500;

  /** Every task not yet finished or stopped, in start order. */
  final List<DownloadTask> tasks = new ArrayList<>();
  final DownloadListener listener;
  /** Tasks whose DOWNLOADING status the listener has been told of. */
  private final Set<DownloadTask> reportedRunning = new HashSet<>();

  private final TransactionManager netManager;
  private final String udid;
  private final String appName;
  private final int maxRunning;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean ticking;

  private final Runnable progressTick = new Runnable() {
    @Override
    public void run() {
      List<DownloadInfo2> running = new ArrayList<>();
      for (DownloadTask task : tasks) {
        if (task.downloadInfo.status != DownloadInfo2.Status.DOWNLOADING) {
          continue;
        }
        if (reportedRunning.add(task) && listener != null) {
          listener.onInfoChanged(task.downloadInfo);
        }
        // Samples are the bytes of one interval; SpeedCalculator doubles their mean, which gives
        // bytes per second at this half-second interval.
        task.downloadInfo.speed = task.speedCalculator.addSample(task.downloadedBytes - task.lastDownloadedBytes);
        task.lastDownloadedBytes = task.downloadedBytes;
        running.add(task.downloadInfo);
      }
      if (!running.isEmpty() && listener != null) {
        listener.onInfoListChanged(running);
      }
      if (tasks.isEmpty()) {
        ticking = false;
      } else {
        handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS);
      }
    }
  };

  public DownloadTaskManager(Context context, String udid, DownloadListener listener, String appName,
      int maxRunning) {
    this.udid = udid;
    this.listener = listener;
    this.appName = appName;
    this.maxRunning = maxRunning;
    this.netManager = new TransactionManager(context, new NetTaskEventListener(this));
  }

  private DownloadTask findByUrl(String url) {
    for (DownloadTask task : tasks) {
      if (task.url.equals(url)) {
        return task;
      }
    }
    return null;
  }

  private int runningCount() {
    int count = 0;
    for (DownloadTask task : tasks) {
      if (task.taskId != -1) {
        count++;
      }
    }
    return count;
  }

  /**
   * Starts waiting tasks, oldest first, while fewer than maxRunning run.
   */
  private void startWaiting() {
    for (DownloadTask task : tasks) {
      if (runningCount() >= maxRunning) {
        break;
      }
      if (task.taskId == -1) {
        task.onResume();
        logTaskEvent(TaskEvent.Status.START, TaskEvent.Result.SUCCESS, task);
        if (listener != null) {
          listener.onInfoChanged(task.downloadInfo);
        }
      }
    }
    if (!ticking && !tasks.isEmpty()) {
      ticking = true;
      handler.postDelayed(progressTick, PROGRESS_INTERVAL_MILLIS);
    }
  }

  /**
   * A url that already has a task is not started twice.
   */
  public void start(DownloadRequestParam param) {
    if (findByUrl(param.url) != null) {
      return;
    }
    tasks.add(new CommonDownloadTask(param, netManager));
    startWaiting();
  }

  /**
   * Stops the download of url and forgets it; its partial file stays for a later start.
   */
  public void stop(String url) {
    DownloadTask task = findByUrl(url);
    if (task == null) {
      return;
    }
    task.onPause();
    removeTask(task);
  }

  public void stopAll() {
    for (DownloadTask task : tasks) {
      task.onPause();
    }
    tasks.clear();
    reportedRunning.clear();
  }

  /**
   * Stops any download into filePath and deletes its partial file.
   */
  public void remove(String filePath) {
    for (DownloadTask task : new ArrayList<>(tasks)) {
      if (task.downloadInfo.param.filePath.equals(filePath)) {
        task.onCancel();
        tasks.remove(task);
        reportedRunning.remove(task);
      }
    }
    netManager.deleteCached(filePath);
    startWaiting();
  }

  public void release() {
    stopAll();
    handler.removeCallbacks(progressTick);
    ticking = false;
  }

  void removeTask(DownloadTask task) {
    tasks.remove(task);
    reportedRunning.remove(task);
    startWaiting();
  }

  /**
   * Writes one log line for the task: its url, the step and outcome, the bytes so far and, while
   * the transaction is still known, the timing of each connection attempt.
   */
  void logTaskEvent(TaskEvent.Status status, TaskEvent.Result result, DownloadTask task) {
    JSONObject event = new JSONObject();
    try {
      event.put("app", appName);
      event.put("udid", udid);
      event.put("url", task.url);
      event.put("task_status", status.name());
      event.put("task_result", result.name());
      event.put("current_bytes", task.downloadInfo.currentBytes);
      event.put("total_bytes", task.downloadInfo.totalBytes);
      if (task.downloadInfo.exception != null) {
        event.put("error_message", task.downloadInfo.exception.toString());
      }
      if (task.taskId != -1 && netManager.getResponse(task.taskId) != null) {
        JSONArray tracks = new JSONArray();
        for (TrackInfo info : task.getTrackInfos()) {
          JSONObject track = new JSONObject();
          track.put("url", info.url);
          track.put("ip", info.ip);
          track.put("ip_resolve", info.ipResolveDuration);
          track.put("connect", info.connectDuration);
          track.put("header_receive", info.headerReceiveDuration);
          track.put("body_receive", info.bodyReceiveDuration);
          tracks.put(track);
        }
        event.put("tracks", tracks);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.i(TAG, event.toString());
  }
}
