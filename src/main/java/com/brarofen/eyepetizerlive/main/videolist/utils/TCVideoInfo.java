package com.brarofen.eyepetizerlive.main.videolist.utils;

import com.brarofen.eyepetizer.util.DateUtils;

import java.text.ParseException;

/**
 * One live room or replay as the player screens are launched with it; PlayRoomUtils fills it from
 * a RoomInfo and hands its fields over as intent extras.
 */
public class TCVideoInfo {
    public String userId;
    public String userLongId;
    public String groupId;
    public String nickname;
    public String avatar;
    public String title;
    public String location;
    public String frontCover;
    public String createTime;
    public String fileId;

    public String playUrl;
    public String hlsPlayUrl;
    public String replayUrl;
    public String replayPlayUrl;
    public String replayCoverImg;

    public String streamStatus;
    public String audienceCount;
    public String liveTitleTime;
    public long liveRealStartTimeStamp;
    public int viewerCount;
    public int likeCount;
    /**
     * True for a room that is being broadcast, false for a recording.
     */
    public boolean livePlay;

    /**
     * Milliseconds since the epoch of a "yyyy-MM-dd HH:mm:ss" date, or 0 for a null or unreadable
     * one.
     */
    public static long convertStringToTimeStamp(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return DateUtils.parseDateTime(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
