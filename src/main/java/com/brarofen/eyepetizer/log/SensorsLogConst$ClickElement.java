/*
 * Kinds of user interface element a click can land on, such as a button, cover, tab or avatar,
 * named by constant.
 */
package com.brarofen.eyepetizer.log;

public enum SensorsLogConst$ClickElement {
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
