package com.brarofen.eyepetizerlive.model;

import com.brarofen.eyepetizerlive.common.msg.TCChatEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat messages kept per group id for as long as the process lives, so a live room screen that is
 * opened again shows the messages it had.
 */
public class TempMsgList {
    private static final TempMsgList INSTANCE = new TempMsgList();

    private final Map<String, List<TCChatEntity>> messages = new HashMap<>();

    private TempMsgList() {
    }

    public static TempMsgList getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessage(String groupId, TCChatEntity entity) {
        List<TCChatEntity> list = messages.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(groupId, list);
        }
        list.add(entity);
    }

    /**
     * A copy of the group's messages in the order they were added, or null when the group has
     * none.
     */
    public synchronized List<TCChatEntity> getMessages(String groupId) {
        List<TCChatEntity> list = messages.get(groupId);
        return list == null ? null : new ArrayList<>(list);
    }
}
