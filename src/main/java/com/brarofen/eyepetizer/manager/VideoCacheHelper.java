/*
 * Entry points for three actions: saving a video to the album, caching it, or caching a video
 * assembled from a Metro card. Each first checks the storage read and write permissions. If they
 * are held, it calls its worker method directly; otherwise it requests them through
 * PermissionXUtil, and on full grant the download manager is reinitialized before the same worker
 * runs. The workers look up the existing DownloadInfo. When there is none, or it is DELETED, they
 * pick a download mode from the network type and the cellular-alert preference and log a click.
 * Otherwise they only toast the current state.
 */
package com.brarofen.eyepetizer.manager;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class VideoCacheHelper {


    /**
     * A null model returns without any message. The grant callback here does not store the
     * refreshed root under INTERNAL_LOCATION.
     */
    public static void cacheVideo(final VideoModel model, final Activity activity) {
        if (model == null) {
            return;
        }
        if (PermissionXUtil.hasPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)) {
            saveVideoToAlbum(model, activity);
        } else {
            PermissionXUtil util = new PermissionXUtil();
            // Requires activity to be a FragmentActivity; any other Activity fails with
            // ClassCastException here.
            util.fromActivity((FragmentActivity) activity);
            util.setPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
            util.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    // Only a full grant continues; if any permission is denied, the video is not
                    // saved.
                    if (allGranted) {
                        final Dialog dialog = UiUtils.showLoadingDialog(activity, activity.getString(R.string.reinitializing_download), false);
                        // Held weakly so the reinitialize callback does not pin the dialog; if it
                        // is gone, only the dismiss is skipped.
                        final WeakReference<Dialog> weakReference = new WeakReference<Dialog>(dialog);

                        StoragePaths.refreshRootDir();
                        // saveVideoToAlbum runs only from the reinitialize callback, so the lookup
                        // and download use the reinitialized manager.
                        EyepetizerApplication.getInstance().getDownloadManager().reinitialize(() -> {
                            Dialog shownDialog = weakReference.get();
                            if (shownDialog != null) {
                                shownDialog.dismiss();
                            }
                            saveVideoToAlbum(model, activity);
                        });
                    }
                }
            });
        }
    }

    /**
     * Same permission gate as cacheVideo, but the grant path is handled by
     * DownloadPermissionCallback, which ends in startDownload.
     */
    public static void downloadVideo(final VideoModel model, final Activity activity) {
        if (model == null) {
            return;
        }

        if (PermissionXUtil.hasPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)) {
            startDownload(model, activity);
        } else {
            PermissionXUtil util = new PermissionXUtil();
            util.fromActivity((FragmentActivity) activity);
            util.setPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
            util.requestWithAgreement(new DownloadPermissionCallback(activity, model));
        }

    }

    /**
     * 缓存板块视频
     */
    public static void cacheMetroVideo(Metro metro, String urlRemaster, Activity activity) {
        // Builds a VideoModel from the card's nested video data, then passes it through the
        // permission gate to startVideoDownload. Missing metroData or video data, or a non-numeric
        // videoId, aborts with no download and no message.
        VideoModel model = new VideoModel();
        Metro.MetroData metroData = metro.metroData;
        if (metroData == null) {
            return;
        }
        Metro.MetroData metroDataVideo = metroData.video;
        if (metroDataVideo == null) {
            return;
        }
        try {
            // Example: "123" gives id 123; "12a" or null throws NumberFormatException and the
            // method returns.
            model.setId(Integer.parseInt(metroDataVideo.videoId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        model.setTitle(metroDataVideo.title);
        // The card's single text fills all three description fields.
        model.setDescription(metroData.text);
        model.setDescriptionPgc(metroData.text);
        model.setDescriptionEditor(metroData.text);
        // A non-empty urlRemaster overrides the card's own playUrl; null or "" falls back to it.
        if (!TextUtils.isEmpty(urlRemaster)) {
            model.setPlayUrl(urlRemaster);
        } else {
            model.setPlayUrl(metroDataVideo.playUrl);
        }
        if (metroDataVideo.cover != null) {
            // The one cover URL fills the first three Cover arguments, and the last two are empty
            // strings.
            model.setCover(new VideoModel.Cover(
                    metroDataVideo.cover.url,
                    metroDataVideo.cover.url,
                    metroDataVideo.cover.url,
                    "",
                    ""
            ));
        }
        if (metroDataVideo.duration != null) {
            model.setDuration(metroDataVideo.duration.value);
        }

        if (metroData.author != null) {
            VideoModel.Author auther = new VideoModel.Author();
            if (metroData.author.avatar != null) {
                auther.setIcon(metroData.author.avatar.url);
            }
            auther.setName(metroData.author.nick);
            auther.setDescription(metroData.author.description);
            auther.setIfPgc("pgc".equals(metroData.author.type));
            // Unlike videoId, an unparsable author uid only leaves the id unset; the author is
            // still attached.
            try {
                auther.setId(Long.parseLong(metroData.author.uid));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            model.setAuthor(auther);

        }

        if (metroData.consumption != null) {
            VideoModel.Consumption consumption = new VideoModel.Consumption();
            // likeCount maps to the collection count, and collectionCount maps to the real
            // collection count.
            consumption.setCollectionCount(metroData.consumption.likeCount);
            consumption.setShareCount(metroData.consumption.shareCount);
            consumption.setReplyCount(metroData.consumption.commentCount);
            consumption.setRealCollectionCount(metroData.consumption.collectionCount);

            model.setConsumption(consumption);
        }

        // Example: "pgc_video" is stored as "video"; any other value, including null, is kept as
        // is.
        model.setResourceType("pgc_video".equals(metroData.resourceType) ? "video" : metroData.resourceType);

        if (PermissionXUtil.hasPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)) {
            startVideoDownload(model, activity);
        } else {
            PermissionXUtil util = new PermissionXUtil();
            util.fromActivity((FragmentActivity) activity);
            util.setPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
            util.requestWithAgreement(new InternalLocationDownloadCallback(activity, model));
        }

    }


    /**
     * Starts a new album download only when there is no record or the record is DELETED. On mobile
     * data with the cellular alert on (the default is true), the download waits for the user to
     * confirm and then starts at priority. With the alert off it starts at priority at once. On
     * Wi-Fi it starts silently. With neither network it goes through downloadToAlbum after a wait
     * toast.
     */
    private static void saveVideoToAlbum(VideoModel model, Activity activity) {
        DownloadHelper downloadHelper = DownloadHelper.getInstance();
        DownloadInfo info = downloadHelper.findVideoInfo(model.getId());
        if (info == null || info.getStatus() == DownloadInfo.Status.DELETED) {
            if (NetworkUtil.isMobileNetworkConnected(activity)) {
                if (AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true)) {
                    UiUtils.showConfirmDialog(activity, null, activity.getString(R.string.cellular_download_alert_tip), v -> {
                        CommonUtils.showToast(R.string.cached_start);
                        downloadHelper.downloadToAlbumPriority(model);
                    }, null);
                } else {
                    CommonUtils.showToast(R.string.cached_start);
                    downloadHelper.downloadToAlbumPriority(model);
                }
            } else if (NetworkUtil.isWifiConnected(activity)) {
                CommonUtils.showToast(R.string.cached_start);
                downloadHelper.downloadToAlbumSilently(model);
            } else {
                CommonUtils.showToast(R.string.cached_wait);
                downloadHelper.downloadToAlbum(model);
            }
            // Logged as soon as the new-download branch is taken, even while a confirmation dialog
            // is pending and may be declined.
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CACHE, "\u4fdd\u5b58\u89c6\u9891\u5230b\u76f8\u518c", null);
        } else if (DownloadInfo.Status.SUCCESS == info.getStatus() && new File(info.filePath).exists()) {
            CommonUtils.showToast(R.string.video_finish_saved_to_system_album);
        } else {
            CommonUtils.showToast(R.string.saving_to_b_album);
        }
    }

    /**
     * Same branching as saveVideoToAlbum, but for the in-app cache. The first-download tip is
     * shown after a priority or silent start, but not in the confirmation-dialog branch or the
     * no-network branch.
     */
    static void startDownload(VideoModel model, Activity activity) {
        // Logs the saved download root, falling back to the current root when none has been
        // stored.
        Log.d("cache_video", "startDownload: " + AppPrefs.getStringWithDefault("INTERNAL_LOCATION", StoragePaths.getRootDir()));
        DownloadHelper downloadHelper = DownloadHelper.getInstance();
        DownloadInfo info = downloadHelper.findVideoInfo(model.getId());
        if (info == null || info.getStatus() == DownloadInfo.Status.DELETED) {
            if (NetworkUtil.isMobileNetworkConnected(activity)) {
                if (AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true)) {
                    UiUtils.showConfirmDialog(activity, null, activity.getString(R.string.cellular_download_alert_tip), v -> {
                        CommonUtils.showToast(R.string.cached_start);
                        downloadHelper.downloadVideoPriority(model);
                    }, null);
                } else {
                    CommonUtils.showToast(R.string.cached_start);
                    downloadHelper.downloadVideoPriority(model);
                    showFirstDownloadTip(activity);
                }
            } else if (NetworkUtil.isWifiConnected(activity)) {
                CommonUtils.showToast(R.string.cached_start);
                downloadHelper.downloadVideoSilently(model);
                showFirstDownloadTip(activity);
            } else {
                CommonUtils.showToast(R.string.cached_wait);
                downloadHelper.download(model);
            }
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CACHE, "\u7f13\u5b58\u89c6\u9891", null);
        } else if (DownloadInfo.Status.SUCCESS == info.getStatus()) {
            CommonUtils.showToast(R.string.already_cached);
        } else {
            CommonUtils.showToast(R.string.video_begin_cache);
        }
    }

    /**
     * 缓存板块视频内容
     */
    static void startVideoDownload(VideoModel model, Activity activity) {
        // Differs from startDownload in the lookup, which uses getInfo with Type.VIDEO instead of
        // findVideoInfo, and in having no root-directory log.
        DownloadHelper downloadHelper = DownloadHelper.getInstance();
        model.getResourceType();
        DownloadInfo info = downloadHelper.getInfo(DownloadInfo.Type.VIDEO, model.getId());
        if (info == null || info.getStatus() == DownloadInfo.Status.DELETED) {
            if (NetworkUtil.isMobileNetworkConnected(activity)) {
                if (AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true)) {
                    UiUtils.showConfirmDialog(activity, null, activity.getString(R.string.cellular_download_alert_tip), v -> {
                        CommonUtils.showToast(R.string.cached_start);
                        downloadHelper.downloadVideoPriority(model);
                    }, null);
                } else {
                    CommonUtils.showToast(R.string.cached_start);
                    downloadHelper.downloadVideoPriority(model);
                    showFirstDownloadTip(activity);
                }
            } else if (NetworkUtil.isWifiConnected(activity)) {
                CommonUtils.showToast(R.string.cached_start);
                downloadHelper.downloadVideoSilently(model);
                showFirstDownloadTip(activity);
            } else {
                CommonUtils.showToast(R.string.cached_wait);
                downloadHelper.download(model);
            }
            // Logged once the download branch is taken, even if the user later declines the
            // cellular confirmation.
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CACHE, "\u7f13\u5b58\u89c6\u9891", null);
        } else if (DownloadInfo.Status.SUCCESS == info.getStatus()) {
            // Any status other than SUCCESS or DELETED, such as an unfinished download, gets the
            // already-caching toast instead of a new download.
            CommonUtils.showToast(R.string.already_cached);
        } else {
            CommonUtils.showToast(R.string.video_begin_cache);
        }
    }

    /**
     * The flag defaults to false, so the tip appears until the first successful show. It is set
     * only after the dialog is shown, so a null activity leaves it unset and a later call can
     * still show the tip.
     */
    static void showFirstDownloadTip(Activity activity) {
        if (!AppPrefs.getBoolean("IS_FIRST_DOWNLOAD_VIDEO", false)) {
            if (activity != null) {
                UiUtils.showTipDialog(activity, EyepetizerApplication.getResString(R.string.download_tips_title),
                        EyepetizerApplication.getResString(R.string.download_tips),
                        EyepetizerApplication.getResString(R.string.afternoon_tea_ok), null);
                AppPrefs.putBoolean("IS_FIRST_DOWNLOAD_VIDEO", true);
            }
        }
    }
}
