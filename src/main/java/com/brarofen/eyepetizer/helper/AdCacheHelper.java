/*
 * Fetches advertising media named in the remote configs ahead of time and later hands back a local
 * copy when one is ready. Files are named in two ways under the download directory: "preload_"
 * plus the MD5 of the media URL, or "advertise_video_" plus the ad id. The preload methods queue
 * downloads to these paths through enqueueAdDownload, and the lookup methods rebuild the same
 * paths and check that the file is readable, so both sides must keep the naming in step. Where an
 * ad offers several sizes, getAdaptiveVideoUrl picks the one whose aspect-ratio key is nearest the
 * screen's. requestShareInfo passes share data to a ShareCallback through ShareSubscriber.
 */
package com.brarofen.eyepetizer.helper;

import android.text.TextUtils;
import android.util.Log;

import shared.support.text.util.StringUtil;

import com.aliyun.common.utils.MD5Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdCacheHelper {

  /**
   * Starts the share-info request and leaves the outcome to ShareSubscriber, which calls
   * onShareLoaded or onFailed on the callback.
   */
  public static void requestShareInfo(final String title,
      String itemType, final ShareCallback callback) {
    ApiManager.getNewDetailCompactApi().getItemShareInfo(title, itemType)
        .subscribe(new ShareSubscriber(callback));
  }

  /**
   * Keys of the adaptive map are aspect ratios written as numbers, compared with height / width of
   * the screen. For example, on a 1920x1080 screen the ratio is about 1.778; with keys "1.5" and
   * "2.0" the distances are 0.278 and 0.222, so the value under "2.0" is returned.
   */
  public static String getAdaptiveVideoUrl(ConfigsBean.Body adInfo) {
    if (adInfo == null || adInfo.getAdaptiveUrls() == null) {
      return null;
    }
    // A single entry is returned as is, without parsing its key.
    if (adInfo.getAdaptiveUrls().size() == 1) {
      return adInfo.getAdaptiveUrls().get(adInfo.getAdaptiveUrls().keySet().iterator().next());
    }
    Set<String> adaUrls = adInfo.getAdaptiveUrls().keySet();
    float ratio = CommonUtils.getScreenHeight() * 1.0f / CommonUtils.getScreenWidth();
    float deviation = -1;
    float property = 0;
    try {
      // a key that fails to parse leaves deviation at -1
      float closest = -1;
      for (String key : adaUrls) {
        float k = Float.parseFloat(key);
        float d = Math.abs(k - ratio);
        // On the first key property is still 0, so that key seeds the running best.
        if (property == 0) {
          property = d;
          closest = k;
        }
        if (d < property) {
          property = d;
          closest = k;
        }
      }
      deviation = closest;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The key is rebuilt from the float, so a lookup only hits when the map key is spelled the way
    // String.valueOf prints that float, as "2.0" rather than "2".
    return adInfo.getAdaptiveUrls().get(String.valueOf(deviation));
  }

  public static String getAdVideoPath(VideoAdInfo adInfo) {
    return StoragePaths.getDownloadFilesDir() + "advertise_video_" + adInfo.getId();
  }

  public static String getAdVideoPathById(String adId) {
    return StoragePaths.getDownloadFilesDir() + "advertise_video_" + adId;
  }

  public static String getPreloadPath(String url) {
    return StoragePaths.getDownloadFilesDir() + "preload_" + MD5Util.getMD5(url);
  }

  /**
   * Returns the preloaded file for the current start-page ad when it exists, otherwise the remote
   * URL, so the caller can play either. Returns null when the configs carry no start-page ad body.
   */
  public static String getStartPageAdCachedPath() {

    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if (configsBean == null || configsBean.getStartPageAd() == null
        || configsBean.getStartPageAd().getBody() == null) {
      return null;
    }


    String url;
    // These four styles take the adaptive URL from the single body, the multi-image style from the
    // first entry of the body list, and any other style the body's plain URL. This must match the
    // URL the preload used, since the file name is the MD5 of that URL.
    if (configsBean.getStartPageAd().style.equals("single_image_ad")
        || configsBean.getStartPageAd().style.equals("video_ad")
        || configsBean.getStartPageAd().style.equals("x_shaped_interaction_ad")
        || configsBean.getStartPageAd().style.equals("animation_interaction_ad")) {
      url = getAdaptiveVideoUrl(configsBean.getStartPageAd().getBody());
    } else if (configsBean.getStartPageAd().style.equals("multi_image_ad")) {
      url = getAdaptiveVideoUrl(configsBean.getStartPageAd().getBodyList().get(0));
    } else {
      url = configsBean.getStartPageAd().getBody().getUrl();
    }

    String path = getPreloadPath(url);
    File file = new File(path);
    Log.i("cxtest", "cached file:" + path);
    Log.i("cxtest", "cached file:" + file);
    Log.i("cxtest", "cached file:" + file.exists());
    Log.i("cxtest", "cached file:" + file.canRead());
    if (file.exists() && file.canRead()) {
      return file.getPath();
    }
    return url;
  }

  /**
   * Unlike getStartPageAdCachedPath, this returns null rather than the URL when the file is
   * missing. It still needs a start-page ad body in the configs, even though the path comes only
   * from the given URL.
   */
  public static String getCachedStartPageAdPath(String url) {
    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if (configsBean == null || configsBean.getStartPageAd() == null
        || configsBean.getStartPageAd().getBody() == null) {
      return null;
    }

    String path = getPreloadPath(url);
    File file = new File(path);
    if (file.exists() && file.canRead()) {
      return file.getPath();
    }
    return null;
  }

  /**
   * The configs' dialog-interactive section must be present before the modal ad is read. The ad
   * counts as live when now lies in the start-to-end window with both ends included.
   */
  public static String getDialogVideoCachedPath() {

    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if (configsBean == null || configsBean.getDialogInteractive() == null) {
      return null;
    }

    long now = System.currentTimeMillis();
    DialogInteractiveModalAd dialogInteractiveModalAd
        = configsBean.getInteractionModalAd();
    if (dialogInteractiveModalAd == null) {
      return null;
    }
    String url = dialogInteractiveModalAd.getUrl();
    if (url == null) {
      return null;
    }

    if (now < dialogInteractiveModalAd.getStartTime()
        || now > dialogInteractiveModalAd.getEndTime()) {
      return null;
    }

    String path = getPreloadPath(url);
    File file = new File(path);
    if (file.exists() && file.canRead()) {
      Log.d("dialog video", file.getAbsolutePath());
      return file.getPath();
    }

    return null;
  }

  /**
   * Walks the start-page videos in list order and returns the first one that has a URL, lies
   * strictly inside its time window and has a readable file at its id-based path. The path is the
   * same one getAdVideoPath builds.
   */
  public static String getStartPageVideoCachedPath() {

    ConfigsBean configsBean = ConfigsManager.getConfigs();
    if (configsBean == null || configsBean.getStartPageVideos() == null) {
      return null;
    }

    List<VideoAdInfo> startPageVideos = configsBean.getStartPageVideos();
    long now = System.currentTimeMillis();
    for (VideoAdInfo video : startPageVideos) {
      if (TextUtils.isEmpty(video.getUrl())) {
        continue;
      }

      if (now > video.getStartTime() && now < video.getEndTime()) {
        String path = StoragePaths.getDownloadFilesDir() + "advertise_video_"
            + video.getId();
        File file = new File(path);
        if (file.exists() && file.canRead()) {
          return file.getPath();
        }
      }
    }
    return null;
  }

  /**
   * A null or empty path gives false, as does any exception while checking the file.
   */
  public static boolean isFileReadable(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }

    try {
      File file = new File(path);
      return file.exists() && file.canRead();
    } catch (Exception ignored) {
      // just care whether can read
    }

    return false;
  }

  /**
   * Queues only the adaptive URL of the body; the file lands at the MD5-based preload path.
   */
  public static void preloadStartPageAd(ConfigsBean.StartPageAd adInfo) {
    if (adInfo == null) {
      return;
    }
    String url = getAdaptiveVideoUrl(adInfo.getBody());
    if (TextUtils.isEmpty(url)) {
      return;
    }
    ArrayList<String> paths = new ArrayList<>();
    String dest = getPreloadPath(url);
    paths.add(dest);
    enqueueAdDownload(url, dest, true);
  }
  /**
   * Everything here, the start-page ad included, is skipped when the configs have no
   * dialog-interactive section. Up to three downloads are queued: the modal ad URL, the start-page
   * adaptive URL and the start-page body URL.
   */
  public static void preloadAllAds(ConfigsBean configsBean) {
    if (configsBean == null || configsBean.getDialogInteractive() == null) {
      return;
    }

    ArrayList<String> paths = new ArrayList<>();

    DialogInteractiveModalAd dialogInteractiveModalAd = configsBean.getInteractionModalAd();
    if (dialogInteractiveModalAd != null && !TextUtils.isEmpty(dialogInteractiveModalAd.getUrl())) {
      Log.i("cxtest",
          StringUtil.newBuilder("预加载getInteractionModalAd:").append(dialogInteractiveModalAd.getUrl())
              .toString());
      String url = dialogInteractiveModalAd.getUrl();
      String dest = getPreloadPath(url);
      enqueueAdDownload(url, dest, true);
      paths.add(dest);
    }

    ConfigsBean.StartPageAd startPageAd = configsBean.getStartPageAd();
    if (startPageAd != null && startPageAd.getBody() != null) {
      String url = getAdaptiveVideoUrl(startPageAd.getBody());
      if (!TextUtils.isEmpty(url)) {
        Log.i("cxtest", StringUtil.newBuilder("预加载getAdapterVideoUrl:")
            .append(url).toString());
        paths.add(getPreloadPath(url));
        // If the adaptive URL and the body URL are equal, both map to one path, and the second
        // enqueueAdDownload call replaces this task.
        enqueueAdDownload(url, getPreloadPath(url), true);
      }

      url = startPageAd.getBody().getUrl();
      if (!TextUtils.isEmpty(url)) {
        Log.i("cxtest",
            StringUtil.newBuilder("预加载gstartPageAd:").append(startPageAd.getStyle()).append("===")
                .append(startPageAd.getBody().getUrl()).toString());
        String dest = getPreloadPath(url);
        paths.add(dest);
        enqueueAdDownload(url, dest, true);
      }
    }
  }

  /**
   * Images go to Glide's disk cache, not through DownloadManager, so the file-based lookups above
   * never find them.
   */
  public static void preloadStartPageImages(ConfigsBean.StartPageAd startPageAd) {
    if (startPageAd == null || startPageAd.getBodyList() == null || startPageAd.getBodyList().size() <= 0) {
      return;
    }

    if (startPageAd != null && startPageAd.getBodyList() != null) {
      for (ConfigsBean.Body body : startPageAd.getBodyList()) {
        String url = getAdaptiveVideoUrl(body);
        // fetches each image into Glide's disk cache
        Glide.with(EyepetizerApplication.getInstance())
            .asDrawable()
            .load(url)
            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .listener(new GlideCacheListener(url))
            .preload();
      }
    }

  }

  /**
   * Any ad-video task already aimed at the same file path is deleted first, so a path only ever
   * has the newest task. An empty path returns before anything is queued.
   */
  private static void enqueueAdDownload(String url, String path, boolean visible) {

    if (StringUtil.isEmpty(path)) {
      return;
    }

    DownloadManager downloadManager = EyepetizerApplication.getInstance().getDownloadManager();
    List<DownloadInfo> adDownloads = downloadManager.getTasksByType(DownloadInfo.Type.AD_VIDEO);
    for (DownloadInfo info : adDownloads) {
      if (path != null
          && path.equals(info.filePath)) {
        downloadManager.deleteTask(info.type, info.contentId);
      }
    }


    // The task id comes from a counter kept in preferences, so ids keep rising across restarts:
    // the first call gets 0 and stores 1.
    int nextId = AppPrefs.getInt("preload_index", 0);
    AppPrefs.putInt("preload_index", nextId + 1);

    ArrayList<String> urlList = new ArrayList<>();
    urlList.add(url);
    DownloadInfo downloadInfo = new DownloadInfo(
        nextId,
        DownloadInfo.Status.WAITING,
        DownloadInfo.Type.AD_VIDEO,
        urlList,
        path,
        null
    );
    downloadInfo.spaceWarned = true;
    downloadInfo.visible = visible;
    Logger.log("AdVideo", StringUtil.concat("ad pre download ", url));
    EyepetizerApplication.getInstance().getDownloadManager().addTask(downloadInfo);
  }

  /**
   * Only the end time is checked, so an ad that has not started yet is still fetched. An existing
   * file is not checked, so calling this again requeues the download.
   */
  public static void preloadVideoAd(VideoAdInfo videoAd, boolean checkExpire) {
    ArrayList<String> paths = new ArrayList<>();

    long now = System.currentTimeMillis();

    if (TextUtils.isEmpty(videoAd.getUrl())) {
      return;
    }
    // Expiry counts from now >= end time, so an ad whose end time equals now is skipped.
    if (checkExpire && now >= videoAd.getEndTime()) {
      return;
    }

    String dest = AdCacheHelper.getAdVideoPath(videoAd);
    paths.add(dest);
    enqueueAdDownload(videoAd.getUrl(), dest, true);
  }

  public static void preloadVideoAds(List<VideoAdInfo> videoAds, boolean checkExpire) {
    ArrayList<String> paths = new ArrayList<>();

    long now = System.currentTimeMillis();

    for (VideoAdInfo videoAd : videoAds) {
      if (TextUtils.isEmpty(videoAd.getUrl())) {
        continue;
      }
      if (checkExpire && now >= videoAd.getEndTime()) {
        continue;
      }

      String dest = AdCacheHelper.getAdVideoPath(videoAd);
      paths.add(dest);
      // An existing file is left alone, even one only partly written, because only its presence is
      // checked.
      if (new File(dest).exists()) {
        continue;
      }
      enqueueAdDownload(videoAd.getUrl(), dest, true);
    }
  }
}
