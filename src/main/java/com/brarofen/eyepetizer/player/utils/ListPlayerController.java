/*
 * Adapts a DataList's DataListController to a player screen. The constructor registers this object
 * as the helper's listener and starts the helper at zero when it reports not started. Helper
 * events are then forwarded to an optional Callback2, and navigation calls go straight to the
 * helper. The activity is held weakly and is used only to press back when the list ends. release()
 * unregisters the listener and drops that reference.
 */
package com.brarofen.eyepetizer.player.utils;

import android.app.Activity;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataListController;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListPlayerController implements DataListController.Listener {
    private final WeakReference<Activity> activityRef;
    private final DataList dataList;
    private DataListController pageHelper;
    private List<VideoModel> models = new ArrayList<>();
    /**
     * Last video reported through onIndexChanged. It is used only to suppress repeat selections;
     * getCurrentModel() asks the helper instead.
     */
    private VideoModel currentModel;
    private Callback2 callback;


    public interface Callback2 {
        void onItemChanged(VideoModel model);
        void onItemSelected(VideoModel model);
        void onItemPlayed(VideoModel model);
    }

    public ListPlayerController(DataList model, Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        dataList = model;
        pageHelper = model.getPageHelper();
        pageHelper.addListener(this);
        if(!pageHelper.isStarted()) pageHelper.start(0, 0, 0);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onIndexChanged(int index) {
        if(callback != null) {
            VideoModel video = pageHelper.getVideos().get(index);
            // This is a reference comparison. If index 3 is reported twice with the same
            // VideoModel instance, only the first call reaches onItemSelected. With no callback
            // set nothing is recorded, so the first index after setCallback still fires.
            if (video != null && video != currentModel) {
                currentModel = video;
                callback.onItemSelected(video);
            }
        }
    }

    @Override
    public void onVideoSelected(VideoModel video) {
        if(callback != null) callback.onItemPlayed(video);
    }

    @Override
    public void onListChanged(List<VideoModel> newList, int offset) {
        // Does not update currentModel, so a later onIndexChanged for the same item reports it
        // again.
        if(callback != null)callback.onItemSelected(newList.get(offset));
    }

    @Override
    public void onVideoChanged(VideoModel model) {
        if(callback != null)callback.onItemChanged(model);
    }

    @Override
    public void onEnd() {
        Activity activity = activityRef.get();
        if(activity != null) activity.onBackPressed();
    }

    public VideoModel getCurrentModel() {
        return pageHelper.getCurrentVideo();
    }

    public VideoModel getNextModel() {
        return pageHelper.getNextVideo();
    }

    public VideoModel getPrevModel() {
        return pageHelper.getPrevVideo();
    }

    public void loadNextPage() {
        pageHelper.next();
    }

    public void loadPrevPage() {
        pageHelper.previous();
    }

    public void release() {
        pageHelper.removeListener(this);
        activityRef.clear();
    }

    /**
     * The list this controller plays from.
     */
    public DataList getDataList() {
        return dataList;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setDataList(List<VideoModel> items) {
        pageHelper.setItems(items);
    }
}
