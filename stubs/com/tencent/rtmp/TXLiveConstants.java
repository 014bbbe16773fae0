// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers.
// The event and error codes are the ones the app's own code spells as numbers (TCHFragment.report
// maps 2003 and -2301 .. -2306 to these meanings, TCAudienceActivity.onError reopens the room on
// -2301); the other values are this stand-in's own.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_ROTATION_LANDSCAPE = 1;

    // play events
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /**
     * Carries EVT_PLAY_PROGRESS and EVT_PLAY_DURATION, both in whole seconds.
     */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2;
    public static final int PLAY_EVT_PLAY_END = 3;
    public static final int PLAY_WARNING_RECV_DATA_LAG = 4;

    // play errors
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PLAY_ERR_GET_RTMP_ACC_URL_FAIL = -2302;
    public static final int PLAY_ERR_FILE_NOT_FOUND = -2303;
    public static final int PLAY_ERR_HEVC_DECODE_FAIL = -2304;
    public static final int PLAY_ERR_HLS_KEY = -2305;
    public static final int PLAY_ERR_GET_PLAYINFO_FAIL = -2306;

    // keys of a play event's Bundle
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";

    private TXLiveConstants() {
    }
}
