package com.brarofen.eyepetizercard.model.wrapper;

import com.brarofen.eyepetizercard.model.NotifyPrivateMessage;

/**
 * A page of private message conversations.
 */
public class PrivateMessagesWrapper extends ListWrapper<NotifyPrivateMessage> {
}
