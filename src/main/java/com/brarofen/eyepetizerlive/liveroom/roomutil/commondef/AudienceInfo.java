package com.brarofen.eyepetizerlive.liveroom.roomutil.commondef;

/**
 * One viewer of a room, as the room listener reports a viewer entering or leaving. userInfo is the
 * viewer's profile as JSON text with "userName" and "userAvatar".
 */
public class AudienceInfo {
    public String userID;
    public String userInfo;
}
