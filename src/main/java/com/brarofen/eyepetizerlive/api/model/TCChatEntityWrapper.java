/*
 * The history message endpoints return their chat entities in this public list.
 */
package com.brarofen.eyepetizerlive.api.model;

import com.brarofen.eyepetizerlive.common.msg.TCChatEntity;

import java.util.ArrayList;

public class TCChatEntityWrapper {
    public ArrayList<TCChatEntity> itemList;
}
