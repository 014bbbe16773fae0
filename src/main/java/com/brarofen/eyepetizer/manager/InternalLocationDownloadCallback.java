/*
 * Handles the storage permission result for a video built from a Metro card. On full grant it
 * shows a loading dialog, refreshes the storage root and reinitializes the download manager. Once
 * that completes, it dismisses the dialog and hands the model to
 * VideoCacheHelper.startVideoDownload, which looks the video up by type.
 */
package com.brarofen.eyepetizer.manager;

import android.app.Activity;
import android.app.Dialog;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 存储权限回调，授权后缓存板块视频
 */
class InternalLocationDownloadCallback implements PermissionXUtil.RequestPermissionCallback {
    /**
     * Used both to build the loading dialog and as the context for the download that follows the
     * grant.
     */
    final Activity activity;
    final VideoModel videoModel;

    InternalLocationDownloadCallback(Activity activity, VideoModel videoModel) {
        this.activity = activity;
        this.videoModel = videoModel;
    }

    @Override
    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // A partial grant counts as a denial, and nothing happens in that case.
        if (allGranted) {
            final Dialog dialog = UiUtils.showLoadingDialog(activity, activity.getString(R.string.reinitializing_download), false);
            // Weak reference so the reinitialize callback does not keep the dialog strongly
            // reachable; a cleared reference skips dismiss.
            final WeakReference<Dialog> weakReference = new WeakReference<>(dialog);

            // Root refresh must come before reinitialize so the rebuilt manager uses the new
            // directory.
            StoragePaths.refreshRootDir();
            DownloadManager downloadManager = EyepetizerApplication.getInstance().getDownloadManager();
            VideoModel model = videoModel;
            downloadManager.reinitialize(() -> {
                Dialog shownDialog = weakReference.get();
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                VideoCacheHelper.startVideoDownload(model, activity);
            });

            // Runs as soon as reinitialize is called, independent of when its completion callback
            // fires.
            AppPrefs.putString("INTERNAL_LOCATION", StoragePaths.getRootDir());
        }
    }
}
