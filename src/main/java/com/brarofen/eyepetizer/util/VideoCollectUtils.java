package com.brarofen.eyepetizer.util;

import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Collects and uncollects videos (the "really collected" state with its real collection count)
 * and tells the listeners registered for that video.
 */
public class VideoCollectUtils {

    public interface CollectListener {
        void onCollectChanged(VideoModel model);
    }

    private static final VideoCollectUtils instance = new VideoCollectUtils();

    /**
     * Listeners by video id, on the main thread only.
     */
    private final Map<Integer, List<CollectListener>> listeners = new HashMap<>();

    public static VideoCollectUtils getInstance() {
        return instance;
    }

    public void addCollectListener(VideoModel video, CollectListener listener) {
        List<CollectListener> list = listeners.get(video.getId());
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(video.getId(), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeCollectListener(VideoModel video, CollectListener listener) {
        List<CollectListener> list = listeners.get(video.getId());
        if (list == null) {
            return;
        }
        list.remove(listener);
        if (list.isEmpty()) {
            listeners.remove(video.getId());
        }
    }

    /**
     * Sends the opposite of the video's current state. On success the model and its count change
     * by one, other screens get message 3 ("isCollect"), and the video's listeners are told. On
     * failure only a message is shown and the model stays as it was.
     */
    public void toggleCollect(View view, final VideoModel video) {
        final boolean collect = !video.isReallyCollected();
        FastSubscriber<StatusBean> subscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onSuccess(NetResult<StatusBean> result) {
                super.onSuccess(result);
                if (result == null || result.result == null || !result.result.status) {
                    notifyListeners(video);
                    return;
                }
                ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500, true);
                video.setReallyCollected(collect);
                if (video.getConsumption() != null) {
                    int count = video.getConsumption().getRealCollectionCount();
                    video.getConsumption().setRealCollectionCount(collect ? count + 1 : count - 1);
                }
                if (collect) {
                    AppPrefs.incrementEventCount();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("resourceId", video.getId() + "");
                map.put("resourceType", "video");
                map.put("isCollect", collect);
                EventBus.getDefault().post(new MessageEvent(3, map));
                notifyListeners(video);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                CommonUtils.showToastResource(2131952439);
                notifyListeners(video);
            }
        };
        if (collect) {
            ApiManager.getUserBehaviorApi().collectItem(video.getId() + "", "video")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelCollectItem(video.getId() + "", "video")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Told after every answer, so a button dimmed during the request is redrawn either way.
     */
    void notifyListeners(VideoModel video) {
        List<CollectListener> list = listeners.get(video.getId());
        if (list == null) {
            return;
        }
        for (CollectListener listener : new ArrayList<>(list)) {
            listener.onCollectChanged(video);
        }
    }
}
