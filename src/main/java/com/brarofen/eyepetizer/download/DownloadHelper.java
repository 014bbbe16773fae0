/*
 * Singleton front end over the application's DownloadManager for queuing, finding, pausing,
 * resuming and deleting video download tasks. Each public download entry point first checks free
 * external storage, then calls enqueueDownload. That method picks a file path by task type,
 * serialises the video model into a DownloadInfo, adds it to the manager and reports an analytics
 * task. The lookup and control methods work by video id, and mostly act on both the VIDEO and
 * AUTO_DOWNLOAD_VIDEO task for that id. The constructor reads the manager from the application, so
 * the application instance must exist before first use.
 */
package com.brarofen.eyepetizer.download;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper
{
    /**
     * Created lazily by getInstance; the package-private constructor also lets code in this
     * package build separate instances.
     */
    private static DownloadHelper instance;
    private final DownloadManager downloadManager;

    DownloadHelper()
    {
        downloadManager = EyepetizerApplication.getInstance().getDownloadManager();
    }

    /**
     * Gate for every enqueue path and for resumeVideo: it passes 104,857,600 (100 × 1024 × 1024)
     * as the threshold and, on failure, shows a toast and returns false so the caller returns
     * without queuing anything.
     */
    private boolean hasStorageSpace() {
        boolean hasStorage = SystemUtil.checkAvailableExternalStorage(100 * 1024 * 1024);
        if (!hasStorage)
        {
            CommonUtils.showToast(R.string.error_no_enough_space);
        }
        return hasStorage;
    }

    /**
     * Synchronized so two threads calling for the first time cannot each construct a helper.
     */
    public static synchronized DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }
    /**
     * The priority argument becomes info.visible, and spaceWarned is stored as given; the callers
     * in this class always pass false for it. The root directory is refreshed first so the cache
     * path below uses the current storage root.
     */
    private void enqueueDownload(VideoModel video, boolean priority, boolean spaceWarned, DownloadInfo.Type type) {
        StoragePaths.refreshRootDir();
        String filePath;
        // Album tasks go to DCIM/Eyepetizer/Video_<hash>.mp4, and all other types go under the
        // root's download/video/<hash>. Both paths hash the play URL, so the same URL always maps
        // to the same path.
        if (type == DownloadInfo.Type.FILE_PHOTO_ALBUM)
        {
            filePath = StoragePaths.getVideoFilePath(video.getPlayUrl());
        } else
        {
            filePath = StoragePaths.getVideoCacheDir(video.getPlayUrl());
        }

        // The model JSON is stored in the task so that DownloadInitializer can restore it later; a
        // task saved without it sends startup through the URL-matching recovery in
        // ResolveUrlAction.
        String jsonString = ManagerUtils.toJsonString(video);
        DownloadInfo.Status status = DownloadInfo.Status.WAITING;
        // A video flagged to download now starts as PENDING; every other video starts as WAITING.
        if (video.isDownNow()) {
            status = DownloadInfo.Status.PENDING;
        }
        DownloadInfo info = new DownloadInfo(video.getId(), status, type,
                video.getDownloadUrls(), filePath, jsonString);
        info.visible = priority;
        info.spaceWarned = spaceWarned;
        downloadManager.addTask(info);

        // Reported after addTask, so a JSONException here is only printed and leaves the task
        // queued. The label is "AUTO_DOWNLOAD" only for AUTO_DOWNLOAD_VIDEO, a type the enqueue
        // callers in this class never pass.
        JSONObject object = new JSONObject();
        try
        {
            object.put("type", info.type == DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO ? "AUTO_DOWNLOAD" : "DOWNLOAD");
            object.put("video_id", video.getId());
            object.put("play_url", video.getPlayUrl());
            object.put("video_title", video.getTitle());
            ManagerUtils.reportTask(SensorsLogConst.Tasks.VIDEO_DOWNLOAD, object);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void downloadToAlbum(VideoModel video) {
        if (!hasStorageSpace())
        {
            return;
        }

        enqueueDownload(video, false, false, DownloadInfo.Type.FILE_PHOTO_ALBUM);
    }

    public void download(VideoModel video) {
        if (!hasStorageSpace())
        {
            return;
        }

        enqueueDownload(video, false, false, DownloadInfo.Type.VIDEO);
    }

    /**
     * A video may be stored under either video type, so both are deleted; album and ad tasks for
     * the same id are left alone.
     */
    public void deleteVideo(int videoId) {
        downloadManager.deleteTask(DownloadInfo.Type.VIDEO, videoId);
        downloadManager.deleteTask(DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO, videoId);
    }

    public void downloadToAlbumSilently(VideoModel video) {
        if (!hasStorageSpace())
        {
            return;
        }

        enqueueDownload(video, false, false, DownloadInfo.Type.FILE_PHOTO_ALBUM);
    }

    public void downloadToAlbumPriority(VideoModel video) {
        if (!hasStorageSpace())
        {
            return;
        }

        enqueueDownload(video, true, false, DownloadInfo.Type.FILE_PHOTO_ALBUM);
    }

    public void downloadVideoSilently(VideoModel video) {
        if (!hasStorageSpace())
        {
            return;
        }

        enqueueDownload(video, false, false, DownloadInfo.Type.VIDEO);
    }

    public void downloadVideoPriority(VideoModel video) {
        if (!hasStorageSpace())
        {
            return;
        }

        enqueueDownload(video, true, false, DownloadInfo.Type.VIDEO);
    }

    public DownloadListenerRegistry getListeners() {
        return downloadManager.getStatusNotifier();
    }

    /**
     * Checks the types in a fixed order (VIDEO, AUTO_DOWNLOAD_VIDEO, FILE_PHOTO_ALBUM, AD_VIDEO),
     * returns the first task found, and returns null if no type has one.
     */
    public DownloadInfo findVideoInfo(int videoId) {
        DownloadInfo info = downloadManager.getTask(DownloadInfo.Type.VIDEO, videoId);
        if (info == null)
        {
            info = downloadManager.getTask(DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO, videoId);
        }
        if (info == null)
        {
            info = downloadManager.getTask(DownloadInfo.Type.FILE_PHOTO_ALBUM, videoId);
        }
        if (info == null)
        {
            info = downloadManager.getTask(DownloadInfo.Type.AD_VIDEO, videoId);
        }
        return info;
    }

    public DownloadInfo getInfo(DownloadInfo.Type type, int id)
    {
        return downloadManager.getTask(type, id);
    }

    public void promoteAutoDownload(int videoId) {
        downloadManager.changeType(videoId, DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO, DownloadInfo.Type.VIDEO);
    }

    public void removeVideo(int videoId) {
        downloadManager.pauseTask(DownloadInfo.Type.VIDEO, videoId);
        downloadManager.pauseTask(DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO, videoId);
    }

    public void pauseVideo(int videoId) {
        // Pauses both the VIDEO and the AUTO_DOWNLOAD_VIDEO task, whatever the free storage.
        downloadManager.pauseTask(DownloadInfo.Type.VIDEO, videoId);
        downloadManager.pauseTask(DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO, videoId);
    }

    /**
     * The storage check runs before either retry, so with too little space neither task is
     * retried. When there is space, both types are retried with the flag set to true.
     */
    public void resumeVideo(int videoId) {
        if (!hasStorageSpace())
        {
            return;
        }
        downloadManager.retryTask(DownloadInfo.Type.VIDEO, videoId, true);
        downloadManager.retryTask(DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO, videoId, true);
    }

    /**
     * Clears the manager's mobile-network restriction instead of retrying tasks one by one.
     */
    public void resumeAll()
    {
        downloadManager.setMobileRestricted(false);
    }
}
