/*
 * Runs location-based image uploads through a lazily created shared instance. upload stores the
 * request and shows every registered view. It then either compresses the pictures on a background
 * task or goes straight to startUpload, which hands the paths to PublishManager with an
 * LbsUploadCallback. That callback, MediaSyncObserver and UploadSubscriber report back through the
 * PublishCallback built in upload, which hides the views and forwards the result to the caller's
 * listener.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import android.util.Log;

import app.outline.util.helper.StringUtil;

import com.brarofen.base.utils.FileUtil;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsItem;
import com.brarofen.eyepetizer.upload.UploadManager2;
import com.brarofen.eyepetizer.upload.UploadViewCallback;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import common.logger.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * 负责LBS上传任务
 */
public class LbsUploadManager {

  boolean published;
  boolean uploading;
  /**
   * Read by LbsUploadCallback and UploadProgressRunnable. addView skips duplicates, so each view
   * gets each update once.
   */
  List<UploadViewCallback> views = new ArrayList<>();
  public UploadListener listener;
  public LbsUploadInfo uploadInfo;

  public void addView(UploadViewCallback view) {
    if (!views.contains(view)) {
      views.add(view);
    }
  }

  /**
   * 启动上传
   *
   * <p>图片未压缩时先压缩再上传
   */
  public void upload(@NotNull LbsUploadInfo uploadInfoModel, @NotNull UploadListener listener) {
    // Stored before the network check, so even a call that stops there replaces the previous
    // request and listener.
    this.uploadInfo = uploadInfoModel;
    this.listener = listener;
    if (!NetworkUtil.isNetworkConnected()) {
      CommonUtils.showWarning(
          EyepetizerApplication.getInstance().getString(R.string.label_network_error));
      return;
    }

    if (uploadInfoModel == null) {
      throw new NullPointerException("the uploadInfo is null");
    }
    // Wraps the listener so the views are hidden before it hears about an error or a finished
    // publish.
    PublishManager.PublishCallback callback =
        new PublishManager.PublishCallback() {
          @Override
          public void onError(int errorCode, String errorMsg) {
            hideUploadViews(LbsUploadManager.this);
            listener.onError(errorCode, errorMsg);
          }

          @Override
          public void onPublished(PublishResult.ShareInfo shareInfo) {
            hideUploadViews(LbsUploadManager.this);
            listener.onPublished(shareInfo);
          }
        };
    listener.onStart();
    for (UploadViewCallback view : views) {
      if (view != null) {
        view.show();
        view.loadCover(uploadInfoModel.mediaUrl);
        view.setPosterModel(uploadInfoModel.buildPosterModel());
      }
    }
    if (!uploadInfoModel.picsCompressed) {
      // Compression runs off the calling thread; compressAndPublish then posts startUpload back
      // through the executor.
      ManagerUtils.executeAsync(() -> compressAndPublish(uploadInfoModel, callback));
    } else {
      startUpload(uploadInfoModel, callback);
    }
  }

  public void compressAndPublish(
      LbsUploadInfo uploadInfoModel, PublishManager.PublishCallback callback) {
    Logger.debug("Robin", "tttt:compress start");
    ArrayList<String> compressedPaths =
        UploadManager2.compressPictures(uploadInfoModel.picturePaths);
    // Relies on compressedPaths lining up index for index with picturePaths. The same LbsItem is
    // then also stored under the compressed path, with width, height and size taken from the
    // compressed file.
    for (int i = 0; i < compressedPaths.size(); i++) {
      String originPath = uploadInfoModel.picturePaths.get(i);
      String compressedPath = compressedPaths.get(i);
      ImageUtil.ImageSize imageSize = ImageUtil.getImageSize(compressedPath);
      LbsItem lbsData = uploadInfoModel.lbsItemsMap.get(originPath);
      if (lbsData != null) {
        lbsData.imageBean.width = imageSize.width;
        lbsData.imageBean.height = imageSize.height;
        lbsData.imageBean.size = FileUtil.getFileSize(compressedPath);
      }

      // Runs even when lbsData is null, storing a null value under the compressed path.
      uploadInfoModel.lbsItemsMap.put(compressedPath, lbsData);
    }

    uploadInfoModel.picturePaths = compressedPaths;
    // Set so that a later upload of the same info skips compression.
    uploadInfoModel.picsCompressed = true;

    Logger.debug("Robin", "tttt:compress end");
    ManagerUtils.postToExecutor(() -> startUpload(uploadInfoModel, callback));
  }

  /**
   * 启动上传任务，上传的图片须已压缩
   */
  private void startUpload(
      LbsUploadInfo uploadInfoModel, PublishManager.PublishCallback callback) {
    // toString calls getAccount, so this log line fills the account field before uploadImages
    // reads it directly below.
    Logger.debug("Robin", "publish " + uploadInfoModel.toString());
    float[] uploadedBytes = new float[1];
    float[] totalBytes = new float[1];
    EventBuilder builder = StringUtil.createEventBuilder("image");
    builder.setElementId(0);
    builder.setTaskAction("upload_start");
    builder.setTaskResult("SUCCESS");
    builder.setTaskStatus(0.0F);
    ManagerUtils.reportTask(SensorsLogConst.Tasks.UPLOAD, builder.toJson());

    // The account uid, as text, identifies the uploader. The byte arrays created above are new for
    // each upload and are shared only with this callback.
    PublishManager.getInstance()
        .uploadImages(
            String.valueOf(uploadInfoModel.account.getUid()),
            uploadInfoModel.picturePaths,
            new LbsUploadCallback(this, uploadedBytes, totalBytes, uploadInfoModel, callback));
  }

  /**
   * Adds a start notice ahead of the usual error and publish results.
   */
  public interface UploadListener extends PublishManager.PublishCallback {

    void onStart();
  }

  public void removeView(UploadViewCallback view) {
    if (views.contains(view)) {
      views.remove(view);
    }
  }

  static void hideUploadViews(LbsUploadManager manager) {
    Log.i("cxtest", "hideUploadhideUploadViews");
    for (UploadViewCallback view : manager.views) {
      if (view != null) {
        view.hideAnimated(false);
      }
    }
  }

  static boolean checkCurrentAccount(LbsUploadManager manager, LbsUploadInfo uploadInfo) {
    boolean needCheck = false;
    // Returns true only when the info has an account whose uid equals the signed-in uid. With no
    // one signed in, the current uid is 0, so an upload started by uid 42 fails the check.
    if (uploadInfo != null && uploadInfo.getAccount() != null) {
      long currentUid =
          AccountManager2.getInstance().getAccount() != null
              ? AccountManager2.getInstance().getAccount().getUid()
              : 0;
      long uid = uploadInfo.getAccount().getUid();
      if (uid != currentUid) {
        Logger.debug("Robin", "checkCurrentAccount no current account");
      } else {
        needCheck = true;
      }
    }
    return needCheck;
  }

  private static LbsUploadManager instance;

  /**
   * Creates the instance on the first call and returns the same one afterwards.
   */
  public static LbsUploadManager getInstance() {
    if (instance == null) {
      instance = new LbsUploadManager();
    }
    return instance;
  }
}
