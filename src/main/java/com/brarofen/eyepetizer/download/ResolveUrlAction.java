/*
 * Callback passed to VideoStore.loadCachedVideos during startup recovery: it receives the cached
 * VideoModel list and fills in missing model data on restored download tasks by matching download
 * URLs. With no cached videos, the tasks are restored as they are. Otherwise the rebuilt list
 * replaces the stored tasks. Both branches set DownloadInitializer's flag before handing tasks to
 * the DownloadManager.
 */
package com.brarofen.eyepetizer.download;

import android.text.TextUtils;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class ResolveUrlAction implements Action1
{
    /**
     * The same list DownloadInitializer built, holding DownloadInfo entries; the else branch
     * clears it.
     */
    final List                 infos;
    final DownloadManager      manager;
    final DownloadDatabase     store;

    ResolveUrlAction(List infos, DownloadManager manager, DownloadDatabase store)
    {
        this.infos = infos;
        this.manager = manager;
        this.store = store;
    }

    @Override
    public void call(Object o)
    {
        // Unchecked cast: an argument that is not a List throws ClassCastException here.
        List<VideoModel> videos = (List<VideoModel>)o;

        if (CollectionUtils.isEmpty(videos))
        {
            for (DownloadInfo info : (List<DownloadInfo>)infos)
            {
                TextUtils.isEmpty(info.modelJson);
            }

            DownloadInitializer.initialized.set(true);
            manager.restoreTasks(infos);
        } else
        {
            List<DownloadInfo> successfulTasks = new ArrayList<DownloadInfo>();
            for (DownloadInfo info : (List<DownloadInfo>)infos)
            {
                if (!TextUtils.isEmpty(info.modelJson))
                {
                    successfulTasks.add(info);
                    continue;
                }

                // A task is matched when a cached video's download URL equals the task's url. The
                // loop does not stop at the first match, so two videos with the same URL add the
                // task twice, and it keeps the last one's data. Tasks with no match are dropped.
                for (VideoModel video : videos)
                {
                    if (video.getDownloadUrl().equals(info.url))
                    {
                        info.contentId = video.getId();
                        info.urls = video.getDownloadUrls();
                        info.modelJson = ManagerUtils.toJsonString(video);
                        successfulTasks.add(info);
                    }
                }
            }

            // The store, the in-memory list and the video cache are wiped, and only the matched
            // tasks and those that already had model data are written back and restored.
            store.clearTasks();
            infos.clear();
            VideoStore.clearCache();
            for (DownloadInfo info : successfulTasks)
            {
                store.insertTask(info);
            }

            DownloadInitializer.initialized.set(true);
            manager.restoreTasks(successfulTasks);
        }
    }
}
