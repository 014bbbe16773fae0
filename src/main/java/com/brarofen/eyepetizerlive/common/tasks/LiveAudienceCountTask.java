package com.brarofen.eyepetizerlive.common.tasks;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizerlive.api.model.AudienceCountResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import rx.Observable;

/**
 * Polls a live room's viewer count, which also carries the room's and the stream's status
 * (v1/live/room/get_live_user_count).
 */
public class LiveAudienceCountTask extends RoomPollTask<AudienceCountResult> {

    private final OnResultListener resultListener;
    private final OnErrorListener errorListener;

    public LiveAudienceCountTask(String roomId, int intervalSeconds, OnResultListener resultListener, OnErrorListener errorListener) {
        super(roomId, intervalSeconds);
        this.resultListener = resultListener;
        this.errorListener = errorListener;
    }

    @Override
    protected Observable<NewApiResult<AudienceCountResult>> request(String roomId) {
        return ApiManager.getLiveRoomApi().getLiveUserCount(roomId);
    }

    @Override
    protected void onResult(AudienceCountResult result) {
        resultListener.onResult(result);
    }

    @Override
    protected void onFailure(int code, String message) {
        errorListener.onError();
    }

    public interface OnResultListener {
        void onResult(AudienceCountResult result);
    }

    /**
     * A poll brought no count (no network, or an error answer).
     */
    public interface OnErrorListener {
        void onError();
    }
}
