package com.brarofen.eyepetizerlive.common.widget.beauty;

import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.brarofen.eyepetizerlive.liveroom.MLVBLiveRoom;

/**
 * Connects the beauty panel of a live screen to the live room, whose beauty manager filters the
 * camera stream the user pushes while co-hosting.
 */
public class LiveRoomBeautyKit implements BeautyPanel.BeautyProxy {

    private final MLVBLiveRoom liveRoom;

    public LiveRoomBeautyKit(MLVBLiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }
}
