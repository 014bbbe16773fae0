package com.brarofen.eyepetizer.manager;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.AppPrefs;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Keeps the launcher badge in step with what is unread. 224: the message poll stored a new total
 * of replies and private messages (BAGE_PUSH_NOTIFICATION_NUM). 220: a message push arrived, one
 * more unread message. 223: a daily issue push arrived, one more unread issue. The badge shows the
 * messages plus the issues.
 */
public class PushBadgeManager {

    public static final int TYPE_MESSAGE_PUSH = 220;
    public static final int TYPE_ISSUE_PUSH = 223;
    public static final int TYPE_MESSAGE_POLL = 224;

    private static final PushBadgeManager instance = new PushBadgeManager();

    public static PushBadgeManager getInstance() {
        return instance;
    }

    public void handleNotificationType(int type) {
        int messages = AppPrefs.getInt("BAGE_PUSH_NOTIFICATION_NUM", 0);
        int issues = AppPrefs.getInt("BAGE_PUSH_ISSUE_NUM", 0);
        switch (type) {
            case TYPE_MESSAGE_PUSH:
                messages++;
                AppPrefs.putInt("BAGE_PUSH_NOTIFICATION_NUM", messages);
                break;
            case TYPE_ISSUE_PUSH:
                issues++;
                AppPrefs.putInt("BAGE_PUSH_ISSUE_NUM", issues);
                break;
            case TYPE_MESSAGE_POLL:
                break;
            default:
                return;
        }
        ShortcutBadger.applyCount(EyepetizerApplication.getInstance(), messages + issues);
    }
}
