package com.brarofen.eyepetizer.util;

import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.data.request.post.PostRequest;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.localstore.VideoStore;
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
 * Favorites. A video's favorite is its "collected" (like) state with its collection count; the
 * video's observers are told of each change. Pages without a video model (web pages, light
 * topics) favorite by resource type and id, and learn the new state from RxBus event 143. After a
 * login, favorites saved on the device before there was an account are sent to the account and
 * then removed from the device.
 */
public class VideoFavoriteUtils {

    public interface CollectedChangeListener {
        void onCollectedChanged(VideoModel collectedVideo);
    }

    /**
     * Result of a sync of the device favorites.
     */
    public interface SyncCallback {
        void onSyncFinished(boolean success);
    }

    /**
     * Carries the utils into the request listeners of one sync.
     */
    static class FavoriteCallbackHolder {
        final VideoFavoriteUtils favoriteUtils;

        FavoriteCallbackHolder(VideoFavoriteUtils favoriteUtils) {
            this.favoriteUtils = favoriteUtils;
        }
    }

    private static final VideoFavoriteUtils instance = new VideoFavoriteUtils();

    private final Map<Integer, List<CollectedChangeListener>> observers = new HashMap<>();

    private SyncCallback syncCallback;

    public static VideoFavoriteUtils getInstance() {
        return instance;
    }

    public void observe(VideoModel video, CollectedChangeListener listener) {
        List<CollectedChangeListener> list = observers.get(video.getId());
        if (list == null) {
            list = new ArrayList<>();
            observers.put(video.getId(), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Removes the observer from every video it observes.
     */
    public void unobserve(CollectedChangeListener listener) {
        for (List<CollectedChangeListener> list : observers.values()) {
            list.remove(listener);
        }
    }

    /**
     * Sends the device favorites to the account (code 0, or -3 when they are there already), then
     * clears them on the device. Nothing is sent without a login or without device favorites;
     * callback, if given, hears the result.
     */
    public void refresh(SyncCallback callback) {
        syncCallback = callback;
        if (!AccountManager2.getInstance().isLoggedIn() || !VideoStore.hasFavorites()) {
            notifySuccess(this);
            return;
        }
        final FavoriteCallbackHolder holder = new FavoriteCallbackHolder(this);
        VideoStore.loadFavorites(videos -> {
            List<String> ids = new ArrayList<>();
            for (VideoModel video : videos) {
                ids.add(video.getId() + "#video");
            }
            new PostRequest(ApiConfig.baseUrl + "/collection/add", false, ids)
                    .send(new FavoriteResponseListener(holder), new FavoriteErrorListener(holder));
        });
    }

    public void update(SyncCallback callback) {
        refresh(callback);
    }

    static void notifySuccess(VideoFavoriteUtils favoriteUtils) {
        SyncCallback callback = favoriteUtils.syncCallback;
        favoriteUtils.syncCallback = null;
        if (callback != null) {
            callback.onSyncFinished(true);
        }
    }

    static void notifyFailure(VideoFavoriteUtils favoriteUtils) {
        SyncCallback callback = favoriteUtils.syncCallback;
        favoriteUtils.syncCallback = null;
        if (callback != null) {
            callback.onSyncFinished(false);
        }
    }

    /**
     * Flips the video's favorite. On success the model and its count change by one, other screens
     * get message 2 ("isLike"), and the video's observers are told; they are told on failure too,
     * so a dimmed button is redrawn.
     */
    public void toggleFavorite(View view, final VideoModel video) {
        final boolean favorite = !video.isCollected();
        FastSubscriber<StatusBean> subscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onSuccess(NetResult<StatusBean> result) {
                super.onSuccess(result);
                if (result != null && result.result != null && result.result.status) {
                    ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500, true);
                    video.setCollected(favorite);
                    if (video.getConsumption() != null) {
                        int count = video.getConsumption().getCollectionCount();
                        video.getConsumption().setCollectionCount(favorite ? count + 1 : count - 1);
                    }
                    if (favorite) {
                        AppPrefs.incrementEventCount();
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("resourceId", video.getId() + "");
                    map.put("resourceType", "video");
                    map.put("isLike", favorite);
                    EventBus.getDefault().post(new MessageEvent(2, map));
                }
                notifyObservers(video);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                CommonUtils.showToastResource(2131952439);
                notifyObservers(video);
            }
        };
        if (favorite) {
            ApiManager.getUserBehaviorApi().likeItem(video.getId() + "", "video")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelLikeItem(video.getId() + "", "video")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Favorites (favorite true) or removes the item id of resourceType. The new state goes out as
     * RxBus event 143 once the server confirms it.
     */
    public void setFavorite(View view, final boolean favorite, String resourceType, long id) {
        FastSubscriber<StatusBean> subscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onSuccess(NetResult<StatusBean> result) {
                super.onSuccess(result);
                if (result != null && result.result != null && result.result.status) {
                    RxBus.getInstance().post(new RxEvent(143, favorite));
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                CommonUtils.showToastResource(2131952439);
            }
        };
        if (favorite) {
            ApiManager.getUserBehaviorApi().collectItem(id + "", resourceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelCollectItem(id + "", resourceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public void toggleFavorite(View view, boolean favorite, String resourceType, long id) {
        setFavorite(view, favorite, resourceType, id);
    }

    public void updateFavorite(View view, boolean favorite, String resourceType, long id) {
        setFavorite(view, favorite, resourceType, id);
    }

    void notifyObservers(VideoModel video) {
        List<CollectedChangeListener> list = observers.get(video.getId());
        if (list == null) {
            return;
        }
        for (CollectedChangeListener listener : new ArrayList<>(list)) {
            listener.onCollectedChanged(video);
        }
    }
}
