package com.brarofen.eyepetizerlive.common.tasks;

import android.os.Handler;
import android.os.Looper;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the live service about one room again and again while started: one request, its answer on
 * the main thread, then the next request after the interval. A failed request is reported and the
 * polling goes on.
 */
public abstract class RoomPollTask<T> {

    protected final String roomId;
    private final long intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = this::poll;
    private Subscription subscription;
    private boolean running;

    /**
     * intervalSeconds below 1 polls every second, so a room without an interval is not asked
     * without pause.
     */
    protected RoomPollTask(String roomId, int intervalSeconds) {
        this.roomId = roomId;
        this.intervalMillis = Math.max(1, intervalSeconds) * 1000L;
    }

    /**
     * Starts polling at once; a started task stays as it is.
     */
    public RoomPollTask<T> start() {
        if (!running) {
            running = true;
            handler.post(pollRunnable);
        }
        return this;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(pollRunnable);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    protected abstract Observable<NewApiResult<T>> request(String roomId);

    protected abstract void onResult(T result);

    protected abstract void onFailure(int code, String message);

    private void poll() {
        if (!running) {
            return;
        }
        subscription = request(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<T>>() {
                    @Override
                    public void onSuccess(NewApiResult<T> result) {
                        if (!running) {
                            return;
                        }
                        if (result != null && result.getResult() != null) {
                            onResult(result.getResult());
                        } else {
                            onFailure(-1, "empty answer");
                        }
                        next();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!running) {
                            return;
                        }
                        onFailure(code, message);
                        next();
                    }
                });
    }

    private void next() {
        if (running) {
            handler.postDelayed(pollRunnable, intervalMillis);
        }
    }
}
