package com.brarofen.eyepetizerlive.liveroom.roomutil.commondef;

import java.io.Serializable;

/**
 * One anchor (pusher) of a room, as the room service lists it under a room's "pushers".
 * Serializable, because RoomInfo writes its pushers into a Parcel as a list.
 */
public class AnchorInfo implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
    /**
     * The low-latency play URL of this anchor's stream; startRemoteView plays it.
     */
    public String accelerateUrl;
}
