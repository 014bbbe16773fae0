/*
 * Routes download status changes to registered listeners. Listener lists sit in a map keyed either
 * by DEFAULT_ID or by the task type plus content id. onStatusChanged notifies the default
 * listeners first, then those for that exact task. When a photo-album task reaches SUCCESS, it
 * also asks for a media scan of the file. A list is created on the first add for its key and is
 * never removed from the map.
 */
package com.brarofen.eyepetizer.download;

import common.event.listener.list.CancelListeners;

import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.HashMap;
import java.util.Map;

public class DownloadListenerRegistry
{
    private static final String DEFAULT_ID                          = "default_id";
    private Map<String, CancelListeners<DownloadStatusListener>> listeners;

    public DownloadListenerRegistry()
    {
        listeners = new HashMap<String, CancelListeners<DownloadStatusListener>>();
    }

    /**
     * The iterator signals the end by returning null, which is the only exit from the loop. A null
     * list means nobody registered under that key.
     */
    private void dispatchStatus(CancelListeners<DownloadStatusListener> listeners, DownloadInfo info)
    {
        if (listeners == null)
        {
            return;
        }

        for (CancelListeners.ListenerIterator<DownloadStatusListener> it = listeners.listenerIterator(); ; )
        {
            DownloadStatusListener listener = it.next();
            if (listener == null)
            {
                break;
            }
            listener.onDownloadStatusChanged(info);
        }
    }

    /**
     * For example, type VIDEO with id 42 gives "VIDEO_42", so different types with the same id
     * never share a list.
     */
    private String buildKey(DownloadInfo.Type type, long contentId)
    {
        return type.name() + "_" + contentId;
    }

    void onStatusChanged(DownloadInfo info)
    {
        dispatchStatus(listeners.get(DEFAULT_ID), info);
        dispatchStatus(listeners.get(buildKey(info.type, info.contentId)), info);

        // while the task is done, scan for system gallery
        if (info.type == DownloadInfo.Type.FILE_PHOTO_ALBUM && info.getStatus() == DownloadInfo.Status.SUCCESS)
        {
            ManagerUtils.scanMediaFile(info.filePath);
        }
    }

    public boolean addDefaultListener(DownloadStatusListener listener)
    {
        if (listener == null)
        {
            return false;
        }

        if (!listeners.containsKey(DEFAULT_ID))
        {
            listeners.put(DEFAULT_ID, new CancelListeners<DownloadStatusListener>());
        }
        listeners.get(DEFAULT_ID).addListener(listener);
        return true;
    }

    /**
     * Returns false and registers nothing for a null listener or a negative id.
     */
    public boolean addListener(DownloadInfo.Type type, long contentId, DownloadStatusListener listener)
    {
        if (listener == null || contentId < 0)
        {
            return false;
        }

        String key = buildKey(type, contentId);
        if (!listeners.containsKey(key))
        {
            listeners.put(key, new CancelListeners<DownloadStatusListener>());
        }
        listeners.get(key).addListener(listener);
        return true;
    }

    /**
     * Does nothing when no list exists for the key; an emptied list stays in the map.
     */
    public void removeListener(DownloadInfo.Type type, long contentId, DownloadStatusListener listener)
    {
        if (listener == null)
        {
            return;
        }

        String key = buildKey(type, contentId);
        if (listeners.containsKey(key))
        {
            listeners.get(key).removeListener(listener);
        }
    }

    /**
     * Returns false only for a null listener, and returns true even when no default list was ever
     * created.
     */
    public boolean removeDefaultListener(DownloadStatusListener listener)
    {
        if (listener == null)
        {
            return false;
        }

        if (!listeners.containsKey(DEFAULT_ID))
        {
            return true;
        }
        // This removes only the listener passed in; the other default listeners stay registered.
        listeners.get(DEFAULT_ID).removeListener(listener);
        return true;
    }
}
