package com.brarofen.eyepetizer;

import android.content.Context;

import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.request.VolleyManager;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.upload.ListenerRegistry;
import com.brarofen.eyepetizer.util.HeadsetWatcher;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.orm.SugarContext;

/**
 * The services of the main process. EyepetizerApplication builds one in onCreate, runs
 * startInitialization once, and hands the objects out through its own getters, so every caller
 * shares one instance of each.
 */
public class AppDataContext {

  private Context context;
  private Gson gson;
  private NetworkWatcher networkWatcher;
  private HeadsetWatcher headsetWatcher;
  private TypefaceManager typefaceManager;
  private ListenerRegistry uploadManager;
  private DownloadManager downloadManager;

  /**
   * Builds every service. The watchers come before the download manager, because the download
   * manager registers itself with the network watcher once awaitReceivers runs.
   */
  public void startInitialization() {
    context = EyepetizerApplication.getInstance();
    // Images load through Fresco everywhere (ImageLoader, the drawee views of the layouts), and a
    // drawee view cannot be inflated before the pipeline exists, so it comes first.
    Fresco.initialize(context);
    // The device's own tables (search and tag history, stored videos) are Sugar records; the
    // stores read and write them from their first use on.
    SugarContext.init(context);
    gson = new Gson();
    networkWatcher = new NetworkWatcher(context);
    headsetWatcher = new HeadsetWatcher(context);
    typefaceManager = new TypefaceManager(context);
    uploadManager = new ListenerRegistry();
    downloadManager = new DownloadManager(context);
  }

  /**
   * Called from every activity's onCreate. The download manager starts listening to network
   * changes and restores its tasks the first time; later calls return at once.
   */
  public void awaitReceivers() {
    downloadManager.startNetworkWatch();
  }

  /**
   * Stops the downloads, then the watchers' broadcast receivers.
   */
  public void release() {
    downloadManager.release();
    headsetWatcher.release();
    networkWatcher.release();
  }

  public DownloadManager getDownloadManager() {
    return downloadManager;
  }

  public Gson getGson() {
    return gson;
  }

  public HeadsetWatcher getHeadsetWatcher() {
    return headsetWatcher;
  }

  public NetworkWatcher getNetworkWatcher() {
    return networkWatcher;
  }

  public TypefaceManager getTypefaceManager() {
    return typefaceManager;
  }

  public ListenerRegistry getUploadManager() {
    return uploadManager;
  }

  /**
   * The request queue of the process, built on first use.
   */
  public VolleyManager getAppDatabase() {
    return VolleyManager.getInstance();
  }
}
