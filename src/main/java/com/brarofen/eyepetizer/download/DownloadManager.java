/*
 * Runs the download list: an in-memory map of DownloadInfo keyed by type and content id, mirrored
 * to DownloadDatabase through a single-thread executor so writes apply in submission order.
 * scheduleDownload starts or stops transfers in DownloadTaskManager from the network type, the
 * mobile restriction and each task's visible flag. Every status change is posted to the main
 * thread for DownloadListenerRegistry. Until restoreTasks sets loaded, addTask parks infos in
 * pendingInfos. Transfer callbacks come back through downloader2ProxyListener, and checkAndMerge
 * moves rows from a database under the older INTERNAL_LOCATION root into the current one.
 */
package com.brarofen.eyepetizer.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.base.utils.ThreadPool;
import com.brarofen.download2.DownloadInfo2;
import com.brarofen.download2.DownloadListener;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.download2.DownloadTaskManager;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.net.HttpException;
import com.brarofen.udid.UdidHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements NetworkWatcher.NetworkChangeListener {

  private final Context context;
  private DownloadDatabase database;
  /**
   * Keys come from buildKey, for example "VIDEO_42" for a VIDEO task with content id 42.
   */
  private final Map<String, DownloadInfo> downloadInfos = new HashMap<>();
  /**
   * Tasks added before loading finishes; restoreTasks replays and clears them.
   */
  private final HashSet<DownloadInfo> pendingInfos = new HashSet<>();
  private boolean loaded = false;

  /**
   * One worker thread keeps database writes in order, and lets reinitialize swap the database only
   * after earlier writes have run.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final DownloadTaskManager downloader;
  private DownloadListenerRegistry statusNotifier;
  /**
   * -1 stops active tasks, 1 starts every waiting task, and any other value runs only visible
   * tasks.
   */
  private int networkType;
  private boolean mobileRestricted;
  private FinishListener listener;
  private MergeListener mergeListener;

  /**
   * One-shot: the merge listener is cleared after firing, so it runs at most once per
   * checkAndMerge.
   */
  private void notifyMerge1Finished() {
    Log.d("cache_video", "merge1Finish: ");
    if (mergeListener != null) {
      mergeListener.onMergeFinished();
      mergeListener = null;
    }
  }

  private void notifyMergeFinished() {
    Log.d("cache_video", "mergeFinish: ");
    if (mergeListener != null) {
      mergeListener.onMergeFinished();
      mergeListener = null;
    }
  }

  public interface FinishListener {
    void onFinish();
  }

  public DownloadManager(Context context) {
    downloader = new DownloadTaskManager(context, UdidHelper.getUdid(context), downloader2ProxyListener, "eyepetizer", 5);
    this.context = context;
    this.database = new DownloadDatabase(context, 201);
    this.statusNotifier = new DownloadListenerRegistry();
  }

  /**
   * Posted to the main thread, so listeners see the change after the caller has returned.
   */
  private void dispatchStatus(final DownloadInfo info) {
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        statusNotifier.onStatusChanged(info);
      }
    });
  }

  private String buildKey(DownloadInfo.Type type, long contentId) {
    return type.name() + "_" + contentId;
  }

  /**
   * Only WAITING tasks are ever started, moving to PENDING; PAUSED, FAILED and SUCCESS tasks are
   * left alone. Example: with networkType 0, an invisible DOWNLOADING task is stopped and set to
   * WAITING, while a visible WAITING one is started.
   */
  private void scheduleDownload(final DownloadInfo info) {
    // The mobile restriction overrides the network type and can only stop tasks, never start them.
    if (mobileRestricted) {
      if (info.isActive()) {
        downloader.stop(info.url);
        info.setStatus(DownloadInfo.Status.WAITING);
        dispatchStatus(info);
      }
    } else {
      switch (networkType) {
        case -1:
          if (info.isActive()) {
            downloader.stop(info.url);
            info.setStatus(DownloadInfo.Status.WAITING);
            dispatchStatus(info);
          }
          break;
        case 1:
          if (info.getStatus() == DownloadInfo.Status.WAITING) {
            info.setStatus(DownloadInfo.Status.PENDING);
            DownloadRequestParam param = new DownloadRequestParam();
            param.url = info.url;
            param.filePath = info.filePath;
            param.type = DownloadRequestParam.Type.COMMON;
            downloader.start(param);

            dispatchStatus(info);
          }
          break;
        default:
          if (info.isActive() && !info.visible) {
            downloader.stop(info.url);
            info.setStatus(DownloadInfo.Status.WAITING);
            dispatchStatus(info);
          } else if (info.getStatus() == DownloadInfo.Status.WAITING && info.visible) {
            info.setStatus(DownloadInfo.Status.PENDING);
            DownloadRequestParam param = new DownloadRequestParam();
            param.url = info.url;
            param.filePath = info.filePath;
            param.type = DownloadRequestParam.Type.COMMON;
            downloader.start(param);

            dispatchStatus(info);
          }
          break;
      }
    }
  }

  private void scheduleAll() {
    for (DownloadInfo info : downloadInfos.values()) {
      scheduleDownload(info);
    }
  }

  /**
   * Rescheduling happens only when the flag actually changes.
   */
  public void setMobileRestricted(boolean restricted) {
    if (mobileRestricted != restricted) {
      mobileRestricted = restricted;
      scheduleAll();
    }
  }

  void restoreTasks(final List<DownloadInfo> infos) {
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        for (DownloadInfo info : infos) {
          if (info == null) {
            return;
          }
          // && binds tighter than ||, so PENDING, DOWNLOADING or missing statuses become WAITING,
          // because no transfer survives a reload; scheduleAll then restarts them as the network
          // allows.
          if (info.isActive() && info.getStatus() != DownloadInfo.Status.WAITING || info.getStatus() == null) {
            info.setStatus(DownloadInfo.Status.WAITING);
          }
          // Rows without modelJson or filePath are not put into the map.
          if (!TextUtils.isEmpty(info.modelJson)) {
            String key = buildKey(info.type, info.contentId);
            if (info.filePath != null) {
                if (!FileUtil.exists(info.filePath)) {
                  deleteTask(info.type, info.contentId);
                } else {
                downloadInfos.put(key, info);
              }
            }
          }
        }
        scheduleAll();
        loaded = true;

        // loaded is already true, so the replayed addTask calls take the normal path instead of
        // being queued again.
        for (DownloadInfo pendingInfo : pendingInfos) {
          addTask(pendingInfo);
        }
        pendingInfos.clear();

        if (listener != null) {
          listener.onFinish();
          listener = null;
        }
      }
    });
  }

  void saveInfoAsync(final DownloadInfo info) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        database.updateTask(info);
      }
    });
  }


  /**
   * A merge starts only when the current root looks like shared storage and the old database file
   * can be read and written; every other path notifies the listener at once. The merge itself runs
   * on ThreadPool.
   */
  public void checkAndMerge(MergeListener listener) {
    synchronized (this) {
    mergeListener = listener;
    String rootDir = StoragePaths.getRootDir();
    Log.d("cache_video", "rootdir:: " + rootDir);
    if (TextUtil.isEmpty(rootDir)) {
      notifyMerge1Finished();
      return;
    }
    if (rootDir.contains("storage") || rootDir.contains("emulated") || rootDir.contains("mnt/sdcard")) {
      String lastRootDir = AppPrefs.getStringWithDefault("INTERNAL_LOCATION", "");
      Log.d("cache_video", "lastRootDir: " + lastRootDir);
      if (TextUtil.isEmpty(lastRootDir)) {
        notifyMerge1Finished();
        return;
      }
      File database = new File(lastRootDir + File.separator + "download" + File.separator + "download_manager.db");
      if (database.exists() && database.canRead() && database.canWrite()) {
        try {
          synchronized (this) {
            ThreadPool.execute(this::mergeDatabase);
          }
        } catch (Exception e) {
          e.printStackTrace();
          notifyMerge1Finished();
        }
      } else {
        notifyMerge1Finished();
      }
    } else {
      notifyMerge1Finished();
    }
    }
  }

  /**
   * Moves the task to the key for newType; replaceTask then rewrites its row, which gives the info
   * a new id.
   */
  public void changeType(long id,DownloadInfo.Type oldType, DownloadInfo.Type newType) {
    ThreadHelper.init();
    String oldKey = buildKey(oldType, id);
    final DownloadInfo oldInfo = downloadInfos.get(oldKey);
    if (oldInfo == null) {
      return;
    }
    oldInfo.type = newType;
    downloadInfos.remove(oldKey);
    downloadInfos.put(buildKey(newType, id), oldInfo);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        database.replaceTask(oldInfo);
      }
    });
  }

  public DownloadListenerRegistry getStatusNotifier() {
    return statusNotifier;
  }

  /**
   * Returns early once initialized, so the network listener is registered only once.
   */
  public void startNetworkWatch() {
    synchronized (this) {
    if (DownloadInitializer.isInitialized()) {
      return;
    }
    networkType = NetworkUtil.getNetworkType();
    EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);

    DownloadInitializer.init(database, this);
    }
  }

  @Override
  public void onNetworkChanged(int networkType) {
    this.networkType = networkType;
    scheduleAll();
  }


  /**
   * Clearing loaded makes addTask queue new tasks until the reload finishes. The database is
   * reopened on the write executor, after the writes already queued there.
   */
  public void reinitialize(FinishListener l) {
    // The map is cleared and all transfers are stopped at once, while the database swap waits on
    // the executor.
    synchronized (this) {
    listener = l;
    loaded = false;
    downloadInfos.clear();
    downloader.stopAll();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        database.close();
        database = new DownloadDatabase(context, 201);
        DownloadInitializer.reset();
        DownloadInitializer.init(database, DownloadManager.this);
      }
    });
    }
  }

  /**
   * The database and downloader are released only if initialization ran; the network listener is
   * removed either way.
   */
  public void release() {
    ThreadHelper.init();
    //注销网络监听
    EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);

    if (DownloadInitializer.isInitialized()) {
    database.close();
    downloader.release();
    DownloadInitializer.reset();
    }
  }

  /**
   * Statuses other than PAUSED and PENDING are reset to WAITING. If the key already exists, the
   * existing task is kept and the new info is neither stored, dispatched nor scheduled.
   */
  public void addTask(final DownloadInfo info) {
    ThreadHelper.init();

    if (info == null) {
      return;
    }
    if (!loaded) {
      pendingInfos.add(info);
      return;
    }
    if (info.getStatus() != DownloadInfo.Status.PAUSED && info.getStatus() != DownloadInfo.Status.PENDING) {
      info.setStatus(DownloadInfo.Status.WAITING);
    }

    String key = buildKey(info.type, info.contentId);
    if (!downloadInfos.containsKey(key)) {
      downloadInfos.put(key, info);

      executor.execute(new Runnable() {
        @Override
        public void run() {
          database.insertTask(info);
        }
      }
          );
      dispatchStatus(info);

      scheduleDownload(info);
    }
  }

  public DownloadInfo getTask(DownloadInfo.Type type, long contentId) {
    return downloadInfos.get(buildKey(type, contentId));
  }

  /**
   * SUCCESS tasks are never retried, and a WAITING task is rescheduled only when visible is true;
   * for example, a FAILED task becomes WAITING and goes through scheduleDownload.
   */
  public void retryTask(DownloadInfo.Type type, long contentId, boolean visible) {
    ThreadHelper.init();
    String key = buildKey(type, contentId);
    DownloadInfo info = downloadInfos.get(key);
    if (info == null || info.getStatus() == DownloadInfo.Status.SUCCESS) {
      return;
    }
    if (info.getStatus() != DownloadInfo.Status.WAITING || visible) {
      info.setStatus(DownloadInfo.Status.WAITING);
      if (visible) {
        info.visible = true;
      }

      dispatchStatus(info);

      scheduleDownload(info);
    }
  }

  /**
   * Only tasks that are waiting or running can be paused; the downloader is stopped before the
   * PAUSED status is saved.
   */
  public void pauseTask(DownloadInfo.Type type, long contentId) {
    ThreadHelper.init();
    String key = buildKey(type, contentId);
    final DownloadInfo info = downloadInfos.get(key);
    if (info == null || info.getStatus() == DownloadInfo.Status.PAUSED || info.getStatus() == DownloadInfo.Status.FAILED
        || info.getStatus() == DownloadInfo.Status.SUCCESS || info.getStatus() == DownloadInfo.Status.DELETED) {
      return;
    }
    downloader.stop(info.url);
    info.setStatus(DownloadInfo.Status.PAUSED);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        database.updateTask(info);
      }
    });
    dispatchStatus(info);
  }

  /**
   * The task leaves the map at once; file removal and row deletion are queued in that order after
   * earlier writes.
   */
  public void deleteTask(DownloadInfo.Type type, long contentId) {
    ThreadHelper.init();
    String key = buildKey(type, contentId);
    final DownloadInfo info = downloadInfos.get(key);
    if (info == null) {
      return;
    }
    downloadInfos.remove(buildKey(info.type, info.contentId));
    downloader.stop(info.url);
    downloader.remove(info.filePath);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        File file = new File(info.filePath);
        if (file.exists()) {
          file.delete();
        }
      }
    });
    executor.execute(new Runnable() {
      @Override
      public void run() {
        database.deleteTask(info);
      }
    });
  }

  public ArrayList<DownloadInfo> getTasksByType (DownloadInfo.Type type) {
    ArrayList<DownloadInfo> downloadInfosByType = new ArrayList<>();
    for (DownloadInfo info : downloadInfos.values()) {
      if (info.type == type) {
        downloadInfosByType.add(info);
      }
    }
    return downloadInfosByType;
  }

  private final DownloadListener downloader2ProxyListener = new DownloadListener() {

    // Linear search matching both file path and url, since the downloader reports only its request
    // parameters.
    private DownloadInfo findInfo(DownloadInfo2 downloadInfo2) {
      DownloadInfo info = null;
      for (DownloadInfo i : downloadInfos.values()) {
        if (i.filePath.equals(downloadInfo2.param.filePath) && i.url.equals(downloadInfo2.param.url)) {
          info = i;
          break;
        }
      }
      return info;
    }

    @Override
    public void onInfoChanged(DownloadInfo2 downloadInfo2) {
      final DownloadInfo info = findInfo(downloadInfo2);
      if (info == null) {
        return;
      }
      // Only active tasks take the downloader's status, so a paused or failed task ignores late
      // callbacks.
      if (info.isActive()) {
        // 按下载器状态枚举的声明顺序映射
        switch (downloadInfo2.status.ordinal()) {
          case 2:
            info.setStatus(DownloadInfo.Status.WAITING);
            break;
          case 0:
            info.setStatus(DownloadInfo.Status.PENDING);
            break;
          case 1:
            info.setStatus(DownloadInfo.Status.DOWNLOADING);
            break;
          case 3:
            info.setStatus(DownloadInfo.Status.SUCCESS);
            break;
          case 4:
            // An IO error whose message contains ENOSPC (no space left on device) shows a toast
            // unless spaceWarned is set; the task still becomes FAILED.
            if (downloadInfo2.exception instanceof HttpException) {
              HttpException e = (HttpException) downloadInfo2.exception;
              if (HttpException.Type.DOWNLOAD_IO_ERROR.equals(e.getType())) {
                if (e.getMessage() != null && e.getMessage().contains("ENOSPC")) {
                  e.printStackTrace();
                  if (!info.spaceWarned){
                    CommonUtils.showToast(R.string.lack_of_space_tip);
                  }
                }
              }
            }
            info.setStatus(DownloadInfo.Status.FAILED);
            break;
        }
        // Bytes are copied and saved on every callback for an active task.
        info.totalBytes = downloadInfo2.totalBytes;
        info.currentBytes = downloadInfo2.currentBytes;
        saveInfoAsync(info);
        dispatchStatus(info);
      }
    }

    @Override
    public void onInfoListChanged(List<DownloadInfo2> downloadInfo2List) {
      for (DownloadInfo2 downloadInfo2 : downloadInfo2List) {
        final DownloadInfo info = findInfo(downloadInfo2);
        if (info == null) {
          continue;
        }
        long speed = downloadInfo2.speed;
        info.currentBytes = downloadInfo2.currentBytes;
        info.totalBytes = downloadInfo2.totalBytes;
        saveInfoAsync(info);
        dispatchStatus(info);
      }
    }

  };

  /**
   * Reads the database under the old root (mode 200) and inserts each task into this manager's
   * database, removing it from the old one. Finished tasks are set to PENDING and their file is
   * re-pointed under the current root. Once the old table is empty, INTERNAL_LOCATION is cleared
   * so later checks stop.
   */
  public void mergeDatabase() {
    DownloadDatabase adatabase = new DownloadDatabase(EyepetizerApplication.getInstance(), 200);
    Log.d("cache_video", "merge database: " + adatabase.queryAll().size());
    List<DownloadInfo> taskToInsert = adatabase.queryAll();
    DownloadDatabase thisDatabase = EyepetizerApplication.getInstance().getDownloadManager().database;
    thisDatabase.queryAll();
    for (DownloadInfo task : CollectionUtils.notNull(taskToInsert)) {

      if (task.getStatus() == DownloadInfo.Status.SUCCESS) {
        task.setStatus(DownloadInfo.Status.PENDING);
        String path = task.filePath;
        String[] paths = path.split("/");
        String filename = paths[paths.length - 1];
        // Only the file name is kept: "/old/download/video/a.mp4" becomes the current root plus
        // "download/video/a.mp4".
        task.filePath = StoragePaths.getRootDir() + "download/video/" + filename;
      }

      // -1 is logged when the url already exists in the current table, since url is unique.
      long status = EyepetizerApplication.getInstance().getDownloadManager().database.insertTask(task);
      Log.d("cache_video", "merge: status:" + status);
      adatabase.deleteTask(task);
    }

    if (adatabase.queryAll().size() == 0) {
      AppPrefs.putString("INTERNAL_LOCATION", "");
    }

    if (taskToInsert.size() > 0) {
      // restoreTasks calls listener once it has reloaded, so the merge listener fires after the
      // merged rows are in the map.
      listener = this::notifyMergeFinished;
      restoreTasks(EyepetizerApplication.getInstance().getDownloadManager().database.queryAll());
    } else {
      notifyMergeFinished();
    }
  }

  public interface MergeListener {
    void onMergeFinished();
  }
}
