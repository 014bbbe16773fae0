/*
 * Holds one chat message: its type, optional id, sender name, content, send time, avatar and style
 * configs. Equality and hashing use only type, sender name and content, so two messages with the
 * same sender and text compare equal whatever their id or time.
 */
package com.brarofen.eyepetizerlive.common.msg;

import com.brarofen.eyepetizerlive.liveroom.MLVBLiveRoomImpl;

import java.util.List;

import javax.annotation.Nullable;

public class TCChatEntity {


    private int type;
    private String msgId; // @Nullable
    //发送者的昵称
    private String grpSendName;
    //消息的内容
    private String content;
    //消息发送时间
    private long sendTime;

    private String avatar;
    private List<MLVBLiveRoomImpl.StyleConfig> styleConfig;

    @Nullable
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<MLVBLiveRoomImpl.StyleConfig> getStyleConfigs() {
        return styleConfig;
    }

    public void setStyleConfigs(List<MLVBLiveRoomImpl.StyleConfig> styleConfigs) {
        this.styleConfig = styleConfigs;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * A null name reads as "", but equals and hashCode use the raw field, so a null name and ""
     * differ there.
     */
    public String getSenderName() {
        return grpSendName == null ? "" : grpSendName;

    }

    public void setSenderName(String name) {
        this.grpSendName = name;
    }


    /**
     * Compares type, then sender name, then content, and a null value matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TCChatEntity)){
            return false;
        }
        TCChatEntity entity = (TCChatEntity) o;
        if (getType() != entity.getType()) {
            return false;
        }
        if (grpSendName != null? !grpSendName.equals(entity.grpSendName): entity.grpSendName != null) {
            return false;
        }
        return getContent() != null? getContent().equals(entity.getContent()): entity.getContent() == null;
    }

    /**
     * Built from the same three fields as equals, so equal entities hash alike: 31 * (31 *
     * nameHash + contentHash) + type, with 0 for a null name or content.
     */
    @Override
    public int hashCode() {
        int result = grpSendName != null? grpSendName.hashCode(): 0;
        result = 31 * result + (getContent() != null? getContent().hashCode(): 0);
        result = 31 * result + getType();
        return result;
    }
}
