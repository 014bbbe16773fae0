package com.brarofen.eyepetizer.log;

/**
 * The constants of the Sensors click and task logs. The enums are nested here; the files
 * SensorsLogConst.ClickAction.java, SensorsLogConst.ClickElement.java and
 * SensorsLogConst.Tasks.java hold the same enums as top-level classes, whose class files would
 * clash with these, so they stay out of the build.
 */
public final class SensorsLogConst {

    private SensorsLogConst() {
    }

    /**
     * Kinds of action a click log can record. Unlike Tasks, the constants carry no
     * separate string value.
     */
    public enum ClickAction {
        FAVORITE,
        SHARE,
        REPLY,
        CACHE,
        DEFINITION,
        FOLLOW,
        SETTINGS,
        LOGIN,
        LOGOUT,
        CHANGE_AVATAR,
        CHANGE_NICK_NAME,
        MUTE,
        UNMUTE,
        PLAY,
        CLOSE,
        REDIRECT,
        OPEN,
        SEARCH,
        SWITCH,  // 切换
        EDIT,
        EDIT_INFO,
        CANCEL,
        BACK,
        CLEAR,
        SEND,
        LIKE,
        SEEK,
        NEXT,
        BEFORE,
        PAUSE,
        RESUME,
        COMPLETE,
        UPDATE,
        MORE,
        SELECT,
        FULL_SCREEN,
        SMALL_SCREEN,
        DELETE,
        CLEAN_ALL,
        MORE_ACTION,
        BLOCK,
        UN_BLOCK,
        DONTLIKE,
        UNFOLLOW,
        NOTIFICATION_BUBBLE,
        CREATE,
        LOCATE,
        THEME,
        UPLOAD,
        SAVE_DRAFT,
        DISCARD,
        EDIT_DRAFT,
        SYNC, //同步
        PERMIT, // 授权
        ADD,
        ORIGNAL_SWITCH, // 原创开关
        REGISTER,
        REFRESH,
        COLLECT, //收录
        POSITION,
        PUBLISH
    }

    /**
     * Kinds of UI element a click can land on; the constants carry no string value.
     */
    public enum ClickElement {
        BUTTON,
        ICON,
        COVER,
        BACK,
        CARD,
        CARD_ELEMENT,
        INPUT_BOX,
        SUGGEST_KEYWORDS,
        TEXT,
        TEXT_LINK,
        TAB,
        PROGRESS_BAR,
        LIST,
        VOLUME,
        PLAYER_BUTTON,
        PLAYER_ICON,
        PLAYER_END_ICON,
        PLAYER,
        AVATAR,
        BUBBLE,
        TAG,
        TEXT_REPLY, // 评论文本
        AD_LINK,
        LOCATION_TAG,
        RELATED_TOPIC, // 相关话题
        DATE // 日期
    }

    /**
     * Each task carries its own string, read through getName(). Renaming a constant leaves that string
     * unchanged, and the strings do not always follow the constant names.
     */
    public enum Tasks {
        API("api"),
        VIDEO_PLAYER_ERROR("video_player_error"),
        IMAGE_LOAD_ERROR("image_load_error"),
        NETWORK_ANALYSIS("network_analysis"),
        RESIDENCE_TIME("residence_time"), // 停留时长
        PLAYER("player"), // 播放器任务
        PLAYER_CHANGE_DECODER("player_change_decoder"), // 播放器解码器任务
        MARKET_GRADE_GUIDE("market_grade_guide"),
        REGULAR_NOTIFICATION("regular_notification"), // 定时提醒
        IRREGULAR_NOTIFICATION("irregular_notification"), // 不定时提醒
        /**
         * The string is notification_alert, not the constant name.
         */
        SHOW_NOTIFICATION("notification_alert"), // 消息提醒
        NOTIFICATION_REQUEST("notification_request"),
        VIDEO_ASYNC_DESTROY_TIME("video_async_destroy_time"), // 视频关闭延迟
        VIDEO_DOWNLOAD("video_download"), // 视频下载
        INTERACTIVE_ADVERTISE("interactive_advertise"), // 插入式广告
        PRIVACY("privacy"),
        SEND_AD_TRACK("send_ad_track"),
        /**
         * Mixed case, unlike the other task strings.
         */
        ADS_MONITOR("AdsMonitor"),
        LOGIN("login"), // 登录task
        FEEDBACK("feedback"),
        CONTRIBUTE("contribute"),
        /**
         * The string uses plural "settings"; the constant does not.
         */
        SETTING_STATE("settings_state"), // 设置状态上报
        API_REQUEST_TIME("api_request_time"), // API请求时间 上报
        VIDEO_REQUEST_TIME("video_request_time"), // Video请求时间 上报
        VIDEO_REQUEST_ERROR("video_request_error"), // Video请求异常 上报
        JOB_SERVICE_START("job_service_start"), // job service启动
        LOCAL_DNS_LOOK_UP_ERROR("local_dns_look_up_error"), // 本地DNS解析失败
        CAPTION_PARSE_ERROR("caption_parse_error"),
        SWITCH("switch"), // 开关切换
        REFRESH_SELECTED_NOTIFICATION("refresh_selected_notification"), // 精选通知刷新
        CLICK_REFRESH_SELECTED_NOTIFICATION("click_refresh_selected_notification"),
        MANUAL_REFRESH("manual_refresh"),
        DISCOVERY_BUBBLE("discovery_bubble"),
        NOTIFICATION_BUBBLE("notification_bubble"),
        /**
         * The string adds an enable_ prefix, as do the storage and imei permission tasks below.
         */
        NOTIFICATION_PERMISSION("enable_notification_permission"), // 开启通知的系统权限
        STORAGE_PERMISSION("enable_storage_permission"), // 开启文件储存的系统权限
        IMEI_PERMISSION("enable_imei_permission"), // 开启设备信息的系统权限
        UPLOAD("upload"),
        UPLOADING("uploading"),
        UPLOADED("uploaded"),
        DRAFT("draft"),
        AD_ALERT("ad_alert"),
        PAGE_DWELL_TIME("page_dwell_time"), // 页面停留时间
        PLAY_PROGRESS("play_progress"), // 播放进度
        GAIN_MEDAL("gain_medal"), // 获得勋章
        UNLOCK_DURATION("unlock_duration"), // 解锁时长
        DISCARD_CONFIRM("discard_confirm"), // 确认删除时上报
        STORAGE_PERMISSION_1("storage_permission_1"),
        STORAGE_PERMISSION_2("storage_permission_2"),
        NEW_USER_UPLOAD("new_user_upload"),
        SYNC_REQUEST("sync_request"), // sync请求之后的上报
        INFO("info")
        ;

        /**
         * Set once in the constructor and never changed.
         */
        private String name;

        Tasks(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
