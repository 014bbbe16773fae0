package com.brarofen.eyepetizer.player;

/**
 * Kinds of message the info container can show; ALERT_NO_WIFI is raised by the controller on a
 * network change.
 */
public enum PlayerInfoType {
    NONE,//无信息
    GUIDE,
    GUIDE_VR,
    PAUSE_AD,
    END_AD,
    END,// 视频播放完毕
    SHARE,// 分享
    ERROR,// 出错
    ALERT_NO_WIFI,
    ALERT_PLAY_NEXT,//播放下个视频
    ALERT_PLAY_PRE,//播放上个视频
    START_WITHOUT_WIFI,//无 Wi-Fi 环境提示
}
