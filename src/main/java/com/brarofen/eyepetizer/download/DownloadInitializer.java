/*
 * Restores saved download tasks into the DownloadManager once at startup. First it moves a legacy
 * database file from the app's database folder into the storage root. Then it turns
 * AUTO_DOWNLOAD_VIDEO tasks into VIDEO, drops finished tasks whose files are gone, and deletes
 * files in the video folder that no kept task owns. If every kept task has model JSON, it restores
 * them directly. Otherwise it hands them to ResolveUrlAction, which runs after VideoStore loads
 * cached videos. The initialized flag is set only when tasks reach the manager, so a call made
 * before async recovery finishes repeats the whole pass.
 */
package com.brarofen.eyepetizer.download;

import android.text.TextUtils;
import android.util.Log;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.localstore.VideoStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadInitializer
{
    /**
     * Also read and set by ResolveUrlAction, and cleared by reset so that init can run again.
     */
    static AtomicBoolean initialized = new AtomicBoolean(false);

    static void init(DownloadDatabase store, DownloadManager manager)
    {
        if (initialized.get())
        {
            return;
        }

        // The legacy file is copied only if no database exists yet at the new path, and it is
        // deleted in either case. Any exception is swallowed, so a failed migration never stops
        // the restore below.
        try
        {
            File oldDataBase = EyepetizerApplication.getInstance().getDatabasePath("download_manager.db");
            Log.d("database","doInit: oldDataBase "+oldDataBase.getAbsolutePath());
            if(oldDataBase.exists()){
                File newDb = new File(StoragePaths.getMobileDownloadDatabasePath("download_manager.db"));
                Log.d("database","doInit: newDb"+newDb.getAbsolutePath());
                if(!newDb.exists()) {
                    FileUtil.copyFile(oldDataBase, newDb);
                }
                oldDataBase.delete();
            }

        } catch (Exception e)
        {

        }

        List<DownloadInfo> oldInfos = store.queryAll();
        List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        boolean recover = false;

        Log.d("database","doInit: ROOT_DIR_2"+StoragePaths.getRootDir());

        // Each converted task is written back to the store, so no task read from storage stays
        // AUTO_DOWNLOAD_VIDEO after init.
        for (DownloadInfo info : CollectionUtils.notNull(oldInfos))
        {
            if (info.type == DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO)
            {
                info.type = DownloadInfo.Type.VIDEO;
                store.updateTask(info);
            }
        }

        // Tasks that are not yet SUCCESS are kept whether or not a file exists. Successful tasks
        // are kept only if their file is still on disk, and the rest are deleted from the store.
        for (DownloadInfo info : CollectionUtils.notNull(oldInfos))
        {
            if (info.getStatus() != DownloadInfo.Status.SUCCESS)
            {
                infos.add(info);
                continue;
            }

            File file = new File(info.filePath);
            if (file.exists())
            {
                infos.add(info);
            } else
            {
                store.deleteTask(info);
            }
        }

        // An entry is kept when its path starts with any kept task's filePath. For example, a task
        // path ending in video/123 also protects an entry named 1234. Album files live under DCIM,
        // not here, so this sweep never touches them.
        String videoDir = StoragePaths.getVideoDir();
        if (!TextUtils.isEmpty(videoDir))
        {
            File dir = new File(videoDir);
            String[] files = dir.list();
            if (files != null)
            {
                for (String f : files)
                {
                    File file = new File(videoDir, f);
                    boolean remove = true;
                    for (DownloadInfo info : CollectionUtils.notNull(infos))
                    {
                        if (file.getPath().startsWith(info.filePath))
                        {
                            remove = false;
                            break;
                        }
                    }

                    if (remove)
                    {
                        FileUtil.deleteFile(file.getPath());
                    }
                }
            }
        }

        // One task with empty model JSON is enough to send the whole list through recovery.
        for (DownloadInfo info : CollectionUtils.notNull(infos))
        {
            if (TextUtils.isEmpty(info.modelJson))
            {
                recover = true;
                break;
            }
        }

        if (recover)
        {
            VideoStore.loadCachedVideos(new ResolveUrlAction(infos, manager, store));
        } else
        {
            initialized.set(true);
            manager.restoreTasks(infos);
        }
    }

    static boolean isInitialized()
    {
        return initialized.get();
    }

    static void reset()
    {
        initialized.set(false);
    }
}
