/*
 * Click actions a click log can name as what the user did, such as PLAY, SHARE or FOLLOW; the
 * constant names themselves are the values, with no separate strings.
 */
package com.brarofen.eyepetizer.log;

public enum SensorsLogConst$ClickAction {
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
    /**
     * Adding constants anywhere but the end would shift the ordinals of those after them.
     */
    PUBLISH
}
