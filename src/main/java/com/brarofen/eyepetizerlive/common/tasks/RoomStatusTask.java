package com.brarofen.eyepetizerlive.common.tasks;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import rx.Observable;

/**
 * Polls a room's details (v1/live/room/get_room), whose roomStatus and streamStatus say whether it
 * is live; failed polls are skipped.
 */
public class RoomStatusTask extends RoomPollTask<RoomInfo> {

    private final OnStatusListener listener;

    public RoomStatusTask(String roomId, int intervalSeconds, OnStatusListener listener) {
        super(roomId, intervalSeconds);
        this.listener = listener;
    }

    @Override
    protected Observable<NewApiResult<RoomInfo>> request(String roomId) {
        return ApiManager.getLiveRoomApi().getRoomInfo(roomId);
    }

    @Override
    protected void onResult(RoomInfo result) {
        listener.onStatus(result);
    }

    @Override
    protected void onFailure(int code, String message) {
        // the next poll asks again
    }

    public interface OnStatusListener {
        void onStatus(RoomInfo roomInfo);
    }
}
